/*
 * ButterKnife binder that fills four view fields of TransferMemberExpenseDetailActivity from a
 * root view and later clears them. The constructor looks each view up by id as a required view of
 * the given type. unbind sets the fields to null, and a second unbind throws
 * IllegalStateException.
 */
package com.account.book.quanzi.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.expenseComment.CommentLayout;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailView;

public class TransferMemberExpenseDetailActivity_ViewBinding implements Unbinder {
  private TransferMemberExpenseDetailActivity target;

  @UiThread
  public TransferMemberExpenseDetailActivity_ViewBinding(TransferMemberExpenseDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view has another type; the description string
    // names the field in that error.
    target.mExpenseDetailView = Utils.findRequiredViewAsType(source, R.id.expense_detail, "field 'mExpenseDetailView'", ExpenseDetailView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.comment_layout, "field 'mCommentLayout'", CommentLayout.class);
    target.mCost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'mCost'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferMemberExpenseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, which is what makes a repeated unbind detectable.
    this.target = null;

    target.mExpenseDetailView = null;
    target.mCommentLayout = null;
    target.mCost = null;
    target.mTitle = null;
  }
}
