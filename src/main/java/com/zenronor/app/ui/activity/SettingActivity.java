/*
 * Settings screen, reached by the router path on its class, that titles itself, applies the base
 * status bar style and turns each of four buttons into navigation: three open routed pages and one
 * opens a web page through NormalWebActivity.
 */
package com.zenronor.app.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenronor.app.R;
import app.ui.base.BaseActivity;

@Route(path = "/activity/SettingActivity")
public class SettingActivity extends BaseActivity {

    @Override
    public void initView() {
        setTitleText("设置");
    }

    @Override
    public void injectArgs() {
        applyStatusBarStyle();
    }

    @Override
    public void bindListeners() {
        // Calls the base listeners first so whatever BaseActivity wires up stays in place before
        // the buttons below are bound.
        super.bindListeners();

        findViewById(R.id.btnCollection).setOnClickListener(v -> ARouter.getInstance().build("/activity/CollectionActivity").navigation());
        findViewById(R.id.btnFootprint).setOnClickListener(v -> ARouter.getInstance().build("/activity/FootprintActivity").navigation());
        findViewById(R.id.btnAboutMe).setOnClickListener(v -> ARouter.getInstance().build("/activity/AboutMeActivity").navigation());
        findViewById(R.id.btnPrivacyPolicy).setOnClickListener(v -> NormalWebActivity.start(SettingActivity.this, "https://m.app-site.example/pages/privacy/index"));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}
