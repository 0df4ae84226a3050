package app.gallery;

import g.l.a.a;

import java.util.List;

/**
 * Shared stateless callback that casts its argument to List and does nothing more.
 */
public final class ListResultNotifier implements a {

    public static final ListResultNotifier INSTANCE = new ListResultNotifier();

    private ListResultNotifier() { }

    @Override
    public final void a(Object data) {

        List it = (List) data;

    }
}
