/*
 * Lazily creates one shared Handler bound to the main looper, which UrlListCollector uses to
 * deliver query results on the main thread.
 */
package app.db;

import android.os.Handler;
import android.os.Looper;

public class HandlerHolder {
    public static HandlerHolder instance;

    public Handler handler;

    public HandlerHolder() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static HandlerHolder getInstance() {
        if (instance == null) {
            synchronized (HandlerHolder.class) {
                if (instance == null) instance = new HandlerHolder();
            }
        }
        return instance;
    }
}
