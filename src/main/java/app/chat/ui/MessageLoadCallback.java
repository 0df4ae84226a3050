/*
 * Fills the activity's message list once loading finishes, placing the loaded messages between a
 * header placeholder built with -1 and a footer built with 2, then refreshes the adapter.
 */
package app.chat.ui;

import com.zenronor.module.chat.wx.ChatSpoofActivity;

import app.chat.db.callback.ListCallback;
import app.chat.db.entity.ChatMessage;
import app.common.MessageListHelper;

import java.util.List;

/**
 * 消息加载回调
 */
public class MessageLoadCallback implements ListCallback<ChatMessage> {
    public final ChatSpoofActivity spoofActivity;

    public MessageLoadCallback(ChatSpoofActivity activity) {
        this.spoofActivity = activity;
    }

    @Override
    public void onLoaded(List<ChatMessage> list) {
        // The list is not cleared first, so a second load onto a non-empty list would add another
        // header and footer.
        MessageListHelper.addPlaceholder("头部", -1, spoofActivity.messages);
        spoofActivity.messages.addAll(list);
        MessageListHelper.addPlaceholder("底部", 2, spoofActivity.messages);
        spoofActivity.adapter.notifyDataSetChanged();
    }
}
