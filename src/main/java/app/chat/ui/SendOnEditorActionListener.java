/*
 * Sends the input box text when the keyboard's editor action fires. It always uses location 1 and
 * the current time from TimeUtil, and returns true so the action counts as handled.
 */
package app.chat.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import app.chat.util.TimeUtil;

import com.zenronor.module.chat.wx.ChatSpoofActivity;

/**
 * 发送编辑操作监听器
 */
public class SendOnEditorActionListener implements TextView.OnEditorActionListener {
    public final ChatSpoofActivity spoofActivity;

    public SendOnEditorActionListener(ChatSpoofActivity activity) {
        this.spoofActivity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // actionId and keyEvent are ignored, so any editor action sends, and the text is passed on
        // without an emptiness check here.
        ChatSpoofActivity.sendMessage(spoofActivity, textView.getText().toString(), 1, TimeUtil.now());
        return true;
    }
}
