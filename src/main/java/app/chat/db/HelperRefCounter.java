/*
 * Shared static count of tasks using the helper: each task calls acquire before touching the
 * database and release with its helper afterwards.
 */
package app.chat.db;

import android.util.Log;

import app.chat.db.helper.ChatDbOpenHelper;

/**
 * Counts open uses of the database helper and closes it when none remain.
 */
public class HelperRefCounter {
    public static volatile int refCount = 0;

    public static synchronized void acquire() {
        ++refCount;
    }

    public static synchronized void release(ChatDbOpenHelper helper) {
        try {
            --refCount;
            // With two tasks, counts run 2 to 1 with no close, then 1 to 0 and the helper closes.
            // Exceptions from close are swallowed.
            if (refCount <= 0) {
                if (helper != null) {
                    Log.d("OpenHelperManager", String.format("zero instances, closing helper %s", helper));
                    helper.close();
                }
                if (refCount < 0) {
                    Log.d("OpenHelperManager", String
                            .format("too many calls to release helper, instance count = %s", refCount));
                }
            }
        } catch (Exception e) {

        }
    }
}
