package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA OAID SDK (a device identifier service): this device reports no OAID.
 */
public class MdidSdkHelper {

    public static String getOAID(Context context) {
        // Always null in this stub, whereas the MSA SDK reports the device's OAID where the device
        // has one.
        return null;
    }
}
