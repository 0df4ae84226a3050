/*
 * Shared entry point to the chat database that runs reads and batch writes on TaskExecutor instead
 * of the calling thread. Each task fetches the helper through getHelper and brackets its work with
 * HelperRefCounter.acquire and release, so the helper is closed once no task holds it. query
 * streams rows to a CursorCallback and then signals completion; insert writes a list of rows in
 * one transaction and reports the last row id or an error, both from the queued task.
 */
package app.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.chat.db.helper.ChatDbOpenHelper;
import app.chat.db.callback.CursorCallback;
import app.chat.db.callback.InsertCallback;
import app.chat.executor.TaskExecutor;

import java.util.List;

public class ChatDbManager {
    /**
     * Volatile so the double-checked lock in getInstance cannot publish a partly built manager.
     */
    public static volatile ChatDbManager instance;

    public ChatDbOpenHelper helper;

    public Context context;

    public ChatDbManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; contexts passed on later calls are ignored.
     */
    public static ChatDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatDbManager.class) {
                if (instance == null) {
                    instance = new ChatDbManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * If the context is null or the fetch throws, the previously stored helper is returned, which
     * is null before any successful fetch.
     */
    public synchronized ChatDbOpenHelper getHelper() {
        if (context != null) {
            try {
                helper = ChatDbOpenHelper.getInstance(context, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return helper;
    }

    public void query(final String table, final String selection, final String[] selectionArgs, final String orderBy, final CursorCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ChatDbOpenHelper helper = ChatDbManager.this.getHelper();
                if (helper != null) {
                    // Paired with the release in finally under the same null check. A null helper
                    // makes getDatabase throw; that is caught and onComplete still runs.
                    HelperRefCounter.acquire();
                }
                Cursor c = null;
                try {
                    SQLiteDatabase db = helper.getDatabase();
                    c = db.query(table, null, selection, selectionArgs, null, null, orderBy);
                    if (c != null && c.getCount() > 0) {
                        while (c.moveToNext()) {
                            callback.onRow(c);
                        }
                    }
                    if (c != null) {
                        c.close();
                    }
                    // The cursor is closed before onComplete, so callbacks must copy values inside
                    // onRow.
                    callback.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (c != null) {
                        c.close();
                    }
                    callback.onComplete();
                } finally {
                    if (helper != null) {
                       HelperRefCounter.release(helper);
                    }
                }
            }
        });
    }

    /**
     * Replaces all rows in one transaction; on success reports the last inserted row id.
     */
    public void insert(final String table, final List<ContentValues> values, final InsertCallback callback) {
        // Empty input returns at once: nothing is queued and the callback is never called.
        if (TextUtils.isEmpty(table) || values == null || values.size() <= 0) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ChatDbOpenHelper helper = ChatDbManager.this.getHelper();
                SQLiteDatabase db = null;
                try {
                    if (helper != null) {
                        HelperRefCounter.acquire();
                        db = helper.getWritableDatabase();
                    } else {
                        throw new NullPointerException();
                    }
                    db.beginTransaction();
                    boolean allReplaced = true;
                    for (int i = 0; i < values.size(); ++i) {
                        ContentValues contentValues = values.get(i);
                        // replace returns -1 on failure. The loop then stops, the transaction is
                        // never marked successful, endTransaction rolls back every row written so
                        // far, and onError is called.
                        long id = db.replace(table, null, contentValues);
                        // Zero counts as a failure too, not only -1.
                        if (id <= 0) {
                            allReplaced = false;
                            break;
                        }
                    }
                    if (allReplaced) {
                        if (callback != null) {
                            // Read before the commit, so it is the rowid of the final replace. The
                            // select yields that value once per table row and only the first is
                            // read, narrowed to int; rows given rowids 5, 6 and 7 report 7.
                            Cursor c = db.rawQuery("select last_insert_rowid() from " + table, null);
                            c.moveToFirst();
                            int id = c.getInt(0);
                            c.close();
                            callback.onInserted(id);
                        }
                        db.setTransactionSuccessful();
                    } else if (callback != null) {
                        callback.onError();
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError();
                    }
                    e.printStackTrace();
                } finally {
                    // The caller's list is emptied whatever the outcome.
                    values.clear();
                    if (db != null) {
                        db.endTransaction();
                    }
                    if (helper != null) {
                        HelperRefCounter.release(helper);
                    }
                }
            }
        });
    }
}
