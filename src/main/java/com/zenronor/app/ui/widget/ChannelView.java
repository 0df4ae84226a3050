/*
 * Section header row whose title text and optional "more" link come from XML attributes; after
 * inflating its own layout into itself, it lets callers attach one click listener to both the text
 * and the icon of that link.
 */
package com.zenronor.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenronor.app.R;

public class ChannelView extends LinearLayout {

    public String title;
    public boolean showMore;
    public TextView titleView;
    public TextView moreText;
    public ImageView moreIcon;

    public ChannelView(Context context) {
        super(context);
    }

    public ChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read and the TypedArray recycled before inflation; a missing
        // channelShowMore attribute counts as false.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChannelView);
        this.title = array.getString(R.styleable.ChannelView_channelTitle);
        this.showMore = array.getBoolean(R.styleable.ChannelView_channelShowMore, false);
        array.recycle();

        LayoutInflater.from(context).inflate(R.layout.widget_channel, this, true);

        titleView = findViewById(R.id.cn_tv_title);
        moreText = findViewById(R.id.cn_tv_more);
        moreIcon = findViewById(R.id.cn_iv_more);

        // An empty or missing title leaves whatever text the inflated layout already holds.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (showMore) {
            moreText.setVisibility(VISIBLE);
            moreIcon.setVisibility(VISIBLE);
        }

    }

    public void setMoreClickListener(OnClickListener listener) {

        // A null listener is ignored, so any listeners already on the link stay attached.
        if (listener == null) return;

        moreText.setOnClickListener(listener);
        moreIcon.setOnClickListener(listener);

    }
}
