/*
 * Closes the held ChatSpoofActivity by calling finish on it when the attached view is clicked; the
 * activity is fixed when the listener is built.
 */
package app.chat.ui;

import android.view.View;

import com.zenronor.module.chat.wx.ChatSpoofActivity;

/**
 * 返回按钮点击监听器
 */
public class BackClickListener implements View.OnClickListener {
    public final ChatSpoofActivity activity;

    public BackClickListener(ChatSpoofActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
