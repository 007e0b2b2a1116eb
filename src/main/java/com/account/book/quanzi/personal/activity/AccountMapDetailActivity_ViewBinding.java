/*
 * Binds an AccountMapDetailActivity to its layout by looking up the location, count, income and
 * expense text views, the list, and the two sort-choice text views, and storing each one in the
 * activity's fields. Taps on the by-time and by-cost views, back and share go through debounced
 * listeners to the matching activity methods. The four clickable views are also held here so
 * unbind can remove their listeners. The constructor must run first; unbind then nulls every field
 * it set and may be called only once.
 */
package com.account.book.quanzi.personal.activity;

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
   * Non-null from construction until the first unbind; the null check in unbind relies on this.
   */
  private AccountMapDetailActivity target;

  private View byTimeView;

  private View byCostView;

  private View backView;

  private View shareView;

  @UiThread
  public AccountMapDetailActivity_ViewBinding(final AccountMapDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    target.mTvExpense = Utils.findRequiredViewAsType(source, R.id.tv_expense, "field 'mTvExpense'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler: the found view is cast into
    // mTvByTime and also kept in byTimeView for later listener removal.
    view = Utils.findRequiredView(source, R.id.tv_by_time, "field 'mTvByTime' and method 'clickByTime'");
    target.mTvByTime = Utils.castView(view, R.id.tv_by_time, "field 'mTvByTime'", TextView.class);
    byTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickByTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_by_cost, "field 'mTvByCost' and method 'clickByCost'");
    target.mTvByCost = Utils.castView(view, R.id.tv_by_cost, "field 'mTvByCost'", TextView.class);
    byCostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickByCost();
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.tv_share, "method 'clickTvShare'");
    shareView = view;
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
    // A second unbind throws instead of silently doing nothing, because this.target is already
    // null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLocation = null;
    target.mTvCount = null;
    target.mTvIncome = null;
    target.mTvExpense = null;
    target.mRecyclerView = null;
    target.mTvByTime = null;
    target.mTvByCost = null;

    // Each listener is detached before its reference is dropped, so later clicks reach nothing.
    byTimeView.setOnClickListener(null);
    byTimeView = null;
    byCostView.setOnClickListener(null);
    byCostView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
