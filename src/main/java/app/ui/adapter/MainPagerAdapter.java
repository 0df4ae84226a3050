/*
 * Pages through three fixed top-level fragments with fixed tab titles. The constructor fills tabs
 * and fragments in matching order, so tab i titles fragment i. The first tab shows
 * FacePackageFragment, the second ChatPageFragment and the third SettingsFragment. getCount reads
 * the fragment list while getPageTitle reads tabs, so the two lists must stay the same length.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.home.ChatPageFragment;
import app.ui.home.FacePackageFragment;
import app.ui.home.SettingsFragment;
import app.model.TextHolder;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
	public List<Fragment> fragments;
	public List<TextHolder> tabs;

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position).text;
	}

	public MainPagerAdapter(FragmentManager fm) {
		super(fm);
		fragments = new ArrayList<>();
		this.tabs = new ArrayList<>();
		this.tabs.add(new TextHolder("表情包"));
		this.tabs.add(new TextHolder("话术"));
		this.tabs.add(new TextHolder("设置"));
		Fragment chatFragment = new FacePackageFragment();
		Fragment emoticonFragment = new ChatPageFragment();
		Fragment settingFragment = new SettingsFragment();
		fragments.add(chatFragment);
		fragments.add(emoticonFragment);
		fragments.add(settingFragment);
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
