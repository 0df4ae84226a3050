/*
 * Splash screen that decides on launch whether the privacy policy was already accepted, by reading
 * a boolean from the preferences file named after the package. If it was, the screen routes to the
 * main activity and finishes itself; otherwise it shows a privacy dialog that cannot be dismissed
 * by back or an outside touch, leaving its callback as the way on.
 */
package com.zenronor.app.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenronor.app.R;
import app.ui.base.BaseActivity;
import app.ui.callback.SplashCallback;
import app.ui.dialog.PrivacyPolicyDialog;

@Route(path = "/activity/SplashActivity")
public class SplashActivity extends BaseActivity {

    public static void navigateToMain(SplashActivity activity) {

        ARouter.getInstance().build("/activity/MainActivity").navigation();
        // Finishing after navigation keeps the splash out of the back stack, so pressing back from
        // main does not return here.
        activity.finish();
    }

    @Override
    public void initView() {

    }

    @Override
    public void injectArgs() {
        applyStatusBarStyle();
    }

    @Override
    public void refresh() {
        SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        boolean tag = sp.getBoolean("AGREE_PRIVACY_POLICY", false);
        // 如果已授权隐私协议
        if (tag) {
            ARouter.getInstance().build("/activity/MainActivity").navigation();
            finish();
        } else {
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this);
            dialog.callback = new SplashCallback(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
}
