/*
 * Builds one ChatFragment per LabelCount up front and pages through them, using each tab's label
 * as its title. Fragments and tabs share indexes, so position i pairs tabs[i] with the fragment
 * made from it.
 */
package app.ui.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.home.ChatFragment;
import app.model.LabelCount;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FacePagerAdapter extends FragmentPagerAdapter {
  public List<Fragment> fragments;
  public List<LabelCount> tabs;

  public FacePagerAdapter(FragmentManager fm, List<LabelCount> tabs) {
    super(fm);
    fragments = new ArrayList<>();
    this.tabs = tabs;
    for (int i = 0; i < this.tabs.size(); i++) {
      Fragment fragment = new ChatFragment();
      // The count field of each LabelCount becomes the fragment's "id" argument. The "name"
      // argument is always null.
      int id = tabs.get(i).count;
      String searchKey = tabs.get(i).label;
      Bundle bundle = new Bundle();
      bundle.putInt("id", id);//存放传递数据
      bundle.putString("name",null);
      fragment.setArguments(bundle);
      fragments.add(fragment);
    }
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return tabs.get(position).label;
  }

  @Override
  public int getCount() {
    return fragments != null ? fragments.size() : 0;
  }

  @Override
  public Fragment getItem(int i) {
    return fragments.get(i);
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    super.setPrimaryItem(container, position, object);
  }
}
