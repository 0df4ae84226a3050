/*
 * Keeps the ChatSpoofActivity for use as ChatMessageAdapter's LongPressListener, but declares no
 * methods of its own.
 */
package app.chat.ui;

import com.zenronor.module.chat.wx.ChatSpoofActivity;

/**
 * 模仿回调监听器
 */
public class SpoofLongPressListener implements ChatMessageAdapter.LongPressListener {
    public final ChatSpoofActivity activity;

    public SpoofLongPressListener(ChatSpoofActivity activity) {
        this.activity = activity;
    }
}
