/*
 * Lays out one inflated tab view per entity in a horizontal row and recolours the tabs on each
 * change. setTabData rebuilds the children from the entity list and setCurrentTab records the
 * chosen index; both then run updateTabSelection to swap icons and title colours. Clicks go to a
 * TabClickListener that holds this layout, and mListener only stores the selection listener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.zenronor.app.R;

import java.util.ArrayList;

import app.tab.ui.listener.TabSelectListener;
import tab.ui.TabClickListener;
import tab.ui.TabLayoutResourceIds;
import tab.ui.TabResourceIds;

/**
 * A row of equal tabs, each an icon over a title; the selected one shows its selected icon and the
 * accent colour.
 */
public class CommonTabLayout extends LinearLayout {

    public ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    public int mCurrentTab;
    public TabSelectListener mListener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys = tabEntitys;
        removeAllViews();
        for (int i = 0; i < tabEntitys.size(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(TabLayoutResourceIds.layout_tab, this, false);
            // The tag records the tab's index, which matches its child position.
            tab.setTag(i);
            tab.setOnClickListener(new TabClickListener(this));
            ((TextView) tab.findViewById(TabResourceIds.tv_tab_title)).setText(tabEntitys.get(i).getTabTitle());
            // Zero width with weight 1 gives every tab an equal share of the row, e.g. 270 px each
            // for 4 tabs on 1080 px.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Runs after all children exist, so icons and colours follow mCurrentTab, which is kept
        // across a data reset.
        updateTabSelection();
    }

    public void setCurrentTab(int currentTab) {
        // There is no range check: an index outside the tabs leaves every tab unselected.
        mCurrentTab = currentTab;
        updateTabSelection();
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            boolean selected = i == mCurrentTab;
            // Reads the entity at the child's index, so mTabEntitys must stay the same size as the
            // child list; setTabData keeps the two in step.
            CustomTabEntity entity = mTabEntitys.get(i);
            ((ImageView) tab.findViewById(TabResourceIds.iv_tab_icon)).setImageResource(
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) tab.findViewById(TabResourceIds.tv_tab_title)).setTextColor(
                    ContextCompat.getColor(getContext(), selected ? R.color.colorAccent : R.color.colorTabNormal));
        }
    }
}
