/*
 * Runnable that reads one page of a table sorted by a given column and direction, passing each row
 * to a CursorCallback and then calling onComplete. It holds a helper reference from
 * HelperRefCounter while it runs, like the manager's query.
 */
package app.chat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.chat.db.helper.ChatDbOpenHelper;
import app.chat.db.callback.CursorCallback;

public class PagedQueryTask implements Runnable {
    public final ChatDbManager manager;
    public final String table;
    public final String orderColumn;
    public final String order;
    public final int page;
    public final int pageSize;
    public final CursorCallback callback;

    @Override
    public void run() {
        ChatDbOpenHelper helper = manager.getHelper();
        if (helper != null) {
            HelperRefCounter.acquire();
        }
        Cursor c = null;
        try {
            SQLiteDatabase db = helper.getDatabase();
            // Pages are numbered from 1; the offset is (page - 1) * pageSize, so page 3 with a
            // size of 20 skips 40 rows and returns up to rows 41 to 60. Table, column and
            // direction are spliced into the SQL text, so only offset and count are bound.
            c = db.rawQuery("SELECT * FROM " + table + " ORDER BY " + orderColumn + " " + order + " LIMIT ?,? ",
                    new String[]{String.valueOf((page - 1) * pageSize), String.valueOf(pageSize)});
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    callback.onRow(c);
                }
            }
            if (c != null) {
                c.close();
            }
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

    public PagedQueryTask(ChatDbManager manager, String table, String orderColumn, String order, int page, int pageSize,
                          CursorCallback callback) {
        this.manager = manager;
        this.table = table;
        this.orderColumn = orderColumn;
        this.order = order;
        this.page = page;
        this.pageSize = pageSize;
        this.callback = callback;
    }
}
