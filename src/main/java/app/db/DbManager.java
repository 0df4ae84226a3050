/*
 * Runs paged queries and batch replaces on the face-package database on ThreadPoolManager threads,
 * sharing one FacePackageDbHelper. Both paths take a reference with OpenHelperManager.acquire and
 * return it with release in a finally block, so the helper is closed once its last user finishes.
 * queryPage streams rows to a CursorCallback and ends with onComplete; replaceAll writes a whole
 * list in one transaction.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.cache.callback.CursorCallback;
import app.cache.db.FacePackageDbHelper;
import app.thread.ThreadPoolManager;
import com.appcore.base.BaseApp;

import java.util.List;

public class DbManager {

    /**
     * Holds the last helper that getHelper obtained; it keeps that value if a later refresh
     * throws.
     */
    public FacePackageDbHelper helper;

    public static DbManager instance;

    /**
     * 单例模式实现
     */
    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) instance = new DbManager();
            }
        }
        return instance;
    }

    /**
     * @return 数据库操作工具类
     */
    public synchronized FacePackageDbHelper getHelper() {
        // Without BaseApp.context, the helper is not refreshed and the last cached value is returned,
        // which may be null.
        if (BaseApp.context != null) {
            try {
                // Asks FacePackageDbHelper for its instance with the argument 1 on every call; an
                // exception is logged and the previous value kept.
                helper = FacePackageDbHelper.getInstance(BaseApp.context, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return helper;
    }

    /**
     * @param table 表名
     * @param page 当前页
     * @param pageSize 每页大小
     * @param sortOrder 排序方式：asc/desc
     * @param callback 回调接口
     */
    public void queryPage(final String table, final int page, final int pageSize, final String orderBy, final String sortOrder, final CursorCallback callback) {
        // The callback is invoked from the pool thread, not from the caller's thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FacePackageDbHelper helper = getHelper();
                if (helper != null) {
                    // The reference is taken only for a non-null helper, matching the guarded
                    // release in the finally block.
                    OpenHelperManager.acquire();
                }
                try {
                    Cursor cursor = null;
                    try {
                        // Page is 1-based, so the offset is (page - 1) * pageSize: page 3 with
                        // pageSize 20 binds offset 40 and limit 20, giving rows 41 to 60. A null
                        // helper throws here and lands in the catch.
                        cursor = helper.getDatabase().rawQuery("SELECT * FROM " +
                                table + " ORDER BY " + orderBy + " "+ sortOrder + " LIMIT ?,? ",
                                new String[] { String.valueOf((page - 1) * pageSize), String.valueOf(pageSize) });
                        // Each onCursorLoaded call sees the cursor on the next row, and the cursor
                        // is closed right after the loop, so the callback must copy values before
                        // returning.
                        if (cursor != null && cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                callback.onCursorLoaded(cursor);
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        // onComplete follows every query, with or without rows and also on failure.
                        callback.onComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (cursor != null) {
                            cursor.close();
                        }
                        callback.onComplete();
                    }
                } finally {
                    if (helper != null) {
                        // Each path drops the reference taken above, and OpenHelperManager closes
                        // the helper when the count reaches zero.
                        OpenHelperManager.release(helper);
                    }
                }
            }
        });
    }

    /**
     * @param table 表名
     * @param list 待写入的数据
     */
    public void replaceAll(final String table, final List<ContentValues> list) {
        // An empty table name or a null or empty list submits no task and leaves the list
        // untouched.
        if (!TextUtils.isEmpty(table) && list != null && list.size() > 0) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    FacePackageDbHelper helper = getHelper();
                    SQLiteDatabase database = null;
                    try {
                        // A missing helper becomes an exception that the catch logs. The finally
                        // then skips both endTransaction and release, since database and helper
                        // stay null.
                        if (helper == null) {
                            throw new NullPointerException();
                        }
                        OpenHelperManager.acquire();
                        database = helper.getWritableDatabase();
                        database.beginTransaction();
                        boolean isSuccess = true;
                        for (int i = 0; i < list.size(); i++) {
                            ContentValues contentValues = list.get(i);
                            // replace returns the new row id, or -1 on error; any non-positive id
                            // stops the loop and leaves the transaction unmarked.
                            long index = database.replace(table, null, contentValues);
                            if (index <= 0) {
                                isSuccess = false;
                                break;
                            }
                        }
                        if (isSuccess) {
                            database.setTransactionSuccessful();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The caller's list is emptied whether or not the write succeeded.
                        list.clear();
                        if (database != null) {
                            // Without setTransactionSuccessful, endTransaction rolls back every
                            // replace in this batch, so one failed row leaves the table unchanged.
                            database.endTransaction();
                        }
                        if (helper != null) {
                            OpenHelperManager.release(helper);
                        }
                    }
                }
            });
        }
    }
}
