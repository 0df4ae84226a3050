package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng common SDK (an analytics service): initialises nothing.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Does nothing here, unlike Umeng's init, which starts its SDKs.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
