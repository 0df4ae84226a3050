/*
 * Shows the privacy-policy prompt. The privacy-policy title inside the dialog text becomes a
 * tappable, colored link to the policy web page, and two buttons either record agreement and
 * continue, or quit. Both buttons act through callback, which they cast to SplashCallback to reach
 * its activity. With no callback set, they only dismiss the dialog.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenronor.app.R;
import app.imageedit.util.ClickableTextSpan;
import app.imageedit.util.SpanItem;
import com.zenronor.app.ui.activity.NormalWebActivity;
import com.zenronor.app.ui.activity.SplashActivity;
import app.ui.callback.SplashCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrivacyPolicyDialog extends Dialog {

    /**
     * Assigned by the caller after construction. The button handlers read it only when tapped, so
     * it can be set any time before the user taps.
     */
    public AgreeCallback callback;
    
    public PrivacyPolicyDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_privacy_policy);
        TextView content = (TextView) findViewById(R.id.tvContent);
        SpanItem privacyPolicy = new SpanItem("《隐私政策》", 0xFF03D468,
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalWebActivity.start(getContext(), "https://privacy.example/pages/privacy/index");
            }
        });
        String text = content.getText().toString();
        SpanItem[] items = new SpanItem[]{privacyPolicy};
        if (text != null) {
            SpannableString spannable = new SpannableString(text);
            // Make every match of each item's pattern clickable
            for (SpanItem item : items) {
                // The item's text is compiled as a regular expression, so any regex metacharacters
                // in it would act as syntax, not as literal characters.
                String pattern = item.text;
                if (pattern != null) {
                    Matcher matcher = Pattern.compile(pattern).matcher(spannable);
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted
                        // at either edge of the match.
                        spannable.setSpan(new ClickableTextSpan(item.color, item.listener), start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            content.setClickable(true);
            // LinkMovementMethod routes taps on the clickable spans to their listeners. Without it
            // the spans would only be colored.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setText(spannable);
        }
        Button disagree = (Button) findViewById(R.id.btnDisagree);
        Button agree = (Button) findViewById(R.id.btnAgree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != callback) {
                    SplashCallback splashCallback = (SplashCallback) callback;
                    Context applicationContext = splashCallback.activity.getApplicationContext();
                    // Stores the agreement flag in private-mode (0) preferences named after the
                    // package, then leaves the splash screen for the main screen.
                    applicationContext.getSharedPreferences(applicationContext.getPackageName(), 0).edit()
                            .putBoolean("AGREE_PRIVACY_POLICY", true).apply();
                    SplashActivity.navigateToMain(splashCallback.activity);
                }
            }
        });
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != callback) {
                    ((SplashCallback) callback).activity.finish();
                }
            }
        });
    }
    
    public interface AgreeCallback {
    }

}
