/*
 * Pager adapter base whose pages are plain views: a subclass builds each page, and this class adds
 * it to the container, uses the view itself as the page key, and removes it when the pager
 * destroys it.
 */
package com.lanrovan.android.bbs.gaia.lib.imagepicker.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class PicBasePagerAdapter extends PagerAdapter {

    public abstract View createItemView(int position, ViewGroup container);

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View itemView = createItemView(position, container);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager drop and rebuild all pages after
        // notifyDataSetChanged, so a replaced picture list shows up.
        return PagerAdapter.POSITION_NONE;
    }
}
