/*
 * Binds BillMoreDialog's export and delete text views to its fields and routes their clicks to
 * onViewClicked, following ButterKnife's Unbinder contract. The constructor finds each required
 * view in source, stores it in the dialog and in a local field, and attaches a debouncing click
 * listener. unbind undoes all of this and may run only once.
 */
package com.account.book.quanzi.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class BillMoreDialog_ViewBinding implements Unbinder {
    private BillMoreDialog target;

    private View exportView;
    private View deleteView;

    @UiThread
    public BillMoreDialog_ViewBinding(BillMoreDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description when the id is missing from source.
        view = Utils.findRequiredView(source, R.id.tv_export, "field 'tvExport' and method 'onViewClicked'");
        target.tvExport = Utils.castView(view, R.id.tv_export, "field 'tvExport'", TextView.class);
        exportView = view;
        // The debouncing listener ignores a repeat click that arrives before the first one is
        // handled, so a double tap does not start two permission requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.tv_delete,
                "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, com.account.book.quanzigrowth.R.id.tv_delete, "field 'tvDelete'",
                TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BillMoreDialog target = this.target;
        // The target is cleared first, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvExport = null;
        target.tvDelete = null;

        // Removing the listeners drops the views' references to the dialog.
        exportView.setOnClickListener(null);
        exportView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
