/*
 * Opens AboutMeActivity and checks the version line, which carries the manifest version, checks
 * the title, and checks that tapping back finishes the activity.
 */
package com.zenronor.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zenronor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutMeActivityTest {

    @Test
    public void showsTheManifestVersionUnderItsTitle() {
        AboutMeActivity activity = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        assertEquals("版本号V 1.0.0", ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        activity.findViewById(R.id.ivBack).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
