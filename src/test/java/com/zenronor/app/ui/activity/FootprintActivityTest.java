/*
 * Tests FootprintActivity with rows written straight into the footprint table, each with a package
 * id in id and an image url in url. The screen lists them newest first by update_time and pages
 * ten at a time. Tapping a cell opens the viewer on the row's url. Pull-up loading and pull-down
 * refresh are driven through the refresh layout's listener.
 */
package com.zenronor.app.ui.activity;

import static app.net.Await.until;
import static com.zenronor.app.ui.activity.CollectionActivityTest.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenronor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.cache.model.FacePackageFootprint;

@RunWith(RobolectricTestRunner.class)
public class FootprintActivityTest {

    @Test
    public void showsOpenedFacePackagesNewestFirstAndOpensTheViewerOnTheirUrl() {
        // update_time 100 and 200 put package 2 first.
        insert("chat_face_package_footprint", "1", "file:///one.png", 100);
        insert("chat_face_package_footprint", "2", "file:///two.png", 200);
        FootprintActivity activity = Robolectric.buildActivity(FootprintActivity.class).setup().get();
        until(() -> activity.adapter.getItemCount() == 2);
        FacePackageFootprint newest = (FacePackageFootprint) activity.adapter.items.get(0);
        assertEquals("2", newest.packageId);
        assertEquals("file:///two.png", newest.url);

        ShadowLooper.idleMainLooper();
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The viewer receives the row's url, not its package id.
        assertEquals("file:///two.png", activity.adapter.helper.urls.get(0));
    }

    @Test
    public void pullUpLoadsTheRowsPastTheFirstTenAndPullDownStartsAgain() throws Exception {
        // The ids equal their times 1 to 13. The first page shows 13 down to 4, load more adds 3
        // to 1, so index 12 holds package 1.
        for (int i = 1; i <= 13; i++) {
            insert("chat_face_package_footprint", String.valueOf(i), "file:///" + i + ".png", i);
        }
        FootprintActivity activity = Robolectric.buildActivity(FootprintActivity.class).setup().get();
        until(() -> activity.adapter.getItemCount() == 10);
        OnRefreshLoadMoreListener listener = MainActivityTest.listener(activity.refreshLayout);
        listener.onLoadMore(activity.refreshLayout);
        until(() -> activity.adapter.getItemCount() == 13);
        assertFalse(MainActivityTest.loadsMore(activity.refreshLayout));
        assertEquals("1", ((FacePackageFootprint) activity.adapter.items.get(12)).packageId);
        // Refresh starts again from the first page: 10 rows with package 13 on top.
        listener.onRefresh(activity.refreshLayout);
        until(() -> activity.adapter.getItemCount() == 10);
        assertEquals("13", ((FacePackageFootprint) activity.adapter.items.get(0)).packageId);
    }
}
