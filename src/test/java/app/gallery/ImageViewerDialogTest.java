/*
 * Drives ImageViewerDialog on a Robolectric FootprintActivity against a stub server. The tests
 * cover paging and its counter, collecting a url into the collection table and reading that state
 * back, and saving the shown image before handing a copy to the image editor. Background work is
 * awaited with until, because the dialog's effects land asynchronously.
 */
package app.gallery;

import static app.net.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.ImageView;

import com.zenronor.app.R;
import com.zenronor.app.ui.activity.FootprintActivity;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import app.cache.db.FacePackageDbHelper;
import app.thread.ThreadPoolManager;
import app.net.StubServerRule;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerDialogTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    private Activity activity;
    private ImageViewerDialog viewer;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(FootprintActivity.class).setup().get();
        viewer = new ImageViewerDialog(activity);
    }

    /** Reads the table on the app's database thread, after the work queued there. */
    private static int collectedRows(String url) {
        try {
            // Submitting to the same single-thread executor queues this read behind any insert or
            // delete already queued, so the count reflects them; get blocks until the read runs,
            // and any failure surfaces as an AssertionError.
            return ThreadPoolManager.getInstance().executor.submit(() -> {
                try (Cursor c = FacePackageDbHelper.getInstance(RuntimeEnvironment.getApplication(), 1).getDatabase()
                        .rawQuery("SELECT * FROM chat_face_package_collection WHERE id = ?", new String[]{url})) {
                    return c.getCount();
                }
            }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private int collectIcon() {
        // The resource id the collect icon was created from tells collected from uncollected.
        return shadowOf(viewer.collectButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsAPagePerUrlWithACounterThatFollowsThePage() {
        // Three urls opened at index 1: the counter shows position plus one over the count, so
        // 2/3, then 3/3 after moving to index 2.
        viewer.loadImages(Arrays.asList("file:///a.png", "file:///b.png", "file:///c.png"), 1);
        viewer.show();
        assertEquals(3, viewer.viewPager.getAdapter().getCount());
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals("2/3", viewer.countView.getText().toString());
        viewer.viewPager.setCurrentItem(2);
        assertEquals("3/3", viewer.countView.getText().toString());
        // currentPosition tracks the pager's index as the page changes.
        assertEquals(2, viewer.currentPosition);
    }

    @Test
    public void collectTogglesTheShownPagesRowAndTheIconAndIsReadBackOnOpen() {
        String url = "file:///a.png";
        viewer.loadImages(Arrays.asList(url, "file:///b.png"), 0);
        viewer.show();
        // This click comes before the page's collected state has loaded, so it must change
        // nothing.
        viewer.collectButton.performClick(); // before the state is known: nothing happens
        ImageView page = viewer.pageViews.get(0).findViewById(R.id.widget_scale_image_view);
        // A non-null tag on the page's image marks the loaded state here; the icon then still
        // reads uncollected, showing the early click was ignored.
        until(() -> page.getTag() != null);
        assertEquals(R.mipmap.ic_collect, collectIcon());

        viewer.collectButton.performClick();
        assertEquals(R.mipmap.ic_collected, collectIcon());
        // The icon flips at once, while the row appears only after the queued insert has run.
        until(() -> collectedRows(url) == 1);

        // A fresh dialog on the same url must pick up the stored row and show the collected icon.
        ImageViewerDialog reopened = new ImageViewerDialog(activity);
        reopened.loadImages(Collections.singletonList(url), 0);
        reopened.show();
        until(() -> shadowOf(reopened.collectButton.getDrawable()).getCreatedFromResId() == R.mipmap.ic_collected);

        viewer.collectButton.performClick();
        assertEquals(R.mipmap.ic_collect, collectIcon());
        // Clicking again removes the row and resets the icon.
        until(() -> collectedRows(url) == 0);
    }

    @Test
    public void saveWritesTheShownImageToPicturesAndMakeThenOpensTheEditor() {
        // Grants storage permissions up front for the save and make steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File source = new File(StubApiServer.DIR + "images/blue.png");
        // Index 1 selects blue.png, so the saved file must match that source's size, not red's.
        viewer.loadImages(Arrays.asList(stub.server.baseUrl + "images/red.png", stub.server.baseUrl + "images/blue.png"), 1);
        viewer.show();

        viewer.saveButton.performClick();
        until(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        assertEquals(source.length(), saved[0].length());

        viewer.makeButton.performClick();
        Intent[] editor = new Intent[1];
        // Polls the shadow's started-for-result intents and keeps the first one seen, since the
        // editor may be launched after the click returns.
        until(() -> {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                editor[0] = started.intent;
            }
            return editor[0] != null;
        });
        assertNotNull(editor[0]);
        assertEquals(EditImageActivity.class.getName(), editor[0].getComponent().getClassName());
        // FILE_PATH names a copy in Pictures with the same size as the source.
        File edited = new File(editor[0].getStringExtra(EditImageActivity.FILE_PATH));
        assertEquals(source.length(), edited.length());
        assertTrue(edited.getParentFile().equals(pictures));
        // Building the editor on that intent must leave the file's length unchanged.
        Robolectric.buildActivity(EditImageActivity.class, editor[0]).setup();
        assertEquals(source.length(), edited.length());
    }
}
