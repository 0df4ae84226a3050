/*
 * Hosts the main tabs in a ViewPager and also runs a pick-then-edit flow for images. Listeners
 * bound in both directions keep the tab bar and the pager in step, and initAdapter supplies the
 * pages and tab data once initView has found both views. openPictureChooser starts
 * SelectPictureActivity for REQUEST_PHOTO. The result lands in onActivityResult, which picks an
 * output file and hands both paths to EditImageActivity. onRequestPermissionsResult opens the
 * chooser when request 1 comes back with its first permission granted.
 */
package com.zenronor.app.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.apphelper.ui.toast.Toaster;
import com.zenronor.app.R;
import app.ui.base.BaseActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.picchooser.SelectPictureActivity;

import app.model.ItemInfo;
import app.tab.ui.listener.TabSelectListener;
import app.ui.adapter.MainPagerAdapter;

import java.io.File;
import java.util.ArrayList;

@Route(path = "/activity/MainActivity")
public class MainActivity extends BaseActivity {
    /**
     * Request code for the picture chooser. onActivityResult handles no other code.
     */
    private static final int REQUEST_PHOTO = 7;

    public ViewPager           viewPager;
    public CommonTabLayout     tabLayout;
    public String imagePath;

    public MainPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void injectArgs() {
        // There is no ARouter.inject call here, as this class declares no @Autowired fields.
        applyStatusBarStyle();

    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        // Selecting a tab moves the pager, and the page listener below moves the tab back, so
        // tapping and swiping stay in sync. Reselecting the current tab does nothing.
        tabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }
        });
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.commonTabLayout);
    }

    @Override
    public void initAdapter() {
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on either side of the current one attached instead of destroying
        // them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);

        // Tab order has to match the pager's page order, since positions are passed straight
        // between the two listeners. Each entry carries a title plus its selected and normal icon
        // resources.
        final ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        tabList.add(new ItemInfo("表情包",
                R.mipmap.ic_tab_face_package_select,
                R.mipmap.ic_tab_face_package_normal));
        tabList.add(new ItemInfo("话术",
                R.mipmap.ic_tab_chat_select,
                R.mipmap.ic_tab_chat_normal));
        tabList.add(new ItemInfo("设置",
                R.mipmap.ic_tab_set_select,
                R.mipmap.ic_tab_set_normal));
        tabLayout.setTabData(tabList);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and so are request codes other than
        // REQUEST_PHOTO.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO:
                    // The chooser returns the picked file's path in the imgPath extra.
                    imagePath = data.getStringExtra("imgPath");

                    // The name includes the current time in milliseconds, so 1234 gives
                    // tietu1234.png, and edits made at different moments do not overwrite each
                    // other.
                    String newFileName =
                            "tietu" + System.currentTimeMillis() + ".png";

                    // The preferred target is a xinlanedit folder under the public Pictures
                    // directory. The root of external storage is used instead when that directory
                    // is null or the folder cannot be created.
                    File outputDir = Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (outputDir != null) {
                        final File editDir =
                                new File(outputDir, "xinlanedit");
                        outputDir = editDir;
                        if (!editDir.exists()) {
                            if (editDir.isFile()) {
                                editDir.delete();
                            }
                            if (!editDir.mkdirs()) {
                                outputDir = Environment
                                        .getExternalStorageDirectory();
                            }
                        }
                    } else {
                        outputDir = Environment.getExternalStorageDirectory();
                    }

                    File outputFile = null;
                    // The file is named only if the chosen directory actually exists, which also
                    // covers a fallback root that is missing.
                    if (outputDir != null && outputDir.exists()) {
                        outputFile = new File(outputDir, newFileName);
                    }
                    // Source and target paths go to the editor, which is started with request code
                    // 9. Without a directory there is nowhere to write, so it is not started.
                    if (outputFile != null) {
                        EditImageActivity.start(MainActivity.this,
                                imagePath, outputFile.getAbsolutePath(),
                                9);
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only request code 1 opens the chooser, and only with at least two results whose first is
        // granted. Every other outcome, including other request codes, shows the toast.
        if (requestCode == 1 && grantResults.length > 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openPictureChooser();
            return;
        }
        Toaster.show("未赋予权限");
    }

    /**
     * Uses REQUEST_PHOTO so that the picked image comes back through the matching case in
     * onActivityResult.
     */
    public final void openPictureChooser() {
        Intent intent = new Intent(MainActivity.this,
                SelectPictureActivity.class);
        startActivityForResult(intent, REQUEST_PHOTO);
    }
}
