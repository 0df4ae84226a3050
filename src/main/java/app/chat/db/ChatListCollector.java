/*
 * Collects chat list rows into a list by delegating each row to ChatListDao.readRow, then posts
 * the list to the ListCallback on the main thread through the DAO's handler when the query
 * completes.
 */
package app.chat.db;

import android.database.Cursor;

import app.chat.db.callback.CursorCallback;
import app.chat.db.callback.ListCallback;

import java.util.List;

public class ChatListCollector implements CursorCallback {
    public final ChatListDao dao;
    public final List list;
    public final ListCallback callback;

    @Override
    public void onComplete() {
        // Nothing is posted if the handler or callback is null.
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
        ChatListDao.readRow(dao, cursor, list);
    }

    public ChatListCollector(ChatListDao dao, List list, ListCallback callback) {
        this.dao = dao;
        this.list = list;
        this.callback = callback;
    }
}
