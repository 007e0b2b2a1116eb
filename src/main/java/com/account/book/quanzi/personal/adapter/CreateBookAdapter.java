/*
 * Serves a fixed list of fragments as the pages of a ViewPager, one page per list element.
 */
package com.account.book.quanzi.personal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 创建账本Adapter
 */
public class CreateBookAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public CreateBookAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        return fragments == null ? 0 : fragments.size();
    }
}
