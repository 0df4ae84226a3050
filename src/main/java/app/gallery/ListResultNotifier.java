/*
 * Used as the denial action for the viewer's make button, so a refused storage permission changes
 * nothing.
 */
package app.gallery;

import com.yanzhenjie.permission.Action;

/**
 * Shared stateless callback that does nothing.
 */
public final class ListResultNotifier implements Action {

    public static final ListResultNotifier INSTANCE = new ListResultNotifier();

    private ListResultNotifier() { }

    @Override
    public final void onAction(Object data) {
    }
}
