/*
 * Connects SettingBalanceDetailActivity to its inflated layout: it fills the expense detail and
 * title fields and routes clicks on the back and delete views to the activity's back() and
 * delete(). unbind() reverses this by clearing those fields and listeners, and it may run only
 * once.
 */
package com.account.book.quanzi.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailView;

public class SettingBalanceDetailActivity_ViewBinding implements Unbinder {
  private SettingBalanceDetailActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View backView;

  private View deleteView;

  @UiThread
  public SettingBalanceDetailActivity_ViewBinding(final SettingBalanceDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the view is missing or of the wrong type, naming the field in
    // the message.
    target.mExpenseDetailView = Utils.findRequiredViewAsType(source, R.id.expense_detail, "field 'mExpenseDetailView'", ExpenseDetailView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    backView = view;
    // The debouncing listener ignores a click that comes right after another one, so a double tap
    // cannot run back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'delete'");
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
    SettingBalanceDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpenseDetailView = null;
    target.title = null;

    // Removing the listeners drops the views' references to the activity.
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
