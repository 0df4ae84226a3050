/*
 * Runs a filtered, ordered select over one table through DbManager's helper on a worker thread,
 * feeding each row to a CursorCallback such as the list collectors.
 */
package app.db;

import android.database.Cursor;

import app.cache.callback.CursorCallback;
import app.cache.db.FacePackageDbHelper;

/**
 * Queries all columns and streams each row to callback, then always calls onComplete, also after an
 * error.
 */
public class QueryTask implements Runnable {
    public final String table;
    public final String selection;
    public final String[] selectionArgs;
    public final String orderBy;
    public final DbManager manager;
    public final CursorCallback callback;

    public QueryTask(DbManager manager, String table, String selection, String[] selectionArgs, String orderBy, CursorCallback callback) {
        this.manager = manager;
        this.table = table;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.orderBy = orderBy;
        this.callback = callback;
    }

    @Override
    public void run() {
        FacePackageDbHelper helper = manager.getHelper();
        try {
            try {
                // Null columns select every column, and the two nulls skip GROUP BY and HAVING; a
                // null helper throws here and goes to the catch.
                Cursor cursor = helper.getDatabase().query(table, null, selection,
                        selectionArgs, null, null, orderBy);
                // Values must be copied inside onCursorLoaded, because the cursor is closed before
                // onComplete.
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        callback.onCursorLoaded(cursor);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                callback.onComplete();
            } catch (Exception e) {
                e.printStackTrace();
                // A failure still reports completion, so list collectors deliver whatever rows
                // they gathered before the error.
                callback.onComplete();
            }
        } finally {
            if (helper != null) {
                OpenHelperManager.release(helper);
            }
        }
    }
}
