/*
 * Callback contract for streaming a query's rows, one per call, then completion.
 */
package app.cache.callback;

import android.database.Cursor;

/**
 * Receives a query's rows one at a time, then onComplete once the query has ended.
 */
public interface CursorCallback {
    void onCursorLoaded(Cursor cursor);

    void onComplete();
}
