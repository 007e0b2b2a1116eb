/*
 * Pages a list of fragments in a ViewPager, each paired with a title string.
 */
package com.account.book.quanzi.personal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ExpensesTabAdapter extends FragmentPagerAdapter {
	private List<String> titles;
	private List<Fragment> fragments;

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The title index wraps, e.g. 3 titles at position 4 give title 1. getCount uses the title
		// count, so fragments needs at least that many entries.
		return titles.get(position % titles.size());
	}

	protected ExpensesTabAdapter() {
		super(null);
	}
}
