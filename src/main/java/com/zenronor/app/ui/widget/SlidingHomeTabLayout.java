/*
 * Builds one TextView tab per page of the attached ViewPager's adapter inside a horizontal scroll
 * strip, and recolours the tabs whenever the pager's page changes. setViewPager must run before
 * anything recolours, because updateTabSelection dereferences viewPager. The equal-spacing flag is
 * kept in a field so that tabs rebuilt later get the same layout.
 */
package com.zenronor.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.zenronor.app.R;

import app.tab.ui.listener.TabSelectListener;
import app.tabs.TabClickListener;

/**
 * A scrolling strip of one tab per page title of its ViewPager; the current page's tab is
 * highlighted.
 */
public class SlidingHomeTabLayout extends HorizontalScrollView {

    public final LinearLayout tabsContainer;
    public ViewPager viewPager;
    public boolean snapOnTabClick;
    public boolean tabSpaceEqual;
    public TabSelectListener tabSelectListener;
    public final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTabSelection();
        }
    };

    public SlidingHomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the strip's width, which equal spacing needs
        // when the tabs are few.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        tabsContainer.removeAllViews();
        // 12 dp converted to pixels, e.g. 36 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // The adapter must already be set; tab count and titles are read from it only now, so a
        // later adapter change needs another setViewPager call.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new TabClickListener(this));
            tabsContainer.addView(tab);
        }
        // Set again on each load of the scenes: one listener, not one more each time.
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        // Reapplies the stored spacing to the new children, which were added with default wrap
        // parameters.
        setTabSpaceEqual(tabSpaceEqual);
        updateTabSelection();
    }

    /** With equal spacing the tabs share the strip's width; otherwise each wraps its title. */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // In the equal case every tab gets the same width, e.g. 4 tabs on a 1080 px strip take
            // 270 px each.
            tabsContainer.getChildAt(i).setLayoutParams(tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == viewPager.getCurrentItem() ? R.color.colorAccent : R.color.colorTabNormal));
        }
    }
}
