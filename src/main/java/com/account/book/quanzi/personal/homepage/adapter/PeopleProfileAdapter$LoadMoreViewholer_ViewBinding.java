/*
 * Finds the loading, failed and no-data views of a load-more row and stores them in a
 * LoadMoreViewholer's fields, and clears those fields again on unbind.
 */
package com.account.book.quanzi.personal.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

public class PeopleProfileAdapter$LoadMoreViewholer_ViewBinding implements Unbinder {
    private PeopleProfileAdapter.LoadMoreViewholer target;

    @UiThread
    public PeopleProfileAdapter$LoadMoreViewholer_ViewBinding(PeopleProfileAdapter.LoadMoreViewholer target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source, and the message names the field.
        // ll_no_data is kept as a plain View.
        target.tv_loading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tv_loading'", TextView.class);
        target.tv_failed = Utils.findRequiredViewAsType(source, R.id.tv_failed, "field 'tv_failed'", TextView.class);
        target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PeopleProfileAdapter.LoadMoreViewholer target = this.target;
        // A second unbind fails here, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_loading = null;
        target.tv_failed = null;
        target.ll_no_data = null;
    }
}
