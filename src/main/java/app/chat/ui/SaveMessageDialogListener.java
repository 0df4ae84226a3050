package app.chat.ui;

import android.content.DialogInterface;

import app.chat.res.ViewIds;
import app.chat.db.model.ChatMessage;

import com.zenronor.module.chat.wx.ChatSpoofActivity;

/**
 * 保存消息对话框监听器
 */
public class SaveMessageDialogListener implements DialogInterface.OnClickListener {
    public final ChatSpoofActivity spoofActivity;

    public SaveMessageDialogListener(ChatSpoofActivity activity) {
        this.spoofActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String inputContent = spoofActivity.messageEdit.getText().toString();
        String inputLocation = spoofActivity.locationEdit.getText().toString();

        // -1 means add a new message. Any other value is an index into messages that is edited in
        // place.
        if (spoofActivity.selectedPosition == -1) {
            // 新消息：左侧为0，右侧为1
            ChatSpoofActivity.sendMessage(spoofActivity, inputContent,
                    spoofActivity.locationGroup.getCheckedRadioButtonId() == ViewIds.rbtn_chat_left ? 0 : 1,
                    inputLocation);
        } else {
            // 修改已有的消息
            ChatMessage message = spoofActivity.messages.get(spoofActivity.selectedPosition);

            message.content = inputContent;
            message.location = inputLocation;

            // The left radio button maps to side 0. Anything else maps to side 1.
            if (spoofActivity.locationGroup.getCheckedRadioButtonId() == ViewIds.rbtn_chat_left) {
                message.side = 0;
            } else {
                message.side = 1;
            }
            // The time checkbox is applied only when editing, because new messages go through
            // sendMessage without it.
            message.showTime = (spoofActivity.showTimeCheck.isChecked() ? 1 : 0);

            spoofActivity.adapter.a_4.b(spoofActivity.selectedPosition, 1);
        }

        spoofActivity.editDialog.dismiss();
    }
}
