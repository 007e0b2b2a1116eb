package com.account.book.quanzi.base;

import android.view.View;

/**
 * Row holder of a BaseAbsListAdapter. Subclasses fill their views in bind or bindData and then
 * call the super method, which records the row's position and item.
 */
public abstract class BaseViewHolder<T> {

    public final View itemView;
    protected BaseAbsListAdapter adapter;
    protected int position;
    protected T data;

    public BaseViewHolder(View itemView, BaseAbsListAdapter adapter) {
        this.itemView = itemView;
        this.adapter = adapter;
    }

    public void bind(int position, T data) {
        bindData(position, data);
    }

    public void bindData(int position, T data) {
        this.position = position;
        this.data = data;
    }
}
