/*
 * Deletes matching rows from one table through DbManager's helper; it is meant to run as a
 * Runnable on a worker thread.
 */
package app.db;

import app.cache.db.FacePackageDbHelper;

public class DeleteTask implements Runnable {
    public final String table;
    public final String whereClause;
    public final String[] whereArgs;
    public final DbManager manager;

    public DeleteTask(DbManager manager, String table, String whereClause, String[] whereArgs) {
        this.manager = manager;
        this.table = table;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public void run() {
        FacePackageDbHelper helper = manager.getHelper();
        try {
            try {
                // Exceptions, including the one a null helper causes here, are logged and
                // swallowed, so the caller gets neither a result nor an error.
                helper.getDatabase().delete(table, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (helper != null) {
                OpenHelperManager.release(helper);
            }
        }
    }
}
