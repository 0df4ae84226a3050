/*
 * Exercises SearchActivity's hot words, recent history and type switch, and the hand-off from
 * SearchFacePackageActivity through EventBus. open builds the activity with an optional keyword
 * extra, type fills a box and fires the search action, and tags reads the texts a HistoryView
 * shows, in order. Recent history outlives an activity instance, so a later open shows what an
 * earlier one stored, and clearing it empties it for later instances too.
 */
package com.zenronor.app.ui.activity;

import static app.net.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenronor.app.R;
import com.zenronor.app.ui.widget.HistoryView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.text.SearchEvent;
import app.net.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    static SearchActivity open(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("keyword", keyword);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * onEditorAction with IME_ACTION_SEARCH runs the box's action listener as the keyboard's
     * search key would.
     */
    static void type(TextView box, String text) {
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Children are read in layout order, so index 0 is the first tag shown.
     */
    static List<String> tags(HistoryView view) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.tagLayout.getChildCount(); i++) {
            texts.add(((TextView) view.tagLayout.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void hotWordsFromTheServerShowAsTagsAndATapSearchesIt() {
        SearchActivity activity = open(null);
        // The server gives five hot words, shown in order with "开心" first; tapping the second one
        // searches it, and it becomes the only recent term.
        until(() -> activity.hotHistory.tagLayout.getChildCount() == 5);
        assertEquals(View.VISIBLE, activity.hotHistory.getVisibility());
        assertEquals("开心", tags(activity.hotHistory).get(0));
        activity.hotHistory.tagLayout.getChildAt(1).performClick();
        assertEquals(Arrays.asList("晚安"), tags(activity.recentHistory));
    }

    @Test
    public void typedTermsGoToHistoryNewestFirstWithoutBlanksOrRepeatsAndAtMost14() {
        SearchActivity activity = open(null);
        assertEquals(View.GONE, activity.recentHistory.getVisibility());
        // A term of two spaces is not recorded, so the recent list stays hidden.
        type(activity.searchEdit, "  ");
        assertEquals(View.GONE, activity.recentHistory.getVisibility());
        // Trace: after 词1 to 词15 the list holds the newest 14, 词15 down to 词2; searching 词9 again
        // moves it to the front instead of adding a copy, giving 词9, 词15 … 词10, 词8 … 词2, still 14.
        for (int i = 1; i <= 15; i++) {
            type(activity.searchEdit, "词" + i);
        }
        type(activity.searchEdit, "词9");
        List<String> shown = tags(activity.recentHistory);
        assertEquals(14, shown.size());
        assertEquals("词9", shown.get(0));
        assertEquals("词15", shown.get(1));
        assertEquals("词2", shown.get(13));

        // A new instance shows the same list; clearing it hides the view with a toast, and a third
        // instance finds nothing stored.
        SearchActivity again = open(null);
        assertEquals(shown, tags(again.recentHistory));
        again.recentHistory.clearButton.performClick();
        assertEquals(View.GONE, again.recentHistory.getVisibility());
        assertEquals("清除历史记录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, open(null).recentHistory.getVisibility());
    }

    @Test
    public void theTypeSwitchChoosesWhereASearchGoes() {
        SearchActivity activity = open(null);
        // currentType starts as typeFace and follows the radio group in both directions.
        assertEquals(activity.typeFace, activity.currentType);
        activity.typeGroup.check(R.id.rbtnChat);
        assertEquals(activity.typeChat, activity.currentType);
        activity.typeGroup.check(R.id.rbtnFace);
        assertEquals(activity.typeFace, activity.currentType);
    }

    @Test
    public void thePassedKeywordFillsTheBoxAndASearchEventReplacesIt() {
        // The keyword extra fills the box; a posted SearchEvent with an empty value leaves the
        // text alone, and a non-empty one replaces it.
        SearchActivity activity = open("晚安");
        assertEquals("晚安", activity.searchEdit.getText().toString());
        EventBus.getDefault().post(new SearchEvent(""));
        assertEquals("晚安", activity.searchEdit.getText().toString());
        EventBus.getDefault().post(new SearchEvent("早安"));
        assertEquals("早安", activity.searchEdit.getText().toString());
    }

    public static class Events {
        final List<String> values = new ArrayList<>();

        @Subscribe
        public void onEvent(SearchEvent event) {
            values.add(event.value);
        }
    }

    @Test
    public void faceSearchFromChatSearchPostsTheTermAndCloses() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFacePackageActivity.class)
                    .putExtra("keyword", "约会").putExtra("isChatsToSearch", true);
            SearchFacePackageActivity activity = Robolectric.buildActivity(SearchFacePackageActivity.class, intent).setup().get();
            assertEquals("约会", activity.searchEdit.getText().toString());
            type(activity.searchEdit, "幽默");
            assertTrue(activity.isFinishing());
            assertEquals(Arrays.asList("幽默"), events.values);
            // Pending main-thread work runs before the subscriber is removed in finally, which
            // also runs when an assertion fails, so the default bus never keeps it for later
            // tests.
            ShadowLooper.idleMainLooper();
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
