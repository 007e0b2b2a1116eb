/*
 * Connects SearchExpenseActivity's annotated fields and click methods to its views. The
 * constructor finds each required view in source, casts it, and stores it on the target, while the
 * two order tabs get DebouncingOnClickListener wrappers that call onTimeOrderClicked and
 * onMoneyOrderClicked. unbind nulls those fields, clears the two click listeners, and can run only
 * once per binding.
 */
package com.account.book.quanzi.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class SearchExpenseActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as released.
     */
    private SearchExpenseActivity target;

    /**
     * The order tab views are kept only so unbind can remove their click listeners.
     */
    private View timeOrderView;
    private View moneyOrderView;

    @UiThread
    public SearchExpenseActivity_ViewBinding(final SearchExpenseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, using the quoted text to name the field
        // and method in its message.
        view = Utils.findRequiredView(source, R.id.timeOrder, "field 'timeOrder' and method 'onTimeOrderClicked'");
        target.timeOrder = Utils.castView(view, R.id.timeOrder, "field 'timeOrder'", TextView.class);
        timeOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeOrderClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.moneyOrder, "field 'moneyOrder' and method 'onMoneyOrderClicked'");
        target.moneyOrder = Utils.castView(view, R.id.moneyOrder, "field 'moneyOrder'", TextView.class);
        moneyOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoneyOrderClicked();
            }
        });
        target.tvAllOrder = Utils.findRequiredViewAsType(source, R.id.tv_all_order, "field 'tvAllOrder'", TextView.class);
        target.tvAllOutcome = Utils.findRequiredViewAsType(source, R.id.tv_all_outcome, "field 'tvAllOutcome'", TextView.class);
        target.tvAllIncome = Utils.findRequiredViewAsType(source, R.id.tv_all_income, "field 'tvAllIncome'", TextView.class);
        // Stored as a plain View, with no cast, matching the field's View type.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.searchResult = Utils.findRequiredViewAsType(source, R.id.searchResult, "field 'searchResult'", RecyclerView.class);
        target.orderTvLayout = Utils.findRequiredViewAsType(source, R.id.orderTvLayout, "field 'orderTvLayout'", RelativeLayout.class);
        target.searchContent = Utils.findRequiredViewAsType(source, R.id.searchContent, "field 'searchContent'", EditText.class);
        target.noContent = Utils.findRequiredViewAsType(source, R.id.noContent, "field 'noContent'", TextView.class);
        target.orderLayout = Utils.findRequiredViewAsType(source, R.id.orderLayout, "field 'orderLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchExpenseActivity target = this.target;
        // A second unbind throws here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeOrder = null;
        target.moneyOrder = null;
        target.tvAllOrder = null;
        target.tvAllOutcome = null;
        target.tvAllIncome = null;
        target.line = null;
        target.searchResult = null;
        target.orderTvLayout = null;
        target.searchContent = null;
        target.noContent = null;
        target.orderLayout = null;

        // The listeners are removed after the fields are nulled, using the views saved by the
        // constructor.
        timeOrderView.setOnClickListener(null);
        timeOrderView = null;
        moneyOrderView.setOnClickListener(null);
        moneyOrderView = null;
    }
}
