/*
 * ButterKnife binding for the lend/borrow detail screen. The constructor looks up the title and
 * detail views under the given root, stores them into the activity, and wires the edit and delete
 * buttons to the activity's methods. unbind reverses all of this.
 */
package com.account.book.quanzi.personal.lendAndBorrow.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.personal.expensedetail.BorrowLendsExpenseDetailView;
import com.account.book.quanzi.views.TitleLayoutView;
import com.account.book.quanzigrowth.R;

public class LendBorrowDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what marks the bindings as already cleared.
   */
  private LendBorrowDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View editView;

  private View deleteView;

  @UiThread
  public LendBorrowDetailActivity_ViewBinding(final LendBorrowDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleLayoutView = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayoutView'", TitleLayoutView.class);
    target.mExpenseDetailView = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.expense_detail, "field 'mExpenseDetailView'", BorrowLendsExpenseDetailView.class);
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.edit, "method 'edit'");
    editView = view;
    // The debouncing listener drops repeat taps that arrive before the main loop re-enables
    // clicks, so a quick double tap calls edit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.delete, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LendBorrowDetailActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayoutView = null;
    target.mExpenseDetailView = null;

    // Clearing the listener drops the view's reference to the anonymous class, which holds the
    // activity.
    editView.setOnClickListener(null);
    editView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
