/*
 * Drives MainActivity under Robolectric against the server that StubServerRule runs, checking the
 * bottom tabs, the face-package home list with its paging and retry, the chat-script scenes and
 * the settings tab. Each test builds a fresh activity through launch, then uses until to wait for
 * network results that arrive off the main thread before it asserts on adapter data. The static
 * helpers read private fields of the refresh layout by reflection, so a test can call load-more
 * and refresh directly and see whether paging has ended. The failure tests stop the server before
 * launching and start a new one on the configured port before tapping retry.
 */
package com.zenronor.app.ui.activity;

import static app.net.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.picchooser.SelectPictureActivity;
import com.zenronor.app.R;
import com.zenronor.app.bean.ChatCategoryBean;
import com.zenronor.app.bean.FacePackageBean;
import com.zenronor.module.chat.wx.ChatListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.Supplier;

import app.imageedit.util.PrefsDisplayUtils;
import app.loading.GlobalLoadingView;
import app.thread.ThreadPoolManager;
import app.ui.adapter.ChatsAdapter;
import app.ui.home.ChatFragment;
import app.ui.home.ChatPageFragment;
import app.ui.home.FacePackageFragment;
import app.ui.home.SettingsFragment;
import app.net.StubServerRule;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Tests reach the running server through stub.server; the failure tests stop it, null the
     * field, and later assign a newly started server.
     */
    @Rule
    public final StubServerRule stub = new StubServerRule();

    /**
     * setup() carries the activity through create, start and resume, so its fragments and views
     * exist on return; loads it started may still be in flight, which is why the tests wait with
     * until.
     */
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The refresh layout's listener, as a pull or a scroll to the end calls it. */
    static OnRefreshLoadMoreListener listener(SmartRefreshLayout layout) throws Exception {
        // The field is looked up by its private name, so if the layout class has no
        // mLoadMoreListener, getDeclaredField throws NoSuchFieldException and every test that uses
        // this helper fails.
        Field field = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        field.setAccessible(true);
        return (OnRefreshLoadMoreListener) field.get(layout);
    }

    /** Whether the layout still loads more at its end; a short page turns this off. */
    static boolean loadsMore(SmartRefreshLayout layout) throws Exception {
        // Reads the raw mEnableLoadMore flag by the same reflection, so the test sees the value
        // the fragment last set.
        Field field = SmartRefreshLayout.class.getDeclaredField("mEnableLoadMore");
        field.setAccessible(true);
        return field.getBoolean(layout);
    }

    /** The status view of a loading holder, once it shows the failed state with its retry. */
    static GlobalLoadingView failed(Supplier<g.j.a.h.a.c_2> holder) {
        // The null check comes first so the poll does not throw before the holder is set; the wait
        // ends only once the retry button is visible.
        until(() -> holder.get() != null && ((GlobalLoadingView) holder.get().statusView).buttonView.getVisibility() == View.VISIBLE);
        GlobalLoadingView status = (GlobalLoadingView) holder.get().statusView;
        // The title is asserted too, so a visible button in any state other than failure does not
        // pass.
        assertEquals("加载失败", status.titleView.getText().toString());
        return status;
    }

    /**
     * Returns the resource id the tab icon's drawable was created from, which tells the select and
     * normal mipmaps apart.
     */
    static int icon(View tab) {
        return shadowOf(((ImageView) tab.findViewById(R.id.iv_tab_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void threeTabsFollowThePagerBothWays() {
        MainActivity activity = launch();
        // Three tabs: face packages at 0 (selected on launch), chat scripts at 1, settings at 2.
        assertEquals(3, activity.tabLayout.getChildCount());
        assertEquals("话术", ((TextView) activity.tabLayout.getChildAt(1).findViewById(R.id.tv_tab_title)).getText().toString());
        assertEquals(R.mipmap.ic_tab_face_package_select, icon(activity.tabLayout.getChildAt(0)));
        assertEquals(R.mipmap.ic_tab_set_normal, icon(activity.tabLayout.getChildAt(2)));

        // A tab click must move the pager, and the settings icon must switch from
        // ic_tab_set_normal to ic_tab_set_select.
        activity.tabLayout.getChildAt(2).performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(R.mipmap.ic_tab_set_select, icon(activity.tabLayout.getChildAt(2)));

        // The other direction: moving the pager with no tab click must still update mCurrentTab
        // and the scripts tab icon.
        activity.viewPager.setCurrentItem(1);
        assertEquals(1, activity.tabLayout.mCurrentTab);
        assertEquals(R.mipmap.ic_tab_chat_select, icon(activity.tabLayout.getChildAt(1)));
    }

    @Test
    public void faceHomeShowsTheHeaderAndPagesOfTwentyWithTheIssuedUserId() throws Exception {
        MainActivity activity = launch();
        FacePackageFragment home = (FacePackageFragment) activity.pagerAdapter.fragments.get(0);
        // 21 rows are one ChatCategoryBean header at position 0 plus a first page of 20 packages,
        // the first with id 1.
        until(() -> home.adapter.dataList.size() == 21);
        ChatCategoryBean header = (ChatCategoryBean) home.adapter.dataList.get(0);
        assertEquals(3, header.getSceneBeanList().size());
        assertTrue(header.isFacePackageMake() && header.isChatMake());
        assertEquals(1, ((FacePackageBean) home.adapter.dataList.get(1)).getId());
        // The user id the server issued during launch is stored in prefs under "userId".
        assertEquals("u1", PrefsDisplayUtils.getPref(activity, "userId"));

        // Paging trace: 21 rows, then 41 after a second page of 20, then 46 after a third page of
        // only 5; a page shorter than 20 turns load-more off, and the server has tags for exactly
        // one user.
        OnRefreshLoadMoreListener listener = listener(home.refreshLayout);
        listener.onLoadMore(home.refreshLayout);
        until(() -> home.adapter.dataList.size() == 41);
        listener.onLoadMore(home.refreshLayout);
        until(() -> home.adapter.dataList.size() == 46);
        assertFalse(loadsMore(home.refreshLayout));
        assertEquals(1, stub.server.userTags.size());

        // Refresh resets the request to its first page at once, which the assertion checks before
        // the reload ends; the reload then replaces the list rather than appending, so the size
        // falls back to 21 with the header at 0.
        listener.onRefresh(home.refreshLayout);
        assertTrue(home.request.isFirst());
        until(() -> !home.request.isFirst());
        assertEquals(21, home.adapter.dataList.size());
        assertTrue(home.adapter.dataList.get(0) instanceof ChatCategoryBean);
        assertEquals(1, ((FacePackageBean) home.adapter.dataList.get(1)).getId());
    }

    @Test
    public void aFailedHomeLoadRetriesTheHeaderAndTheFirstPage() throws Exception {
        // With no server running at launch, the header and first-page loads both fail and the
        // fragment shows its failed status.
        stub.server.stop();
        stub.server = null;
        MainActivity activity = launch();
        FacePackageFragment home = (FacePackageFragment) activity.pagerAdapter.fragments.get(0);
        GlobalLoadingView status = failed(() -> home.loadingHolder);

        // A new server on the same configured port lets the retry succeed; one click on the status
        // view brings back both the header and the first page, as 21 rows led by the header.
        stub.server = StubApiServer.start(StubApiServer.configuredPort());
        status.performClick();
        until(() -> home.adapter.dataList.size() == 21 && home.adapter.dataList.get(0) instanceof ChatCategoryBean);
        assertEquals(1, ((FacePackageBean) home.adapter.dataList.get(1)).getId());
        // Once the data arrives, the status view is hidden with GONE.
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void tappingAFacePackageRecordsItTagsItAndOpensTheViewer() {
        MainActivity activity = launch();
        FacePackageFragment home = (FacePackageFragment) activity.pagerAdapter.fragments.get(0);
        until(() -> home.adapter.dataList.size() == 21);
        // Idling the main looper lets pending layout run, so the holder at position 1 exists;
        // without it findViewHolderForAdapterPosition can return null.
        ShadowLooper.idleMainLooper();
        FacePackageBean first = (FacePackageBean) home.adapter.dataList.get(1);
        home.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item).performClick();

        // One tap shows a dialog and puts the package url first in the adapter helper's urls;
        // tagging id 1 for user u1 on the server and writing the footprint row with id '1' finish
        // off the main thread, hence the two waits.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(first.getUrl(), home.adapter.helper.urls.get(0));
        until(() -> stub.server.userTags.get("u1").contains(1));
        until(() -> first.getUrl().equals(CollectionActivityTest.firstRow(
                "SELECT url FROM chat_face_package_footprint WHERE id = '1'")));
    }

    @Test
    public void makeChatOpensTheChatListAndMakeFaceNeedsStoragePermission() {
        MainActivity activity = launch();
        FacePackageFragment home = (FacePackageFragment) activity.pagerAdapter.fragments.get(0);
        until(() -> home.adapter.dataList.size() == 21);
        ShadowLooper.idleMainLooper();
        // Position 0 is the header row that holds the make-chat and make-face buttons.
        View header = home.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        header.findViewById(R.id.ivMakeChat).performClick();
        assertEquals(ChatListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Clearing the started activities keeps the chat-list intent from being read by the later
        // checks.
        shadowOf(activity).clearNextStartedActivities();

        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        header.findViewById(R.id.ivMakeFace).performClick();
        // Storage is not granted yet, so the tap requests read and write permissions, with write
        // second.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        int denied = PackageManager.PERMISSION_DENIED;
        // The denial is delivered by hand with request code 1; both results denied give the
        // "未赋予权限" toast and start nothing.
        activity.onRequestPermissionsResult(1, storage, new int[]{denied, denied});
        assertEquals("未赋予权限", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clearNextStartedActivities();

        // Once both permissions are granted, the same tap skips the request and starts the picture
        // chooser for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        header.findViewById(R.id.ivMakeFace).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectPictureActivity.class.getName(), chooser.intent.getComponent().getClassName());
        // Returning imgPath from the chooser makes the activity start the editor for a result,
        // with that path as its input and an output file in a fixed folder under the public
        // Pictures directory.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("imgPath", "/sdcard/a.png"));
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("/sdcard/a.png", editor.getStringExtra(EditImageActivity.FILE_PATH));
        File output = new File(editor.getStringExtra(EditImageActivity.EXTRA_OUTPUT));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "xinlanedit"),
                output.getParentFile());
    }

    @Test
    public void chatScriptsHaveATabPerSceneAndCopyAnAnswer() throws Exception {
        MainActivity activity = launch();
        ChatPageFragment page = (ChatPageFragment) activity.pagerAdapter.fragments.get(1);
        // The server gives four scenes, one tab each; the third is titled "晚安".
        until(() -> page.tabLayout.tabsContainer.getChildCount() == 4);
        assertEquals("晚安", ((TextView) page.tabLayout.tabsContainer.getChildAt(2)).getText().toString());
        ChatFragment scene = (ChatFragment) page.sceneAdapter.fragments.get(0);
        // The first scene loads 10 rows; one more page adds only 2, making 12, and that short page
        // turns load-more off.
        until(() -> scene.adapter.dataList.size() == 10);
        listener(scene.refreshLayout).onLoadMore(scene.refreshLayout);
        until(() -> scene.adapter.dataList.size() == 12);
        assertFalse(loadsMore(scene.refreshLayout));
        page.tabLayout.tabsContainer.getChildAt(3).performClick();
        assertEquals(3, page.viewPager.getCurrentItem());

        // Switching the outer tab to scripts and the inner pager back from scene 3 to scene 0 puts
        // the first scene's rows on screen to be laid out.
        activity.tabLayout.getChildAt(1).performClick();
        page.tabLayout.tabsContainer.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        ChatsAdapter.ChatViewHolder row = (ChatsAdapter.ChatViewHolder) scene.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Q：你好呀", row.femaleText.getText().toString());
        // Child 0 of linesContainer is a group of lines; its child 1 is the second answer.
        View secondAnswer = ((android.view.ViewGroup) row.linesContainer.getChildAt(0)).getChildAt(1);
        assertEquals("A：今天过得怎么样", ((TextView) secondAnswer.findViewById(R.id.tvMale)).getText().toString());
        // The row shows "A：今天过得怎么样" but the clipboard gets "今天过得怎么样", without the "A：" prefix, and
        // a success toast is shown.
        secondAnswer.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("今天过得怎么样", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制话术成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedSceneLoadShowsTheFailedStatusAndRetryReloads() throws Exception {
        // With no server, the scene list fails to load and the page shows its failed status.
        stub.server.stop();
        stub.server = null;
        MainActivity activity = launch();
        ChatPageFragment page = (ChatPageFragment) activity.pagerAdapter.fragments.get(1);
        GlobalLoadingView status = failed(() -> page.loadingHolder);

        // Retry against a new server reloads the four scene tabs and hides the status view.
        stub.server = StubApiServer.start(StubApiServer.configuredPort());
        status.performClick();
        until(() -> page.tabLayout.tabsContainer.getChildCount() == 4);
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void settingsPrivacyOpensThePrivacyPage() {
        MainActivity activity = launch();
        SettingsFragment settings = (SettingsFragment) activity.pagerAdapter.fragments.get(2);
        // As a tab, settings shows the title "设置" with its back button hidden.
        assertEquals("设置", ((TextView) settings.getView().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, settings.getView().findViewById(R.id.ivBack).getVisibility());
        // The privacy button starts NormalWebActivity with the policy address in the "url" extra,
        // and the main activity does not finish.
        settings.getView().findViewById(R.id.btnPrivacyPolicy).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://privacy.example/pages/privacy/index", web.getStringExtra("url"));
        assertFalse(activity.isFinishing());
    }
}
