/*
 * Wraps string access to a private preferences file named after the package. Caches screen width
 * and density in static fields, which the dp/px conversions read.
 */
package app.imageedit.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class PrefsDisplayUtils {
    public static int screenWidth;
    public static float density;

    public static String getPref(Context context, String key) {
        // A missing key yields an empty string.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString(key, "");
    }

    public static void putPref(Context context, String key, String value) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString(key, value).apply();
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Must run before dpToPx or pxToDp. Until then density is 0.
     */
    public static void initDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        density = displayMetrics.density;
    }

    public static int pxToDp(int px) {
        return (int) (px / density + 0.5f);
    }
}
