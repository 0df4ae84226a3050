/*
 * Holds the splash activity for the privacy policy dialog's agree callback. No method is declared
 * here, so it adds only that stored reference.
 */
package app.ui.callback;

import com.zenronor.app.ui.activity.SplashActivity;
import app.ui.dialog.PrivacyPolicyDialog;

public class SplashCallback implements PrivacyPolicyDialog.AgreeCallback {
	public final SplashActivity activity;

	public SplashCallback(SplashActivity activity) {
		this.activity = activity;
	}
}
