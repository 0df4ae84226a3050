/*
 * Refresh layout that applies one fixed configuration in its constructors: classic header and
 * footer, half-rate dragging, overscroll drag, a 300 ms rebound and automatic load-more.
 */
package com.zenronor.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MySmartRefreshLayout extends SmartRefreshLayout {

    public MySmartRefreshLayout(Context context) {
        // Passing null attributes sends instances created in code through the same configuration
        // as those inflated from XML.
        this(context, null);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // configure the inherited refresh options
        setDragRate(0.5F);
        setEnableOverScrollDrag(true);
        setReboundDuration(300);
        setEnableAutoLoadMore(true);
        setRefreshHeader(new ClassicsHeader(getContext()));
        setRefreshFooter(new ClassicsFooter(getContext()));
        setEnableScrollContentWhenLoaded(true);
        setEnableFooterFollowWhenNoMoreData(true);
    }
}
