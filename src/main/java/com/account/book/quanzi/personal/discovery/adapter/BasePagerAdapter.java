/*
 * Base for pager adapters that reuse page holders: destroyed pages go to a recycled list, and
 * instantiateItem takes one from it before asking the subclass to create another. Each reused or
 * new holder gets its position set and is then rebound by the subclass.
 */
package com.account.book.quanzi.personal.discovery.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {

    private final List<PagerHolder<T>> recycledHolders = new LinkedList<>();
    private final List<PagerHolder<T>> activeHolders = new LinkedList<>();

    @Override
    public boolean isViewFromObject(View view, Object o) { return view == ((PagerHolder) o).view; }

    @Override
    public int getItemPosition(Object object) {
        // 数据为空、位置越界或子类要求刷新时重新创建视图
        return (getCount() == 0 || ((PagerHolder<T>) object).getPosition() >= getCount() || isHolderValid((PagerHolder<T>) object)) ? POSITION_NONE : POSITION_UNCHANGED;
    }

    /**
     * Returning true makes getItemPosition report POSITION_NONE, so the pager rebuilds that page.
     */
    public abstract boolean isHolderValid(PagerHolder<T> holder);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PagerHolder<T> holder;
        if(!recycledHolders.isEmpty()){
            // The holder may have shown any position before, so bindHolder must rebind it fully.
            holder = recycledHolders.remove(0);
        } else {
            holder = createHolder(container.getContext(), position);
        }
        // Position is set before binding so bindHolder can read it through getPosition.
        holder.position = position;
        bindHolder(container.getContext(), holder);
        container.addView(holder.view);
        activeHolders.add(holder);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PagerHolder<T> holder = (PagerHolder<T>) object;
        container.removeView(holder.view);
        activeHolders.remove(holder);
        // The holder is kept for reuse by the next instantiateItem.
        recycledHolders.add(holder);
    }

    public abstract PagerHolder<T> createHolder(Context context, int position);

    public abstract void bindHolder(Context context, PagerHolder<T> holder);

    public static class PagerHolder<T>{
        public View view;
        private int position;
        private T data;

        public PagerHolder(View view) {
            this.view = view;
        }

        public int getPosition() {
            return position;
        }

        public T getData() { return data; }

        public void setData(T data) { this.data = data; }

    }
}
