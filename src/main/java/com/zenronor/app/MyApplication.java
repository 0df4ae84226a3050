/*
 * Application class that installs MultiDex when the base context is attached. In onCreate it
 * stores itself in the static appContext, runs library setup (ARouter, display metrics, Umeng
 * analytics with manual page collection) and ends with initOaid. onTerminate destroys the ARouter
 * instance.
 */
package com.zenronor.app;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenronor.app.oaid.OaidHelper;
import app.loading.GlobalLoadingAdapter;
import app.imageedit.util.DeviceIdHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import com.appcore.base.BaseApp;
import app.imageedit.util.PrefsDisplayUtils;
import g.j.a.d_2;

public class MyApplication extends BaseApp {
  public static Context appContext;
  public static String userIdKey;

  static {
    userIdKey = "userId";
  }

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex.install runs right after super.attachBaseContext so that classes in secondary dex
    // files can load before onCreate.
    MultiDex.install(this);
  }

  public final void initOaid() {
    // Returns early below API 28, and also when DeviceIdHelper already yields a non-empty OAID; an
    // OaidHelper is constructed only when neither holds.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      return;
    }
    String oaid = DeviceIdHelper.getOaid(appContext);
    if (!TextUtils.isEmpty(oaid)) {
      return;
    }
    new OaidHelper(this, new OaidHelper.Callback() {
    });
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Must be set before initOaid at the end of onCreate, because that method reads
    // appContext.
    appContext = this;
    d_2 manager = d_2.a();
    g.j.a.e.a.a_2 builder = new g.j.a.e.a.a_2();
    builder.a(false);
    manager.a(this, builder.a());
    PrefsDisplayUtils.initDisplayMetrics(this);
    ARouter.init(this);
    g.j.a.h.a.a(false);
    g.j.a.h.a.a(new GlobalLoadingAdapter());
    UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    initOaid();
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    ARouter.getInstance().destroy();
  }
}
