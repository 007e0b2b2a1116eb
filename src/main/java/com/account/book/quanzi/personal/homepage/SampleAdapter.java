/*
 * Adapts a list of strings to a RecyclerView, one row per string. onCreateViewHolder inflates the
 * platform's single-line text item as a SimpleViewHolder. onBindViewHolder passes the position to
 * that holder, which reads the adapter's items list directly and restyles the row on every bind.
 */
package com.account.book.quanzi.personal.homepage;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each string of items as a fixed-height row; items starts empty, and rows are inflated with
 * the parent's context.
 */
public class SampleAdapter extends RecyclerView.Adapter {
    private ArrayList<String> items = new ArrayList<>();
    private Context context;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null root, so it gets no layout params from the parent;
        // bindItem sets them itself.
        return new SimpleViewHolder(View.inflate(parent.getContext(), android.R.layout.simple_list_item_1, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SimpleViewHolder instances.
        SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
        simpleViewHolder.bindItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The class is non-static so bindItem can read the enclosing adapter's items.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }

        public void bindItem(int position) {
            // The row fills the RecyclerView's width and has a fixed height of 300 pixels, set
            // again on each bind.
            ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    300);
            textView.setLayoutParams(params);
            textView.setText(items.get(position));
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundColor(Color.WHITE);
        }
    }
}
