/*
 * Builds the column values for one chat message and hands them to ChatDbManager for a replace into
 * the wx_chat_detail table. A single instance, created lazily from the first context, also owns
 * the main-thread handler the detail collector posts results through.
 */
package app.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.chat.db.entity.ChatMessage;
import app.chat.db.callback.InsertCallback;

import java.util.ArrayList;
import java.util.List;

public class ChatDetailDao {
    public static ChatDetailDao instance;

    public Handler handler = new Handler(Looper.getMainLooper());
    public Context context;

    public ChatDetailDao(Context context) {
        this.context = context;
    }

    public static ChatDetailDao getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatDetailDao.class) {
                if (instance == null) {
                    instance = new ChatDetailDao(context);
                }
            }
        }
        return instance;
    }

    public void insert(ChatMessage chatMessage, InsertCallback callback) {
        List<ContentValues> values = new ArrayList<ContentValues>();
        ContentValues contentValues = new ContentValues();
        // An id of zero is treated as unset and left out of the row; any other id is written as
        // given.
        if (chatMessage.id != 0) {
            contentValues.put("id", chatMessage.id);
        }
        contentValues.put("wx_chat_list_id", chatMessage.wxChatListId);
        contentValues.put("content", chatMessage.content);
        contentValues.put("location", chatMessage.location);
        contentValues.put("sort", chatMessage.sort);
        contentValues.put("date_time", chatMessage.dateTime);
        // Written from isShowTime() and read back into the showDateTime field.
        contentValues.put("is_show_date_time", chatMessage.isShowTime());
        contentValues.put("update_time", Long.valueOf(chatMessage.updateTime));
        values.add(contentValues);
        // The callback is invoked from the task run by TaskExecutor, not posted through the
        // handler.
        ChatDbManager.getInstance(context).insert("wx_chat_detail", values, callback);
    }
}
