/*
 * Puts ARouter's route cache into shared preferences before MyApplication.onCreate runs, so route
 * setup finds the three listed route classes without a scan.
 */
package com.zenronor.app;

import android.content.pm.PackageInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Robolectric's Application (it picks "Test" + the manifest's class): stands in for the part of the
 * host ARouter needs, the dex scan for route classes, by seeding ARouter's route cache; then runs
 * MyApplication's own onCreate.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        Set<String> routes = new HashSet<>();
        routes.add("com.alibaba.android.arouter.routes.ARouter$$Root$$app");
        routes.add("com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
        routes.add("com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi");
        try {
            // The version name and code are stored beside the route set from the installed
            // package, so ARouter's comparison sees the cache as current and does not rebuild it.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // commit writes synchronously, so the values are on disk before super.onCreate reads
            // them.
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", routes)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (Exception e) {
            // A failure here stops startup, instead of letting route setup run without a cache.
            throw new IllegalStateException(e);
        }
        // super.onCreate must come last; route setup inside it depends on the cache written above.
        super.onCreate();
    }
}
