/*
 * Keeps one shared handler on the main looper, plus a static helper that turns the current cursor
 * row into a FacePackageCollection. The list collectors use it to fill rows on a worker thread and
 * deliver them on the main thread.
 */
package app.db;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import app.cache.model.FacePackageCollection;

import java.util.List;

public class CursorDispatcher {
    public static CursorDispatcher instance;

    public Handler handler;

    public CursorDispatcher() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static CursorDispatcher getInstance() {
        if (instance == null) {
            synchronized (CursorDispatcher.class) {
                if (instance == null) instance = new CursorDispatcher();
            }
        }
        return instance;
    }

    /**
     * Reads only the current row: the id column goes into url and update_time into updateTime as
     * an int. A null dispatcher throws before the cursor is touched.
     */
    public static void readRow(CursorDispatcher dispatcher, Cursor cursor, List rows) {
        if (dispatcher == null) {
            throw new NullPointerException();
        }
        FacePackageCollection item = new FacePackageCollection();
        item.url = cursor.getString(cursor.getColumnIndex("id"));
        item.updateTime = cursor.getInt(cursor.getColumnIndex("update_time"));
        rows.add(item);
    }
}
