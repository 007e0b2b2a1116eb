/*
 * Binds IncomeExpenseDetailActivity's title and detail views from a source view and routes taps on
 * the edit and delete views to the activity's edit() and delete(). unbind() clears the two fields,
 * detaches both listeners and may run only once.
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

/**
 * 借贷支出收入明细 ViewBinding
 */
public class IncomeExpenseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind(), which makes a second call throw.
   */
  private IncomeExpenseDetailActivity target;

  private View editView;
  private View deleteView;

  @UiThread
  public IncomeExpenseDetailActivity_ViewBinding(final IncomeExpenseDetailActivity target, View source) {
    this.target = target;

    target.mTitleLayoutView = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayoutView'", TitleLayoutView.class);
    target.mExpenseDetailView = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.expense_detail, "field 'mExpenseDetailView'", BorrowLendsExpenseDetailView.class);

    View view;
    // The edit and delete views are bound only as click sources, not as fields, which is why their
    // descriptions name just a method.
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.edit, "method 'edit'");
    editView = view;
    // The debouncing listener ignores a rapid second tap, so edit() is not started twice from one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });

    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.delete, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeExpenseDetailActivity target = this.target;
    // The target is captured locally and then cleared, so the guard above rejects any later
    // unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayoutView = null;
    target.mExpenseDetailView = null;

    // Removing the listeners breaks the link from these views back to the activity, which the
    // anonymous listeners capture.
    editView.setOnClickListener(null);
    editView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
