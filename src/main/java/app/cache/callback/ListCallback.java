/*
 * Callback for a query result handed over at once as an untyped List.
 */
package app.cache.callback;

import java.util.List;

/**
 * Receives the whole list a query collected.
 */
public interface ListCallback {
    void onListLoaded(List list);
}
