package g.j.a.h;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the status layer of an unidentifiable base library, written from its callers:
 * a(view) wraps a view in a frame, and the holder's a(status) puts the adapter's view for that
 * status over it (1 loading, 2 content, 3 failed, 4 empty).
 */
public class a {

    public static boolean debug;
    public static b defaultAdapter;
    private static a instance;

    public static a a() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    public static void a(boolean debug) {
        a.debug = debug;
    }

    public static void a(b adapter) {
        defaultAdapter = adapter;
    }

    /** Replaces view in its parent by a frame holding it, so status views can cover it. */
    public c_2 a(View view) {
        FrameLayout wrapper = new FrameLayout(view.getContext());
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(wrapper, index, lp);
        }
        wrapper.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new c_2(wrapper);
    }

    /** Gives the view that shows a status; convertView is the one it gave before, or null. */
    public interface b {
        View a(c_2 holder, View convertView, int status);
    }

    public static class c_2 {
        /** Retry action, run from a failed status view. */
        public Runnable c;
        public final FrameLayout wrapper;
        public View statusView;

        c_2(FrameLayout wrapper) {
            this.wrapper = wrapper;
        }

        public void a(int status) {
            View view = defaultAdapter.a(this, statusView, status);
            if (view != statusView) {
                if (statusView != null) {
                    wrapper.removeView(statusView);
                }
                wrapper.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                statusView = view;
            }
        }
    }
}
