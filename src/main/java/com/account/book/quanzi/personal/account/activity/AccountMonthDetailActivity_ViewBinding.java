/*
 * Connects AccountMonthDetailActivity's annotated fields and click handlers to its inflated views,
 * and disconnects them again. The constructor looks up each required view by id, casts it into the
 * activity's field, and wraps the two tab clicks and the back click in debouncing listeners that
 * call clickObyTime, clickObyCost and clickBack. unbind nulls those fields, removes the listeners,
 * and can succeed only once per binding.
 */
package com.account.book.quanzi.personal.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

public class AccountMonthDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null here marks the binding as already cleared.
     */
    private AccountMonthDetailActivity target;
    /**
     * The clickable views are kept here so unbind can remove their listeners even after the
     * activity's own fields are nulled.
     */
    private View obyTimeView;
    private View obyCostView;
    private View backView;

    @UiThread
    public AccountMonthDetailActivity_ViewBinding(final AccountMonthDetailActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when an id is absent from the layout, using the given
        // description in the message, instead of leaving a field null.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.tv_obyTime, "field 'mTvObyTime' and method 'clickObyTime'");
        target.mTvObyTime = Utils.castView(view, com.account.book.quanzi.R.id.tv_obyTime, "field 'mTvObyTime'", TextView.class);
        obyTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickObyTime();
            }
        });
        view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.tv_obyCost, "field 'mTvObyCost' and method 'clickObyCost'");
        target.mTvObyCost = Utils.castView(view, com.account.book.quanzi.R.id.tv_obyCost, "field 'mTvObyCost'", TextView.class);
        obyCostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickObyCost();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.expense_list, "field 'mRecyclerView'", RecyclerView.class);
        // The back view has no field on the activity; it is looked up only to attach the click
        // that calls clickBack.
        view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountMonthDetailActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvObyTime = null;
        target.mTvObyCost = null;
        target.mRecyclerView = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        obyTimeView.setOnClickListener(null);
        obyTimeView = null;
        obyCostView.setOnClickListener(null);
        obyCostView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
