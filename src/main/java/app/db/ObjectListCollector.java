/*
 * Behaves the same as ItemListCollector: each row becomes a FacePackageCollection through
 * CursorDispatcher.readRow, and on completion the list goes to the ListCallback on the
 * dispatcher's main-thread handler.
 */
package app.db;

import android.database.Cursor;
import android.os.Handler;

import app.cache.callback.CursorCallback;
import app.cache.callback.ListCallback;

import java.util.List;

public class ObjectListCollector implements CursorCallback {
    public final List rows;
    public final ListCallback listener;
    public final CursorDispatcher dispatcher;

    public ObjectListCollector(CursorDispatcher dispatcher, List rows, ListCallback listener) {
        this.dispatcher = dispatcher;
        this.rows = rows;
        this.listener = listener;
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        CursorDispatcher.readRow(dispatcher, cursor, rows);
    }

    @Override
    public void onComplete() {
        Handler handler = dispatcher.handler;
        // The query tasks call onComplete even after an empty or failed query, so the listener may
        // receive an empty list; a null handler or listener drops it.
        if (handler != null && listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onListLoaded(rows);
                }
            });
        }
    }
}
