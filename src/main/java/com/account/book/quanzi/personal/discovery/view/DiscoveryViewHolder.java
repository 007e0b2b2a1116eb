/*
 * Holds a list item's view and, when built with the two-argument constructor, its data binding;
 * the one-argument form leaves getBinding returning null.
 */
package com.account.book.quanzi.personal.discovery.view;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DiscoveryViewHolder extends RecyclerView.ViewHolder {
    private ViewDataBinding binding;

    public DiscoveryViewHolder(View itemView, ViewDataBinding binding) {
        super(itemView);
        this.binding = binding;
    }

    public DiscoveryViewHolder(View itemView) {
        super(itemView);
    }

    public ViewDataBinding getBinding() {
        return binding;
    }
}
