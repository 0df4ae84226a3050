/*
 * Handles a tap on a tab of SlidingHomeTabLayout. It moves the pager to the tab's page and reports
 * a selection, or reports a reselection when that page is already shown.
 */
package app.tabs;

import android.view.View;

import com.zenronor.app.ui.widget.SlidingHomeTabLayout;

public class TabClickListener implements View.OnClickListener {

    public final SlidingHomeTabLayout tabLayout;

    public TabClickListener(SlidingHomeTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onClick(View view) {

        // The tab's child position is used as the page index, so tabs and pages must be in the
        // same order; a view not in the container gives -1 and is ignored.
        final int index = tabLayout.tabsContainer.indexOfChild(view);
        if (index != -1) {
            //首先是切换ViewPager的Item
            if (tabLayout.viewPager.getCurrentItem() != index) {
                // snapOnTabClick picks setCurrentItem(index, false); otherwise setCurrentItem moves
                // to the page.
                if (tabLayout.snapOnTabClick) {
                    tabLayout.viewPager.setCurrentItem(index, false);
                } else {
                    tabLayout.viewPager.setCurrentItem(index); //使用setCurrentItem替换实现Tab滑动
                }
                // The select listener is optional, and it is told after the pager has been moved.
                if (tabLayout.tabSelectListener != null) {
                    tabLayout.tabSelectListener.onTabSelect(index);
                }
            } else {//如果当前选择中, 则用重新选择
                if (tabLayout.tabSelectListener != null) {
                    tabLayout.tabSelectListener.onTabReselect(index);
                }
            }
        }
    }
}
