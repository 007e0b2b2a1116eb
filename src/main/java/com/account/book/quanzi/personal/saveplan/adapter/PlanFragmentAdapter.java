/*
 * Serves a list of fragments to a pager by position. The list is kept by reference, not copied, so
 * its current size decides the page count, and a null list gives zero pages.
 */
package com.account.book.quanzi.personal.saveplan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @description: 存钱计划  adapter
 */
public class PlanFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public PlanFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
