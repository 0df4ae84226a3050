/*
 * Covers the privacy consent shown by SplashActivity. A first launch shows a dialog that cannot be
 * cancelled; its policy link opens the web page, disagreeing finishes without storing consent, and
 * agreeing stores AGREE_PRIVACY_POLICY and finishes. A later launch with consent stored shows no
 * dialog and finishes at once.
 */
package com.zenronor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenronor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void firstLaunchShowsPrivacyDialogWhosePolicyLinkOpensTheWebPage() {
        SplashActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(activity.isFinishing());

        TextView content = dialog.findViewById(R.id.tvContent);
        Spanned text = (Spanned) content.getText();
        // The content text carries two clickable spans; the first covers "《隐私政策》", and calling its
        // onClick starts NormalWebActivity with the policy address in "url".
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        spans[0].onClick(content);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://privacy.example/pages/privacy/index", web.getStringExtra("url"));
    }

    @Test
    public void disagreeClosesTheAppWithoutStoringConsent() {
        SplashActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDisagree).performClick();
        assertTrue(activity.isFinishing());
        // The flag read here defaults to false, so the assertion holds whether the key is absent
        // or stored as false.
        assertFalse(prefs().getBoolean("AGREE_PRIVACY_POLICY", false));
    }

    @Test
    public void agreeStoresConsentAndLaterLaunchesSkipTheDialog() {
        SplashActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnAgree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs().getBoolean("AGREE_PRIVACY_POLICY", false));
        assertTrue(activity.isFinishing());

        // Resetting clears the record of the latest dialog, so the null check sees only dialogs
        // from the second launch.
        ShadowDialog.reset();
        SplashActivity again = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
    }

    /**
     * Preferences named after the package, in private mode, which is where the tests expect the
     * consent flag.
     */
    private android.content.SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
