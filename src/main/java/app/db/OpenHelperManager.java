/*
 * Keeps a process-wide count of helper users and closes the given helper when the count drops to
 * zero or below.
 */
package app.db;

import android.util.Log;

import app.cache.db.FacePackageDbHelper;

public class OpenHelperManager {

    public static volatile int referenceCount = 0;

    public synchronized static void acquire() {
        referenceCount++;
    }

    // 减少引用计数，归零时关闭 helper
    public synchronized static void release(FacePackageDbHelper helper) {
        try {
            referenceCount--;
            // A count already below zero still closes the helper again and logs the excess; any
            // exception thrown on this path is swallowed.
            if (referenceCount <= 0) {
                if (helper != null) {
                    Log.d("OpenHelperManager", String.format("zero instances, closing helper %s", helper));
                    helper.close();
                }
                if (referenceCount < 0) {
                    Log.d("OpenHelperManager", String.format("too many calls to release helper, instance count = %s", referenceCount));
                }
            }
        } catch (Exception e) {
        }
    }
}
