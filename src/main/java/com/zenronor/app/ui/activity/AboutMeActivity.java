/*
 * Shows the app's version under the title 关于我们: initView finds the version TextView and loadData
 * fills it from the installed package's versionName.
 */
package com.zenronor.app.ui.activity;

import android.util.Log;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenronor.app.R;
import app.ui.base.BaseActivity;

@Route(path = "/activity/AboutMeActivity")
public class AboutMeActivity extends BaseActivity {
  public TextView versionText;

  @Override
  public void loadData() {
    String versionName;
    try {
      versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (Exception e) {
      Log.e("VersionInfo", "Exception", e);
      // On failure versionName is null, and String.format prints it as the text null, so the label
      // reads 版本号V null.
      versionName = null;
    }
    versionText.setText(String.format("版本号V %s", versionName));
  }

  @Override
  public void injectArgs() {
    applyStatusBarStyle();
  }

  @Override
  public void initView() {
    setTitleText("关于我们");
    versionText = findViewById(R.id.tvVersion);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_about_me;
  }
}
