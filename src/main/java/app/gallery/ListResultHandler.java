/*
 * Serves as the storage-permission denial action for the save button, so a refusal is ignored.
 */
package app.gallery;

import com.yanzhenjie.permission.Action;

/**
 * Shared stateless callback that does nothing.
 */
public final class ListResultHandler implements Action {

    public static final ListResultHandler INSTANCE = new ListResultHandler();

    private ListResultHandler() { }

    @Override
    public final void onAction(Object data) {
    }
}
