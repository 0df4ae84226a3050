/*
 * Displays a single page in a WebView. start packs the url into the intent extras, and loadData
 * reads it back and loads it into the layout's webView.
 */
package com.zenronor.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.zenronor.app.R;
import app.ui.base.BaseActivity;

/**
 * Shows one web page, given by the "url" extra, under the shared title bar.
 */
public class NormalWebActivity extends BaseActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra("url", url);
        // Android throws when an activity is started from a non-activity context without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void loadData() {
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_web;
    }
}
