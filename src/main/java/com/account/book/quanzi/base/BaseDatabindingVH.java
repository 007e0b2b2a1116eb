package com.account.book.quanzi.base;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView holder that keeps the data binding of its item view.
 */
public class BaseDatabindingVH extends RecyclerView.ViewHolder {

    private ViewDataBinding binding;

    public BaseDatabindingVH(View itemView) {
        super(itemView);
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public void setBinding(ViewDataBinding binding) {
        this.binding = binding;
    }
}
