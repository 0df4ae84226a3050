/*
 * Completes a send once the database insert reports its row id. On the activity's handler it
 * stores the id on the message, inserts it at the given position, scrolls to the last item and
 * clears the input box.
 */
package app.chat.ui;

import app.chat.db.callback.InsertCallback;
import app.chat.db.entity.ChatMessage;

import com.zenronor.module.chat.wx.ChatSpoofActivity;

/**
 * 消息发送回调
 */
public class MessageSendCallback implements InsertCallback {
    public final ChatSpoofActivity activity;
    public final ChatMessage message;
    public final int position;

    public MessageSendCallback(ChatSpoofActivity activity, ChatMessage message, int position) {
        this.activity = activity;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onInserted(final int rowId) {
        // All list and view work is posted to the handler, so it runs on that handler's thread
        // whatever thread reports the insert.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                message.id = rowId;
                activity.messages.add(position, message);
                activity.adapter.notifyDataSetChanged();
                activity.recyclerView.scrollToPosition(activity.adapter.getItemCount() - 1);
                activity.chatInput.setText("");
            }
        });
    }

    /**
     * A failed insert leaves the list, the scroll position and the input text as they were.
     */
    @Override
    public void onError() {
    }
}
