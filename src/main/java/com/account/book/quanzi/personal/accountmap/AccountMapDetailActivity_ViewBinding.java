/*
 * Wires AccountMapDetailActivity's views to its fields and click handlers with ButterKnife's
 * Utils. The constructor looks up each view in source, stores the text and list views on the
 * target, and attaches debouncing listeners that call the target's click methods. The four
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later. unbind may run only once; a second call throws.
 */
package com.account.book.quanzi.personal.accountmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class AccountMapDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private AccountMapDetailActivity target;

    /**
     * Kept only so unbind can remove the listener attached to each clicked view.
     */
    private View viewTvByTime;
    private View viewTvByCost;
    private View viewBack;
    private View viewTvShare;

    @UiThread
    public AccountMapDetailActivity_ViewBinding(final AccountMapDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from source or the view has the wrong
        // type, and the quoted text names the field in that error.
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
        target.mTvExpense = Utils.findRequiredViewAsType(source, R.id.tv_expense, "field 'mTvExpense'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // This view is both a field and a click target, so it is found once as a plain View, cast
        // for the field, then given a listener.
        view = Utils.findRequiredView(source, R.id.tv_by_time, "field 'mTvByTime' and method 'clickByTime'");
        target.mTvByTime = Utils.castView(view, R.id.tv_by_time, "field 'mTvByTime'", TextView.class);
        viewTvByTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickByTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_by_cost, "field 'mTvByCost' and method 'clickByCost'");
        target.mTvByCost = Utils.castView(view, R.id.tv_by_cost, "field 'mTvByCost'", TextView.class);
        viewTvByCost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickByCost();
            }
        });
        // Back and share are click targets only, so no field on the target is assigned for them.
        view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'clickBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.tv_share, "method 'clickTvShare'");
        viewTvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTvShare();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountMapDetailActivity target = this.target;
        // Clearing target first means any later unbind call fails here rather than touching fields
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLocation = null;
        target.mTvCount = null;
        target.mTvIncome = null;
        target.mTvExpense = null;
        target.mRecyclerView = null;
        target.mTvByTime = null;
        target.mTvByCost = null;

        // Removing each listener drops the anonymous listener's reference to the activity, so the
        // views no longer keep it reachable.
        viewTvByTime.setOnClickListener(null);
        viewTvByTime = null;
        viewTvByCost.setOnClickListener(null);
        viewTvByCost = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTvShare.setOnClickListener(null);
        viewTvShare = null;
    }
}
