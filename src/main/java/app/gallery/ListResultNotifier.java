package app.gallery;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Shared stateless callback that casts its argument to List and does nothing more.
 */
public final class ListResultNotifier implements Action {

    public static final ListResultNotifier INSTANCE = new ListResultNotifier();

    private ListResultNotifier() { }

    @Override
    public final void onAction(Object data) {

        List it = (List) data;

    }
}
