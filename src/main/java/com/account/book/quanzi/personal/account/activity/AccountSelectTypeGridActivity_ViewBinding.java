/*
 * Binds the three RecyclerViews and the hot-section container of AccountSelectTypeGridActivity,
 * and wires its back button to a debounced call of back(). unbind() nulls those fields and
 * detaches the back listener through viewBack, the only reference the binding keeps to that view.
 */
package com.account.book.quanzi.personal.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class AccountSelectTypeGridActivity_ViewBinding implements Unbinder {
  private AccountSelectTypeGridActivity target;

  private View viewBack;

  @UiThread
  public AccountSelectTypeGridActivity_ViewBinding(final AccountSelectTypeGridActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from source, so these fields are non-null once the
    // constructor returns.
    target.mRecyclerViewAsset = Utils.findRequiredViewAsType(source, R.id.recyclerview_asset, "field 'mRecyclerViewAsset'", RecyclerView.class);
    target.mRecyclerViewInvest = Utils.findRequiredViewAsType(source, R.id.recyclerview_invest, "field 'mRecyclerViewInvest'", RecyclerView.class);
    target.mRecyclerViewHot = Utils.findRequiredViewAsType(source, R.id.recyclerview_hot, "field 'mRecyclerViewHot'", RecyclerView.class);
    target.mHotLayout = Utils.findRequiredView(source, R.id.hot_layout, "field 'mHotLayout'");
    // Read from com.account.book.quanzigrowth.R rather than the imported R.
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    viewBack = view;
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
    AccountSelectTypeGridActivity target = this.target;
    // A second unbind() throws here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewAsset = null;
    target.mRecyclerViewInvest = null;
    target.mRecyclerViewHot = null;
    target.mHotLayout = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
