/*
 * Result contract for a chat database insert: the new id, or failure.
 */
package app.chat.db.callback;

/**
 * Told the row id of a finished insert, or that it failed.
 */
public interface InsertCallback {
    void onInserted(int rowId);

    void onError();
}
