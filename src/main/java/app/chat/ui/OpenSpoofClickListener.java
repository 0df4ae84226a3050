/*
 * Starts ChatSpoofActivity from ChatListActivity when the attached view is clicked, going through
 * the static launch helper with the fixed argument -2.
 */
package app.chat.ui;

import android.view.View;

import com.zenronor.module.chat.wx.ChatListActivity;
import com.zenronor.module.chat.wx.ChatSpoofActivity;

/**
 * openspoof点击监听器
 */
public class OpenSpoofClickListener implements View.OnClickListener {
    public final ChatListActivity activity;

    public OpenSpoofClickListener(ChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ChatSpoofActivity.launch(activity, -2);
    }
}
