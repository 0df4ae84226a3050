package com.appcore.base;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the base Application of an unidentifiable base library: keeps the application
 * context in a static field from onCreate on.
 */
public class BaseApp extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
