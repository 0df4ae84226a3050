package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the PhotoView library's zoomable image view: a plain image view.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * No pinch or double-tap zoom here, unlike PhotoView; it acts as a plain image view.
     */
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
