/*
 * Connects a SelectDataView to its layout: it stores the required data text view in mDataView and
 * routes its clicks, through a debouncing listener, to showDataLayout. unbind undoes both and may
 * be called only once.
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

public class SelectDataView_ViewBinding implements Unbinder {
    private SelectDataView target;

    private View dataView;

    @UiThread
    public SelectDataView_ViewBinding(final SelectDataView target, View source) {
        this.target = target;

        View view;
        // Throws, naming the field and method, if the layout has no data view.
        target.mDataView = Utils.castView(view = Utils.findRequiredView(source, R.id.data, "field 'mDataView' and method 'showDataLayout'"), R.id.data, "field 'mDataView'", TextView.class);
        dataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showDataLayout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectDataView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDataView = null;

        dataView.setOnClickListener(null);
        dataView = null;
    }
}
