/*
 * Binds the transfer detail activity's two view fields and routes taps on the back and delete
 * views to its back and delete methods. The tapped views are kept in fields so that unbind can
 * remove their listeners after clearing the target.
 */
package com.account.book.quanzi.personal.expensedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.expenseComment.CommentLayout;

public class TransferExpenseDetailActivity_ViewBinding implements Unbinder {
  private TransferExpenseDetailActivity target;

  private View viewBack;

  private View viewDelete;

  @UiThread
  public TransferExpenseDetailActivity_ViewBinding(final TransferExpenseDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mExpenseDetailView = Utils.findRequiredViewAsType(source, R.id.expense_detail, "field 'mExpenseDetailView'", ExpenseDetailView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.comment_layout, "field 'mCommentLayout'", CommentLayout.class);
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    viewBack = view;
    // ButterKnife's DebouncingOnClickListener drops a rapid second click, so a quick double tap
    // calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'delete'");
    viewDelete = view;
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
    TransferExpenseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpenseDetailView = null;
    target.mCommentLayout = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
