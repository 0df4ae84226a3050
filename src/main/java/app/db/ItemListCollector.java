/*
 * Collects query rows as FacePackageCollection objects through CursorDispatcher.readRow. When the
 * query ends, it posts the filled list to a ListCallback on the dispatcher's main-thread handler.
 */
package app.db;

import android.database.Cursor;
import android.os.Handler;

import app.cache.callback.CursorCallback;
import app.cache.callback.ListCallback;

import java.util.List;

public class ItemListCollector implements CursorCallback {
    public final List rows;
    public final ListCallback listener;
    public final CursorDispatcher dispatcher;

    public ItemListCollector(CursorDispatcher dispatcher, List rows, ListCallback listener) {
        this.dispatcher = dispatcher;
        this.rows = rows;
        this.listener = listener;
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        // Runs on the query thread for each row and adds to the same rows list that the listener
        // later receives.
        CursorDispatcher.readRow(dispatcher, cursor, rows);
    }

    @Override
    public void onComplete() {
        Handler handler = dispatcher.handler;
        // onComplete follows every query, so an empty list is delivered too. A missing handler
        // or listener drops the result.
        if (handler != null && listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener gets the rows list object itself, not a copy.
                    listener.onListLoaded(rows);
                }
            });
        }
    }
}
