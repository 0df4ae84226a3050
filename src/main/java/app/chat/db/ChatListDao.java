/*
 * Reads and writes entries of the wx_chat_list table as ChatItem objects. readRow maps one cursor
 * row into a ChatItem and is shared by the list collector and reloader; insert turns one item into
 * column values and queues it through ChatDbManager. The single instance, created from the first
 * context, owns the main-thread handler those callbacks post results through.
 */
package app.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import app.chat.db.entity.ChatItem;
import app.chat.db.callback.InsertCallback;

import java.util.ArrayList;
import java.util.List;

public class ChatListDao {
    public static ChatListDao instance;

    public Handler handler = new Handler(Looper.getMainLooper());
    public Context context;

    public ChatListDao(Context context) {
        this.context = context;
    }

    public static ChatListDao getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatListDao.class) {
                if (instance == null) {
                    instance = new ChatListDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Each column is looked up by name, so the query must include id, nickname, your_head, message
     * and update_time.
     */
    public static void readRow(ChatListDao dao, Cursor cursor, List list) {
        ChatItem chatInfo = new ChatItem();
        chatInfo.id = cursor.getInt(cursor.getColumnIndex("id"));
        chatInfo.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
        chatInfo.yourHead = cursor.getString(cursor.getColumnIndex("your_head"));
        chatInfo.message = cursor.getString(cursor.getColumnIndex("message"));
        // Read as int although insert writes update_time as a Long.
        chatInfo.updateTime = cursor.getInt(cursor.getColumnIndex("update_time"));
        list.add(chatInfo);
    }

    public final void insert(ChatItem chatInfo, InsertCallback callback) {
        List<ContentValues> values = new ArrayList<ContentValues>();
        ContentValues contentValues = new ContentValues();
        // Zero means no id: the column is left out.
        if (chatInfo.id != 0) {
            contentValues.put("id", chatInfo.id);
        }
        contentValues.put("nickname", chatInfo.nickname);
        contentValues.put("your_head", chatInfo.yourHead);
        contentValues.put("message", chatInfo.message);
        contentValues.put("update_time", Long.valueOf(chatInfo.updateTime));
        values.add(contentValues);
        ChatDbManager.getInstance(context).insert("wx_chat_list", values, callback);
    }
}
