/*
 * Closes the held ChatListActivity by calling finish on it when the attached view is clicked; the
 * activity is fixed when the listener is built.
 */
package app.chat.ui;

import android.view.View;

import com.zenronor.module.chat.wx.ChatListActivity;

/**
 * 退出点击监听器
 */
public class ExitClickListener implements View.OnClickListener {
    public final ChatListActivity activity;

    public ExitClickListener(ChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
