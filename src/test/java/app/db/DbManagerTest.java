/*
 * Robolectric tests for the paged query and for the shared reference count of the database helper.
 * One test inserts fifteen collection rows and reads back a page; the other acquires twice and
 * checks that the database stays open until the second release.
 */
package app.db;

import static app.net.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.zenronor.app.ui.activity.CollectionActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.cache.db.FacePackageDbHelper;
import app.cache.model.FacePackageCollection;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    @Test
    public void queryPageSkipsThePagesBeforeItAndReleasesOnlyWhatItTook() {
        // Reset first, because the counter is static and other tests may leave it changed.
        OpenHelperManager.referenceCount = 0;
        // update_time runs from 1 to 15, so ascending order matches insertion order.
        for (int i = 1; i <= 15; i++) {
            CollectionActivityTest.insert("chat_face_package_collection", "id" + i, null, i);
        }
        List<Object> rows = new ArrayList<>();
        boolean[] done = {false};
        // Page 2 of size 10 skips rows 1 to 10 and leaves rows 11 to 15: five rows, the first
        // being id11.
        DbManager.getInstance().queryPage("chat_face_package_collection", 2, 10, "update_time", "asc",
                new ObjectListCollector(CursorDispatcher.getInstance(), rows, list -> done[0] = true));
        until(() -> done[0]);
        assertEquals(5, rows.size());
        assertEquals("id11", ((FacePackageCollection) rows.get(0)).url);
        // Back at zero, showing the query released exactly the references it took.
        assertEquals(0, OpenHelperManager.referenceCount);
    }

    @Test
    public void helperClosesOnlyWhenTheLastReferenceIsReleased() {
        FacePackageDbHelper helper = FacePackageDbHelper.getInstance(RuntimeEnvironment.getApplication(), 1);
        SQLiteDatabase db = helper.getDatabase();
        OpenHelperManager.referenceCount = 0;
        OpenHelperManager.acquire();
        OpenHelperManager.acquire();
        // One release of two leaves the count at one, so the database must stay open.
        OpenHelperManager.release(helper);
        assertTrue(db.isOpen());
        OpenHelperManager.release(helper);
        assertFalse(db.isOpen());
        assertEquals(0, OpenHelperManager.referenceCount);
    }
}
