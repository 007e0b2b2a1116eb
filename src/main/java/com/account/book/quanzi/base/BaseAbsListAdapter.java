package com.account.book.quanzi.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over a list of items. A subclass makes its holders in
 * onCreateViewHolder, createViewHolder or newViewHolder (whichever it overrides); each row view
 * keeps its holder as tag and is bound again for every position it shows.
 */
public abstract class BaseAbsListAdapter<T> extends BaseAdapter {

    // The same context under both names the adapters use.
    protected Context context;
    protected Context mContext;
    private List<T> dataList = new ArrayList<>();

    public BaseAbsListAdapter(Context context) {
        this.context = context;
        this.mContext = context;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public List<T> getData() {
        return dataList;
    }

    public List<T> getItems() {
        return dataList;
    }

    public void setData(List<T> list) {
        dataList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void setItems(List<T> list) {
        setData(list);
    }

    public void addItem(T item) {
        dataList.add(item);
        notifyDataSetChanged();
    }

    public void addItems(List<T> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        addItems(list);
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void clearItems() {
        clear();
    }

    public BaseViewHolder onCreateViewHolder(int viewType) {
        return createViewHolder(viewType);
    }

    public BaseViewHolder createViewHolder(int viewType) {
        return newViewHolder(viewType);
    }

    public BaseViewHolder newViewHolder(int viewType) {
        throw new IllegalStateException(getClass().getName() + " makes no view holder");
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView == null) {
            holder = onCreateViewHolder(getItemViewType(position));
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        holder.bind(position, getItem(position));
        return convertView;
    }
}
