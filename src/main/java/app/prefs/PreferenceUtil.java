/*
 * Reads and writes string values in the private preferences file named wx_chat.
 */
package app.prefs;

import android.content.Context;

/**
 * String values in the mock chat's private preferences file.
 */
public class PreferenceUtil {

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences("wx_chat", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but a getString right after it already sees the new
        // value in memory.
        context.getSharedPreferences("wx_chat", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
