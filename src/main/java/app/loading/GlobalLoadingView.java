/*
 * Draws a status panel for loading, hidden, failed and empty states, chosen by the code passed to
 * setStatus. Each call resets the image, title, subtitle, the reload label's visibility, the
 * panel's own click listener and its visibility. Only the failure state makes the panel tappable,
 * and a tap runs the Runnable given at construction, if there is one.
 */
package app.loading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenronor.app.R;

/**
 * The only constructor takes a Runnable rather than XML attributes, so the view is made in code.
 */
@SuppressLint("ViewConstructor")
public class GlobalLoadingView extends LinearLayout implements View.OnClickListener {

    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView buttonView;

    public final Runnable retryAction;

    public void setStatus(int status) {

        // These defaults apply to any status not matched below: visible, with the loading image
        // and str_none texts.
        boolean visible = true;
        int imageResource = R.drawable.gload_loading;
        int titleResId = R.string.str_none;
        int subtitleResId = R.string.str_none;

        OnClickListener clickListener = null;
        // Hidden first so that only the failure case shows the reload label.
        buttonView.setVisibility(View.GONE);
        switch (status) {
            // 1 is loading, 2 hides the panel, 3 is a failed load and 4 is empty.
            case 1:
                titleResId = R.string.loading;
                break;
            case 2:
                visible = false;
                break;
            case 3:
                imageResource = R.mipmap.ic_gload_failed;
                //是否有网络连接
                Boolean networkAvailable = null;
                Context context = getContext();
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        networkAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                    }
                } catch (Exception e) {
                }
                // Only a definite lack of connection picks the no-network image and texts.
                if (networkAvailable != null && !networkAvailable) {
                    imageResource = R.mipmap.ic_gload_no_wifi;
                    titleResId = R.string.load_failed_no_network;
                    subtitleResId = R.string.load_failed_no_network_tip;
                } else {
                    titleResId = R.string.load_failed;
                }
                buttonView.setVisibility(View.VISIBLE);
                buttonView.setText(R.string.reload);
                // The listener goes on the whole panel, not on the label, so a tap anywhere
                // retries.
                clickListener = this;
                break;
            case 4:
                imageResource = R.mipmap.ic_gload_empty;
                titleResId = R.string.empty;
                break;
            default:
                break;
        }

        imageView.setImageResource(imageResource);
        // In every other state this is null, which removes the earlier retry listener.
        setOnClickListener(clickListener);
        titleView.setText(titleResId);
        subtitleView.setText(subtitleResId);
        setVisibility(visible ? VISIBLE : GONE);
    }

    public GlobalLoadingView(Context context, Runnable action) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Attached to this view, so the lookups below find the inflated widgets.
        LayoutInflater.from(context).inflate(R.layout.widget_global_loading_status, this, true);
        imageView = (ImageView) findViewById(R.id.ivGlobalImage);
        titleView = (TextView) findViewById(R.id.tvGlobalTitle);
        subtitleView = (TextView) findViewById(R.id.tvGlobalSubtitle);
        buttonView = (TextView) findViewById(R.id.tvGlobalBtn);
        retryAction = action;
        // Opaque, since the leading ff is full alpha in ARGB.
        setBackgroundColor(0xfff2f3f7);
    }

    @Override
    public void onClick(View v) {
        // With a null action a tap does nothing.
        if (retryAction != null) {
            retryAction.run();
        }
    }
}
