package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the flow layout library's TagFlowLayout: a FlowLayout of the adapter's tag views
 * that reports which tag was tapped.
 */
public class TagFlowLayout extends FlowLayout {

    public OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.items.size(); i++) {
            View tag = adapter.getView(this, i, adapter.items.get(i));
            final int position = i;
            // No tag selection here, unlike the library; the listener gets the adapter's own view,
            // and its result is ignored.
            tag.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
