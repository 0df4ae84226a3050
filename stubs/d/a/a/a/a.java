package d.a.a.a;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Stand-in for an unidentifiable status bar helper: sets the bar's colour and its light mode.
 */
public final class a {

    public static void a(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Dark icons on a light bar; false where the system has no light mode. */
    public static boolean a(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        return true;
    }
}
