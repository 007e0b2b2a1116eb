/*
 * ButterKnife binding for the lend/borrow list screen. The constructor finds the radio group,
 * totals, recycler views and layouts under the given root and assigns them to the activity. It
 * also wires the add and back buttons to the activity's methods through debouncing listeners.
 * unbind nulls every assigned field, detaches both listeners and refuses to run twice.
 */
package com.account.book.quanzi.personal.lendAndBorrow.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.CustomRadioGroup;

public class LendBorrowMainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and that null is checked to reject a second call.
   */
  private LendBorrowMainActivity target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View addView;

  private View backView;

  @UiThread
  public LendBorrowMainActivity_ViewBinding(final LendBorrowMainActivity target, View source) {
    this.target = target;

    View view;
    target.customRadioGroup = Utils.findRequiredViewAsType(source, R.id.transfer_radio_group, "field 'customRadioGroup'", CustomRadioGroup.class);
    target.mTotalCashName = Utils.findRequiredViewAsType(source, R.id.totalCashName, "field 'mTotalCashName'", TextView.class);
    target.mTotalCash = Utils.findRequiredViewAsType(source, R.id.totalCash, "field 'mTotalCash'", TextView.class);
    // The add view is both a bound field and a click target. It is looked up once as a plain View,
    // then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'add'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
    target.mTotalCashNameEmpty = Utils.findRequiredViewAsType(source, R.id.total_cash_name_empty, "field 'mTotalCashNameEmpty'", TextView.class);
    target.mTotalCashEmpty = Utils.findRequiredViewAsType(source, R.id.total_cash_empty, "field 'mTotalCashEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerView_finish = Utils.findRequiredViewAsType(source, R.id.recyclerView_finish, "field 'mRecyclerView_finish'", RecyclerView.class);
    // Bound as a plain View, because the activity only toggles its visibility.
    target.mContentLayout = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.content_layout, "field 'mContentLayout'");
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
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
    LendBorrowMainActivity target = this.target;
    // Calling unbind again throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from reaching views of a layout that is no longer
    // bound.
    target.customRadioGroup = null;
    target.mTotalCashName = null;
    target.mTotalCash = null;
    target.add = null;
    target.mTotalCashNameEmpty = null;
    target.mTotalCashEmpty = null;
    target.mRecyclerView = null;
    target.mRecyclerView_finish = null;
    target.mContentLayout = null;
    target.mEmptyLayout = null;

    // Listeners are cleared before the references are dropped, so the views stop holding anonymous
    // classes that reference the activity.
    addView.setOnClickListener(null);
    addView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
