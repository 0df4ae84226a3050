/*
 * Tests CollectionActivity against rows written directly into the app's face package database. It
 * checks newest-first order by update_time, a two-column grid, paging ten rows at a time, the
 * image viewer opened from a cell, and the GlobalLoadingView status layer. Database reads and
 * writes are submitted to ThreadPoolManager's executor and awaited, so they are ordered with the
 * app's own database work. Screen updates arrive asynchronously and are waited on with
 * Await.until. The helpers are static so other screen tests can reuse them.
 */
package com.zenronor.app.ui.activity;

import static app.net.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenronor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.cache.db.FacePackageDbHelper;
import app.cache.model.FacePackageCollection;
import app.gallery.ImageViewerDialog;
import app.loading.GlobalLoadingView;
import app.thread.ThreadPoolManager;
import app.ui.base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    /** Writes a row on the app's database thread, after the work queued there. */
    public static void insert(String table, String id, String url, long time) {
        try {
            // Blocking on get means the row exists before the caller continues, and any exception
            // inside the task comes out of get and fails the test.
            ThreadPoolManager.getInstance().executor.submit(() -> {
                SQLiteDatabase db = FacePackageDbHelper.getInstance(RuntimeEnvironment.getApplication(), 1).getDatabase();
                ContentValues values = new ContentValues();
                values.put("id", id);
                // url is optional: collection rows pass null and keep the image in id, while
                // footprint rows set both.
                if (url != null) {
                    values.put("url", url);
                }
                // update_time is the column that decides the newest-first order on screen.
                values.put("update_time", time);
                db.insert(table, null, values);
            }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The first column of the query's first row (null for none), read on the app's database thread. */
    public static String firstRow(String sql) {
        try {
            return ThreadPoolManager.getInstance().executor.submit(() -> {
                try (android.database.Cursor c = FacePackageDbHelper.getInstance(RuntimeEnvironment.getApplication(), 1)
                        .getDatabase().rawQuery(sql, null)) {
                    // try-with-resources closes the cursor on the executor thread that opened it.
                    return c.moveToFirst() ? c.getString(0) : null;
                }
            }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static GlobalLoadingView statusView(BaseActivity<?> activity) {
        // The status view is read through the activity's loadingHolder and cast, because the tests
        // inspect its title and button.
        return (GlobalLoadingView) activity.loadingHolder.statusView;
    }

    @Test
    public void showsCollectedImagesNewestFirstAndOpensTheViewerOnATappedCell() {
        // Times 100, 300 and 200 should show as b, c, a, with b at index 0 and a at index 2.
        insert("chat_face_package_collection", "file:///a.png", null, 100);
        insert("chat_face_package_collection", "file:///b.png", null, 300);
        insert("chat_face_package_collection", "file:///c.png", null, 200);
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        until(() -> activity.adapter.getItemCount() == 3);
        assertEquals("file:///b.png", ((FacePackageCollection) activity.adapter.items.get(0)).url);
        assertEquals("file:///a.png", ((FacePackageCollection) activity.adapter.items.get(2)).url);
        assertEquals(2, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, statusView(activity).getVisibility());

        // Idling lets RecyclerView lay out its holders; findViewHolderForAdapterPosition returns
        // null for a position that is not yet bound.
        ShadowLooper.idleMainLooper();
        activity.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_item).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        // The viewer gets only the tapped image, so its counter reads 1/1 and its url list holds
        // a.png alone.
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.widget_scale_image_count)).getText().toString());
        assertEquals("file:///a.png", activity.adapter.helper.urls.get(0));
    }

    @Test
    public void pullUpLoadsPastTenRowsAndPullDownDropsAnUncollectedOne() throws Exception {
        // Rows with times 1 to 11 give a first page of 11 down to 2. Load more adds row 1 for 11
        // in all, and nothing more remains to load.
        for (int i = 1; i <= 11; i++) {
            insert("chat_face_package_collection", "file:///" + i + ".png", null, i);
        }
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        until(() -> activity.adapter.getItemCount() == 10);
        OnRefreshLoadMoreListener listener = MainActivityTest.listener(activity.refreshLayout);
        listener.onLoadMore(activity.refreshLayout);
        until(() -> activity.adapter.getItemCount() == 11);
        assertFalse(MainActivityTest.loadsMore(activity.refreshLayout));

        ShadowLooper.idleMainLooper();
        // Position 0 is 11.png, the newest row; it is opened and then un-collected.
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        ImageViewerDialog viewer = activity.adapter.helper;
        // The collect button is tapped only after the first page's image view has a tag, and the
        // test depends on that order.
        until(() -> viewer.pageViews.get(0).findViewById(R.id.widget_scale_image_view).getTag() != null);
        // The image is already collected, so this tap removes it. The refresh below then reloads
        // from the first page: 10 rows remain, newest first 10.png.
        viewer.collectButton.performClick();
        listener.onRefresh(activity.refreshLayout);
        until(() -> activity.adapter.getItemCount() == 10);
        assertEquals("file:///10.png", ((FacePackageCollection) activity.adapter.items.get(0)).url);
    }

    @Test
    public void statusLayerShowsLoadingEmptyAndFailedWithARetryThatReloads() {
        // Only create runs first, so the status layer shows its loading title before start and
        // resume trigger the load of the empty table.
        ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class).create();
        CollectionActivity activity = controller.get();
        GlobalLoadingView status = statusView(activity);
        assertEquals("加载中…", status.titleView.getText().toString());
        controller.start().resume().visible();
        until(() -> "暂无数据".contentEquals(status.titleView.getText()));
        assertEquals(View.VISIBLE, status.getVisibility());

        // The failed state is forced directly and must show a retry button.
        activity.showFailedState();
        assertEquals("加载失败", status.titleView.getText().toString());
        assertEquals(View.VISIBLE, status.buttonView.getVisibility());
        // The row is inserted before the retry, so the reload finds one item and the status layer
        // hides. The tap is on the status view itself, which shows loading again straight away.
        insert("chat_face_package_collection", "file:///a.png", null, 100);
        status.performClick();
        assertEquals("加载中…", status.titleView.getText().toString());
        until(() -> activity.adapter.getItemCount() == 1);
        assertEquals(View.GONE, status.getVisibility());
    }
}
