/*
 * Opens wx_chat.db with two autoincrement tables: wx_chat_list holds the chats and wx_chat_detail
 * holds their messages, linked by wx_chat_list_id, which is stored as TEXT. Callers share one
 * helper through getInstance and use getDatabase for the writable handle.
 */
package app.chat.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The mock chat database: the chat list and the messages of each chat.
 */
public class ChatDbOpenHelper extends SQLiteOpenHelper {

    public static ChatDbOpenHelper instance;
    public final Context context;

    public ChatDbOpenHelper(Context context, int version) {
        super(context, "wx_chat.db", null, version);
        this.context = context;
    }

    /** One helper for the application context it was made with. */
    public static synchronized ChatDbOpenHelper getInstance(Context context, int version) {
        Context app = context.getApplicationContext();
        // Cached per application context: a call with the same context reuses the helper and
        // ignores a different version argument.
        if (instance == null || instance.context != app) {
            instance = new ChatDbOpenHelper(app, version);
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names mirror the ChatItem fields in snake case, so your_head maps to yourHead.
        db.execSQL("CREATE TABLE wx_chat_list (id INTEGER PRIMARY KEY AUTOINCREMENT, nickname TEXT, your_head TEXT,"
                + " message TEXT, update_time INTEGER)");
        db.execSQL("CREATE TABLE wx_chat_detail (id INTEGER PRIMARY KEY AUTOINCREMENT, wx_chat_list_id TEXT,"
                + " content TEXT, location INTEGER, sort INTEGER, date_time TEXT, is_show_date_time INTEGER,"
                + " update_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
