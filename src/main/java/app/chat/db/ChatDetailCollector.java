/*
 * Turns each row of a chat detail query into a ChatMessage added to a shared list, then posts that
 * list to the ListCallback on the main thread through the DAO's handler once the query finishes.
 */
package app.chat.db;

import android.database.Cursor;

import app.chat.db.entity.ChatMessage;
import app.chat.db.callback.CursorCallback;
import app.chat.db.callback.ListCallback;

import java.util.List;

public class ChatDetailCollector implements CursorCallback {
    public final ChatDetailDao dao;
    public final List list;
    public final ListCallback callback;

    @Override
    public void onComplete() {
        // Skipped entirely, with no callback, when either the handler or the callback is null. The
        // list is filled on the worker thread and handed over as is.
        if (dao.handler != null && callback != null) {
            dao.handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoaded(list);
                }
            });
        }
    }

    @Override
    public void onRow(Cursor cursor) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.id = cursor.getInt(cursor.getColumnIndex("id"));
        chatMessage.wxChatListId = cursor.getString(cursor.getColumnIndex("wx_chat_list_id"));
        chatMessage.content = cursor.getString(cursor.getColumnIndex("content"));
        chatMessage.location = cursor.getInt(cursor.getColumnIndex("location"));
        chatMessage.sort = cursor.getInt(cursor.getColumnIndex("sort"));
        chatMessage.dateTime = cursor.getString(cursor.getColumnIndex("date_time"));
        chatMessage.showDateTime = cursor.getInt(cursor.getColumnIndex("is_show_date_time"));
        // Read as int although ChatDetailDao writes update_time as a Long.
        chatMessage.updateTime = cursor.getInt(cursor.getColumnIndex("update_time"));
        list.add(chatMessage);
    }

    public ChatDetailCollector(ChatDetailDao dao, List list, ListCallback callback) {
        this.dao = dao;
        this.list = list;
        this.callback = callback;
    }
}
