/*
 * Connects the activity's annotated view fields and its two click handlers to views found under a
 * given root, and clears them again. The constructor looks up each required view by id, casts it
 * to the field's type, and wires the setting and back views to target.setting() and target.back()
 * through debouncing listeners. unbind nulls the fields and removes those listeners, and it may
 * run only once.
 */
package com.account.book.quanzi.personal.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.XCRecyclerView;
import com.account.book.quanzi.views.AutoAdjustSizeTextView;

public class ThirdPartyAccountDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind so the listeners can call back into the activity.
     */
    private ThirdPartyAccountDetailsActivity target;

    private View backView;
    private View settingView;

    @UiThread
    public ThirdPartyAccountDetailsActivity_ViewBinding(final ThirdPartyAccountDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails if the id is absent, and the description string names the field and
        // method in that error. This view is both a field and a click target, so it is also kept
        // in settingView for unbind.
        view = Utils.findRequiredView(source, R.id.setting, "field 'mSettingText' and method 'setting'");
        target.mSettingText = Utils.castView(view, R.id.setting, "field 'mSettingText'", TextView.class);
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setting();
            }
        });
        target.mAccountNameText = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'mAccountNameText'", TextView.class);
        target.mNormalBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mNormalBalance'", TextView.class);
        target.mYesterdayEarn = Utils.findRequiredViewAsType(source, R.id.yesterday_earn, "field 'mYesterdayEarn'", TextView.class);
        target.mInvestMoney = Utils.findRequiredViewAsType(source, R.id.invest_money, "field 'mInvestMoney'", AutoAdjustSizeTextView.class);
        target.mNoInvestMoney = Utils.findRequiredViewAsType(source, R.id.no_invest_money, "field 'mNoInvestMoney'", AutoAdjustSizeTextView.class);
        target.mNoDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'mNoDataLayout'");
        target.mSyncDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.sync_detail_list_view, "field 'mSyncDetailRecyclerView'", XCRecyclerView.class);

        // The back id comes from a different R class and only gets a click handler, with no field
        // assigned.
        view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ThirdPartyAccountDetailsActivity target = this.target;
        // Calling unbind twice throws; target is cleared first so any later call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSettingText = null;
        target.mAccountNameText = null;
        target.mNormalBalance = null;
        target.mYesterdayEarn = null;
        target.mInvestMoney = null;
        target.mNoInvestMoney = null;
        target.mNoDataLayout = null;
        target.mSyncDetailRecyclerView = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        settingView.setOnClickListener(null);
        settingView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
