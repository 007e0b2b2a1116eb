/*
 * Splits categories into pages for a ViewPager. Each page is a five-column grid backed by its own
 * GroupCategoryAdapter, and all pages share one click listener. When the first page is created it
 * is measured, and its height is passed to the activity so the pager can be sized.
 * notifyDataSetChanged sets a countdown that getItemPosition reads: each live page is reported as
 * removed once, so the pager builds it again from the current lists.
 */
package com.account.book.quanzi.group.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.account.book.quanzi.R;
import com.account.book.quanzi.group.activity.RecorderActivity;
import com.account.book.quanzi.group.entity.GroupCategory;

import java.util.List;

public class CategoryPageAdapter extends PagerAdapter {

    /**
     * The outer list holds pages and each inner list holds that page's categories; a null outer
     * list gives zero pages.
     */
    private List<List<GroupCategory.DataBean>> categories;
    private RecorderActivity activity;
    private int measuredHeight;
    private GroupCategoryAdapter.IGroupCategoryClickListener clickListener;
    /**
     * Number of page-position queries still to answer with POSITION_NONE; it is set from getCount
     * on each data change.
     */
    private int pendingRefreshCount = 0;

    public CategoryPageAdapter(List<List<GroupCategory.DataBean>> groupCategories, RecorderActivity activity, GroupCategoryAdapter.IGroupCategoryClickListener clickListener) {
        this.categories = groupCategories;
        this.clickListener = clickListener;
        this.activity = activity;
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before the super call, because the pager queries getItemPosition for its live pages
        // while handling the change; set afterwards, it would still be zero during those queries.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // After a data change, every page is reported as gone once so the pager rebuilds it
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated without a parent and added to the container below; the view itself
        // is returned as the page key, which isViewFromObject compares by identity.
        View view = View.inflate(activity, R.layout.group_category_page_item, null);
        RecyclerView gridview = (RecyclerView) view.findViewById(R.id.gridview);
        gridview.setLayoutManager(new GridLayoutManager(activity, 5));
        GroupCategoryAdapter adapter = new GroupCategoryAdapter(activity, categories.get(position));
        adapter.setClickListener(clickListener);
        gridview.setAdapter(adapter);
        container.addView(view);
        // Only the first page is measured, with an unspecified height, so it reports its full
        // content height and the activity gets that value.
        if (position == 0) {
            view.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            measuredHeight = view.getMeasuredHeight();
            activity.setCategoryPagerHeight(measuredHeight);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page key is the view, so removing it undoes the addView from instantiateItem.
        container.removeView((View)object);
    }

    public void setKeyword(String keyword) {

    }
}
