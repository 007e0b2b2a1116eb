/*
 * Binds the detail screen's views to the activity's fields and its update, delete and back views
 * to the matching methods, and undoes both in unbind. The constructor needs the inflated layout:
 * each lookup is required and throws if an id is missing or its view has the wrong type. Clicks go
 * through DebouncingOnClickListener, which ignores rapid repeat clicks.
 */
package com.account.book.quanzi.personal.expensedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.expenseComment.CommentLayout;

public class ExpenseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ExpenseDetailActivity target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View updateView;
  private View deleteView;
  private View backView;

  @UiThread
  public ExpenseDetailActivity_ViewBinding(ExpenseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mExpenseDetailView = Utils.findRequiredViewAsType(source, R.id.expense_detail, "field 'mExpenseDetailView'", ExpenseDetailView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // One view serves both a field and a click method; the description string appears in the error
    // thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.update, "field 'updateTv' and method 'update'");
    target.updateTv = Utils.castView(view, R.id.update, "field 'updateTv'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.update();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'deleteClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteClick();
      }
    });
    target.tvTipRecover = Utils.findRequiredViewAsType(source, R.id.tv_tip_recover, "field 'tvTipRecover'", TextView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.comment_layout, "field 'mCommentLayout'", CommentLayout.class);
    target.mPeridoView = Utils.findRequiredViewAsType(source, R.id.period_view, "field 'mPeridoView'", ConstraintLayout.class);
    target.mIvPeriodBg = Utils.findRequiredViewAsType(source, R.id.iv_period_bg, "field 'mIvPeriodBg'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'container'", ViewGroup.class);
    // Taken as a plain View, so no cast check applies.
    target.split_line2 = Utils.findRequiredView(source, R.id.split_view2, "field 'split_line2'");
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
    ExpenseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpenseDetailView = null;
    target.mTitle = null;
    target.updateTv = null;
    target.delete = null;
    target.tvTipRecover = null;
    target.mCommentLayout = null;
    target.mPeridoView = null;
    target.mIvPeriodBg = null;
    target.container = null;
    target.split_line2 = null;

    updateView.setOnClickListener(null);
    updateView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
