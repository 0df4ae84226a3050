/*
 * Typed callback that hands a query's whole result list over at once.
 */
package app.chat.db.callback;

import java.util.List;

/**
 * Receives the rows a query collected, on the main thread.
 */
public interface ListCallback<T> {
    void onLoaded(List<T> list);
}
