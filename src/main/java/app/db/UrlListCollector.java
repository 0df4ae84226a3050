/*
 * Turns each query row into a FacePackageFootprint and, when the query finishes, posts the
 * collected list to a ListCallback through HandlerHolder's main-thread handler.
 */
package app.db;

import android.database.Cursor;
import android.os.Handler;

import app.cache.callback.CursorCallback;
import app.cache.callback.ListCallback;
import app.cache.model.FacePackageFootprint;

import java.util.List;

public class UrlListCollector implements CursorCallback {
    public final List rows;
    public final ListCallback listener;
    public final HandlerHolder holder;

    public UrlListCollector(HandlerHolder holder, List rows, ListCallback listener) {
        this.holder = holder;
        this.rows = rows;
        this.listener = listener;
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        // A null holder fails on the first row, before any column is read.
        if (holder == null) {
            throw new NullPointerException();
        }
        FacePackageFootprint item = new FacePackageFootprint();
        // The id column fills packageId, url fills url, and update_time is read as an int.
        item.packageId = cursor.getString(cursor.getColumnIndex("id"));
        item.url = cursor.getString(cursor.getColumnIndex("url"));
        item.updateTime = cursor.getInt(cursor.getColumnIndex("update_time"));
        rows.add(item);
    }

    @Override
    public void onComplete() {
        Handler handler = holder.handler;
        // As with the other collectors, an empty list is still posted, while a null handler or
        // listener drops the result.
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
