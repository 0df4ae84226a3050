package com.apphelper.ui.toast;

import android.widget.Toast;

import com.appcore.base.BaseApp;

/**
 * Stand-in for an unidentifiable toast helper: a short toast on the application context.
 */
public final class Toaster {

    public static void show(CharSequence text) {
        Toast.makeText(BaseApp.context, text, Toast.LENGTH_SHORT).show();
    }
}
