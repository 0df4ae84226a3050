/*
 * Checks which activity each navigation control starts, reading the next started intent with
 * nextRoute and a screen's title with title, both from KeywordListsTest. Splash consent, the
 * settings buttons on both the settings tab and SettingActivity, the search box with its type
 * switch, and the home search box and scene chips are each pressed, and the target class and
 * keyword extra are asserted. Some targets are then built from the captured intent to check that
 * they start with it.
 */
package com.zenronor.app.ui.activity;

import static app.net.Await.until;
import static com.zenronor.app.ui.activity.KeywordListsTest.nextRoute;
import static com.zenronor.app.ui.activity.KeywordListsTest.title;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ui.home.FacePackageFragment;
import app.net.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    /**
     * Only the target class name is compared; extras are checked by the callers that need them.
     */
    private static void assertRoute(Class<?> screen) {
        assertEquals(screen.getName(), nextRoute().getComponent().getClassName());
    }

    /**
     * Used on both the settings tab's view and SettingActivity's decor view, so both screens must
     * have these button ids and route them to the same three activities.
     */
    private static void assertSettingButtonsRoute(View root) {
        root.findViewById(R.id.btnCollection).performClick();
        assertRoute(CollectionActivity.class);
        root.findViewById(R.id.btnFootprint).performClick();
        assertRoute(FootprintActivity.class);
        root.findViewById(R.id.btnAboutMe).performClick();
        assertRoute(AboutMeActivity.class);
    }

    @Test
    public void agreeingOnTheSplashOpensTheMainScreen() {
        // A fresh run has no stored consent, so the privacy dialog is showing; agreeing routes to
        // MainActivity, and building MainActivity from that intent checks that it starts with it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();
        Intent main = nextRoute();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    @Test
    public void settingsTabAndSettingScreenOpenCollectionFootprintAndAbout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSettingButtonsRoute(main.pagerAdapter.fragments.get(2).getView());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", title(setting));
        assertSettingButtonsRoute(setting.getWindow().getDecorView());
    }

    @Test
    public void searchOpensTheListOfItsTypeWithTheKeyword() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.searchEdit.setText("约会");
        // The face type is selected by default, so the search routes to FacePackageActivity, whose
        // title is the keyword.
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent faces = nextRoute();
        assertEquals(FacePackageActivity.class.getName(), faces.getComponent().getClassName());
        FacePackageActivity list = Robolectric.buildActivity(FacePackageActivity.class, faces).setup().get();
        assertEquals("约会", title(list));

        // After the switch to chat, the same search routes to ChatsListActivity and passes the
        // term in the "keyword" extra.
        search.typeGroup.check(R.id.rbtnChat);
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent chats = nextRoute();
        assertEquals(ChatsListActivity.class.getName(), chats.getComponent().getClassName());
        assertEquals("约会", chats.getStringExtra("keyword"));
    }

    @Test
    public void homeSearchBoxAndSceneChipsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FacePackageFragment home = (FacePackageFragment) main.pagerAdapter.fragments.get(0);
        // The home search box acts as a button and opens SearchActivity without searching.
        home.searchEdit.performClick();
        assertRoute(SearchActivity.class);

        until(() -> home.adapter.dataList.size() == 21);
        ShadowLooper.idleMainLooper();
        // The chips are a nested RecyclerView inside the header at position 0; chip 1 is "约会",
        // which opens the face list with that keyword.
        RecyclerView chips = home.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView);
        chips.getChildAt(1).findViewById(R.id.tvScene).performClick();
        Intent list = nextRoute();
        assertEquals(FacePackageActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("约会", list.getStringExtra("keyword"));
    }
}
