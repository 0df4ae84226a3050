/*
 * Runnable that deletes the rows of one table matching a where clause and its arguments, holding a
 * helper reference from HelperRefCounter for the duration.
 */
package app.chat.db;

import android.database.sqlite.SQLiteDatabase;

import app.chat.db.helper.ChatDbOpenHelper;

public class DeleteTask implements Runnable {
    public final ChatDbManager manager;
    public final String table;
    public final String whereClause;
    public final String[] whereArgs;

    @Override
    public void run() {
        ChatDbOpenHelper helper = manager.getHelper();
        if (helper != null) {
            HelperRefCounter.acquire();
        }
        // A null helper makes getDatabase throw inside the try; errors are only printed, and the
        // deleted row count is discarded, so callers get no result.
        try {
            SQLiteDatabase db = helper.getDatabase();
            db.delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
               HelperRefCounter.release(helper);
            }
        }
    }

    public DeleteTask(ChatDbManager manager, String table, String whereClause, String[] whereArgs) {
        this.manager = manager;
        this.table = table;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }
}
