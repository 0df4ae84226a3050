/*
 * On construction, fetches the OAID from the identifier SDK synchronously and stores it in
 * preferences under "oaid" when it is non-empty. Callback declares no methods and is only stored.
 */
package com.zenronor.app.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;

import app.imageedit.util.PrefsDisplayUtils;

/**
 * Asks the device identifier SDK for the OAID and keeps it under the "oaid" pref.
 */
public class OaidHelper {

    public final Callback callback;

    public OaidHelper(Context context, Callback callback) {
        this.callback = callback;
        String oaid = MdidSdkHelper.getOAID(context);
        if (!TextUtils.isEmpty(oaid)) {
            PrefsDisplayUtils.putPref(context, "oaid", oaid);
        }
    }

    public interface Callback {
    }
}
