/*
 * Applies the edit dialog's fields when it is confirmed. With pendingIndex -1 the text and time
 * are sent as a new message through sendMessage. Otherwise the message at pendingIndex is
 * overwritten, written back through ChatDetailDao, and only its row is refreshed.
 */
package app.chat.ui;

import android.content.DialogInterface;

import app.chat.res.ViewIds;
import app.chat.db.ChatDetailDao;
import app.chat.db.entity.ChatMessage;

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
        String inputTime = spoofActivity.timeEdit.getText().toString();

        // pendingIndex must be -1 or a valid list position set by whoever opened the dialog. The
        // show-time checkbox is applied only on the edit path; a new message gets content, side
        // and time alone.
        if (spoofActivity.pendingIndex == -1) {
            // 新消息：左侧为0，右侧为1
            ChatSpoofActivity.sendMessage(spoofActivity, inputContent,
                    spoofActivity.locationGroup.getCheckedRadioButtonId() == ViewIds.rbtn_chat_left ? 0 : 1,
                    inputTime);
        } else {
            // 修改已有的消息
            ChatMessage message = spoofActivity.messages.get(spoofActivity.pendingIndex);

            message.content = inputContent;
            message.dateTime = inputTime;

            if (spoofActivity.locationGroup.getCheckedRadioButtonId() == ViewIds.rbtn_chat_left) {
                message.location = 0;
            } else {
                message.location = 1;
            }
            message.showDateTime = (spoofActivity.showTimeCheck.isChecked() ? 1 : 0);

            // insert with the existing message writes the edited fields back to its stored row.
            ChatDetailDao.getInstance(spoofActivity).insert(message, null);

            spoofActivity.adapter.notifyItemChanged(spoofActivity.pendingIndex);
        }

        spoofActivity.editDialog.dismiss();
    }
}
