/*
 * Returns a device id that is cached in shared preferences. On a first call below Android 9, with
 * phone-state permission granted, it reads the id from the telephony service and caches it. The
 * oaid is only read back from preferences and is never written here.
 */
package app.imageedit.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

public class DeviceIdHelper {
    public static String getImei(Context context) {
        String pref = PrefsDisplayUtils.getPref(context, "imei");
        if (!TextUtils.isEmpty(pref)) return pref;
        // Android 9 及以上不再读取设备号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return pref;
        TelephonyManager systemService;
        try {
            systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                return pref;
            }
            pref = systemService.getDeviceId();

            // A null or empty id returns "" without caching it, so the next call tries the
            // telephony read again.
            if (pref == null || pref.isEmpty()) {
                return "";
            }
        } catch (Exception e) {
            // After an exception, pref still holds the cached empty string. That empty string is
            // stored and returned below.
            e.printStackTrace();
        }
        PrefsDisplayUtils.putPref(context, "imei", pref);
        return pref;
    }

    public static String getOaid(Context context) {
        return PrefsDisplayUtils.getPref(context, "oaid");
    }
}
