/*
 * Stores one value per call in the private zenronor-sp preferences, choosing the typed put by the
 * value's runtime class.
 */
package data.local.prefs.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes a value of any simple type into the app's "zenronor-sp" preferences file.
 */
public class SPUtil {

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("zenronor-sp", Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything else, including null and Double, is saved as its string form: null becomes
            // "null" and 1.5d becomes "1.5".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
