/*
 * Handles a choice from the per-message action dialog. The label at the chosen position in items
 * picks editing or deleting the message at itemIndex, and the dialog is dismissed whatever was
 * chosen.
 */
package app.chat.ui;

import android.content.DialogInterface;

import com.zenronor.module.chat.wx.ChatSpoofActivity;

/**
 * 条目操作监听器
 */
public class ItemActionDialogListener implements DialogInterface.OnClickListener {
    public final ChatSpoofActivity spoofActivity;
    public final String[] items;
    public final int itemIndex;

    public ItemActionDialogListener(ChatSpoofActivity activity, String[] items, int index) {
        this.spoofActivity = activity;
        this.items = items;
        this.itemIndex = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes items, so the labels must be in the order the dialog shows them; any label
        // other than the three below only dismisses.
        switch (items[which]) {
            case "编辑": // 编辑消息
                // pendingIndex tells the edit dialog which message to overwrite on save, rather
                // than sending a new one.
                spoofActivity.pendingIndex = itemIndex;
                ChatSpoofActivity.showEditDialog(spoofActivity);
                break;
            case "删除": // 删除消息
                spoofActivity.pendingIndex = itemIndex;
                ChatSpoofActivity.deleteMessage(spoofActivity, itemIndex);
                break;
            case "取消": // 放弃操作
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
