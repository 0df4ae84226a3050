/*
 * Gives tests direct access to the chat module's SQLite tables through ChatDbOpenHelper at version
 * 1. insert and column both run through onDbThread, which blocks until the task finishes, so a
 * test can use the result on the next line.
 */
package com.zenronor.module.chat.wx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.chat.db.helper.ChatDbOpenHelper;
import app.chat.executor.TaskExecutor;

/** Reads and writes the chat tables on the module's database thread, after the work queued there. */
final class ChatDb {

    /** The module's singletons keep the first context they get; each test has a new application. */
    static void forgetSingletons() {
        app.chat.db.ChatDbManager.instance = null;
        app.chat.db.ChatListDao.instance = null;
        app.chat.db.ChatDetailDao.instance = null;
    }

    static <T> T onDbThread(Callable<T> work) {
        try {
            // get() blocks until the task ends; any failure, including an exception thrown by the
            // query, is rethrown as an AssertionError so the test fails there.
            return TaskExecutor.getInstance().executor.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static SQLiteDatabase db() {
        return ChatDbOpenHelper.getInstance(RuntimeEnvironment.getApplication(), 1).getDatabase();
    }

    /**
     * Arguments alternate column name and value, and every value is stored as text through
     * String.valueOf, so 100 goes in as "100"; an odd count throws when the last name has no
     * value. The result is the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    static long insert(String table, Object... columnsAndValues) {
        return onDbThread(() -> {
            ContentValues values = new ContentValues();
            for (int i = 0; i < columnsAndValues.length; i += 2) {
                values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
            }
            return db().insert(table, null, values);
        });
    }

    /** The first column of each row the query gives. */
    static List<String> column(String sql, String... args) {
        return onDbThread(() -> {
            List<String> values = new ArrayList<>();
            // The cursor is closed by try-with-resources; a query with no rows gives an empty
            // list.
            try (Cursor c = db().rawQuery(sql, args)) {
                while (c.moveToNext()) {
                    values.add(c.getString(0));
                }
            }
            return values;
        });
    }
}
