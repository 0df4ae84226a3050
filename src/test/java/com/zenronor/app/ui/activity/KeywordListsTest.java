/*
 * Tests the keyword list screens, FacePackageActivity, ChatsListActivity and SceneListActivity,
 * against the stub server that StubServerRule starts for each test. open builds an activity from
 * string extras given as key, value pairs, and nextRoute takes the next activity start that
 * Robolectric recorded, to see where a search box leads. Paging goes through the refresh layout's
 * listener obtained from MainActivityTest. Failure and empty states are read from each screen's
 * loadingHolder status view.
 */
package com.zenronor.app.ui.activity;

import static app.net.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenronor.app.R;
import com.zenronor.app.bean.FacePackageBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import app.loading.GlobalLoadingView;
import app.text.SearchEvent;
import app.net.StubServerRule;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class KeywordListsTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    static <T extends android.app.Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras must come in pairs; an odd count makes extras[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
    }

    static Intent nextRoute() {
        // Each call takes one recorded start from the queue, so calls must match the starts in
        // order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void facePackageListPagesThirtyAtATimeForItsKeyword() throws Exception {
        FacePackageActivity all = open(FacePackageActivity.class);
        assertEquals("表情包", title(all));
        // With 30 per page, the 45 packages load as 30, then 15 on load more, and then nothing
        // remains; refresh returns to 30.
        until(() -> all.adapter.dataList.size() == 30);
        OnRefreshLoadMoreListener listener = MainActivityTest.listener(all.refreshLayout);
        listener.onLoadMore(all.refreshLayout);
        until(() -> all.adapter.dataList.size() == 45);
        assertFalse(MainActivityTest.loadsMore(all.refreshLayout));
        listener.onRefresh(all.refreshLayout);
        until(() -> all.adapter.dataList.size() == 30);

        // The keyword extra sets both the title and the search box and limits the list to 11
        // matches, whose first id is 2 and not 1.
        FacePackageActivity night = open(FacePackageActivity.class, "keyword", "晚安");
        assertEquals("晚安", title(night));
        assertEquals("晚安", night.searchEdit.getText().toString());
        until(() -> night.adapter.dataList.size() == 11);
        assertEquals(2, ((FacePackageBean) night.adapter.dataList.get(0)).getId());

        // Tapping the box opens SearchActivity with the current keyword rather than searching in
        // place.
        night.searchEdit.performClick();
        Intent search = nextRoute();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("晚安", search.getStringExtra("keyword"));

        // A SearchEvent on EventBus replaces the text at once, and the list reloads to 11 items
        // beginning with id 3.
        EventBus.getDefault().post(new SearchEvent("幽默"));
        assertEquals("幽默", night.searchEdit.getText().toString());
        until(() -> {
            // idleFor moves the looper clock forward, so work posted with a delay runs;
            // idleMainLooper alone runs only tasks that are already due.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return night.adapter.dataList.size() == 11 && ((FacePackageBean) night.adapter.dataList.get(0)).getId() == 3;
        });
        night.cancelView.performClick();
        assertTrue(night.isFinishing());
    }

    @Test
    public void chatListSearchesItsKeywordAndItsBoxSearchesChatsAndPagesThemAll() throws Exception {
        ChatsListActivity activity = open(ChatsListActivity.class, "keyword", "晚安");
        assertEquals("话术列表", title(activity));
        until(() -> activity.adapter.dataList.size() == 1);
        assertEquals("我要睡了", activity.adapter.dataList.get(0).getFemale());
        activity.searchEdit.performClick();
        Intent search = nextRoute();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("晚安", search.getStringExtra("keyword"));
        // isChatsToSearch marks the search as one over chats.
        assertTrue(search.getBooleanExtra("isChatsToSearch", false));

        ChatsListActivity all = open(ChatsListActivity.class);
        // Without a keyword all 18 chats load: 10, then 8 on load more.
        until(() -> all.adapter.dataList.size() == 10);
        MainActivityTest.listener(all.refreshLayout).onLoadMore(all.refreshLayout);
        until(() -> all.adapter.dataList.size() == 18);
        assertFalse(MainActivityTest.loadsMore(all.refreshLayout));
    }

    @Test
    public void sceneListShowsTheScriptsOfItsSceneUnderItsName() throws Exception {
        // id goes in as an int extra and name becomes the title. Scene 1's 12 scripts load as 10,
        // then 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneListActivity.class)
                .putExtra("id", 1).putExtra("name", "开场白");
        SceneListActivity activity = Robolectric.buildActivity(SceneListActivity.class, intent).setup().get();
        assertEquals("开场白", title(activity));
        until(() -> activity.adapter.dataList.size() == 10);
        MainActivityTest.listener(activity.refreshLayout).onLoadMore(activity.refreshLayout);
        until(() -> activity.adapter.dataList.size() == 12);
        assertFalse(MainActivityTest.loadsMore(activity.refreshLayout));
        ShadowLooper.idleMainLooper();
    }

    static SceneListActivity openScene(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneListActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(SceneListActivity.class, intent).setup().get();
    }

    @Test
    public void sceneListFailsWithRetryAndShowsEmptyForNoRows() throws Exception {
        // Stopping the server makes the first load fail, and failed waits for the failed state and
        // returns its status view. The restart uses the same configured port and replaces
        // stub.server, so the rule's after stops the new server.
        stub.server.stop();
        SceneListActivity failed = openScene(1);
        GlobalLoadingView status = MainActivityTest.failed(() -> failed.loadingHolder);
        stub.server = StubApiServer.start(StubApiServer.configuredPort());
        status.performClick();
        until(() -> failed.adapter.dataList.size() == 10);
        assertEquals(View.GONE, status.getVisibility());

        // An unknown scene also ends in the failed state, not the empty one.
        SceneListActivity unknown = openScene(99);
        MainActivityTest.failed(() -> unknown.loadingHolder);

        // Adding scene 9 to the stub data gives a scene the server knows but with no chats, so the
        // screen shows the empty state without a retry button. loadingHolder is checked for null
        // because it may not exist yet when the wait starts.
        stub.server.data.getJSONArray("scenes").add(new JSONObject().fluentPut("id", 9));
        SceneListActivity none = openScene(9);
        until(() -> none.loadingHolder != null && ((GlobalLoadingView) none.loadingHolder.statusView).titleView.getText().toString().equals("暂无数据"));
        assertEquals(View.GONE, ((GlobalLoadingView) none.loadingHolder.statusView).buttonView.getVisibility());
    }
}
