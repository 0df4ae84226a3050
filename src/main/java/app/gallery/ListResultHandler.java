package app.gallery;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Shared stateless callback that casts its argument to List and does nothing more.
 */
public final class ListResultHandler implements Action {

    public static final ListResultHandler INSTANCE = new ListResultHandler();

    private ListResultHandler() { }

    @Override
    public final void onAction(Object data) {

        List it = (List) data;
    }
}
