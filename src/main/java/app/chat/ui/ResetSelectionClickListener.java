/*
 * Opens the edit dialog for a new message. pendingIndex is set to -1 first, and
 * SaveMessageDialogListener reads that as sending rather than editing.
 */
package app.chat.ui;

import android.view.View;

import com.zenronor.module.chat.wx.ChatSpoofActivity;

/**
 * 重置选择点击监听器
 */
public class ResetSelectionClickListener implements View.OnClickListener {
    public final ChatSpoofActivity activity;

    public ResetSelectionClickListener(ChatSpoofActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingIndex = -1;
        ChatSpoofActivity.showEditDialog(activity);
    }
}
