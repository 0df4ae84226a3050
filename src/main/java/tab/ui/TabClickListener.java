/*
 * Click handler for a CommonTabLayout tab view. It compares the tab index stored in the view's tag
 * with the layout's current tab, switches tabs and reports a selection when they differ, and
 * reports a reselect otherwise.
 */
package tab.ui;

import android.view.View;

import com.flyco.tablayout.CommonTabLayout;

import app.tab.ui.listener.TabSelectListener;

public class TabClickListener implements View.OnClickListener {
  public final CommonTabLayout tabLayout;

  public TabClickListener(CommonTabLayout tabLayout) {
    this.tabLayout = tabLayout;
  }

  @Override
  public void onClick(View view) {
    // The tag must hold an Integer index, which the cast unboxes. Example: with current tab 0 and
    // tag 2, it calls setCurrentTab(2) and then onTabSelect(2). Tapping tab 2 again only calls
    // onTabReselect(2).
    int position = (int) view.getTag();
    if (tabLayout.mCurrentTab != position) {
      tabLayout.setCurrentTab(position);
      TabSelectListener listener = tabLayout.mListener;
      if (listener != null) {
        listener.onTabSelect(position);
      }
    } else {
      TabSelectListener listener = tabLayout.mListener;
      if (listener != null) {
        listener.onTabReselect(position);
      }
    }
  }
}
