/*
 * Wires the views of an ExpenseDetailView to its fields and later releases them through unbind.
 * The constructor looks up 18 views by id beneath source and stores them directly on target.
 * unbind nulls those same 18 fields and drops target, so each instance can be unbound only once.
 * The fields hold views only between the two calls.
 */
package com.account.book.quanzi.personal.expensedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.ExpenseDetailViewItem;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.account.book.quanzi.views.RemarkLayoutView;

public class ExpenseDetailView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here is what marks the binding as already
   * released.
   */
  private ExpenseDetailView target;

  @UiThread
  public ExpenseDetailView_ViewBinding(ExpenseDetailView target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType finds the id under source and casts it, throwing with
    // the quoted field description in the message when the view is missing or of another type, so
    // a layout lacking any of these ids fails here rather than on first use.
    target.mExpenseIconView = Utils.findRequiredViewAsType(source, R.id.expense_icon, "field 'mExpenseIconView'", CircleBackgroundView.class);
    target.mExpenseNameView = Utils.findRequiredViewAsType(source, R.id.expense_name, "field 'mExpenseNameView'", TextView.class);
    target.mCostView = Utils.findRequiredViewAsType(source, R.id.cost, "field 'mCostView'", TextView.class);
    target.mCostRmb = Utils.findRequiredViewAsType(source, R.id.cost_rmb, "field 'mCostRmb'", TextView.class);
    target.mExpenseAccountView = Utils.findRequiredViewAsType(source, R.id.expense_account, "field 'mExpenseAccountView'", ExpenseDetailViewItem.class);
    // Fields typed only as View go through findRequiredView, which does the same missing-view
    // check without any cast.
    target.mCostLayout = Utils.findRequiredView(source, R.id.cost_layout, "field 'mCostLayout'");
    target.mExpenseAccountInView = Utils.findRequiredViewAsType(source, R.id.expense_account_in, "field 'mExpenseAccountInView'", ExpenseDetailViewItem.class);
    target.mExpenseAccountOutView = Utils.findRequiredViewAsType(source, R.id.expense_account_out, "field 'mExpenseAccountOutView'", ExpenseDetailViewItem.class);
    target.mTransferAccountLayout = Utils.findRequiredView(source, R.id.transfer_account_layout, "field 'mTransferAccountLayout'");
    target.mExpenseCreator = Utils.findRequiredViewAsType(source, R.id.expense_creator, "field 'mExpenseCreator'", ExpenseDetailViewItem.class);
    target.mExpenseTime = Utils.findRequiredViewAsType(source, R.id.expense_time, "field 'mExpenseTime'", ExpenseDetailViewItem.class);
    target.mExpenseLocation = Utils.findRequiredViewAsType(source, R.id.expense_location, "field 'mExpenseLocation'", TextView.class);
    target.mLocationLayout = Utils.findRequiredView(source, R.id.location_layout, "field 'mLocationLayout'");
    target.mRemarkLayoutView = Utils.findRequiredViewAsType(source, R.id.expense_remark, "field 'mRemarkLayoutView'", RemarkLayoutView.class);
    target.mCircle = Utils.findRequiredView(source, R.id.circle, "field 'mCircle'");
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mCreateTime'", ExpenseDetailViewItem.class);
    target.mSplitLineCreatorTop = Utils.findRequiredView(source, R.id.split_line_creator_top, "field 'mSplitLineCreatorTop'");
    target.mSplitLineCreatorBottom = Utils.findRequiredView(source, R.id.split_line_creator_bottom, "field 'mSplitLineCreatorBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpenseDetailView target = this.target;
    // A second call throws instead of silently doing nothing, because target was set to null by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops target from holding the view tree after unbind; any code in target
    // that reads these fields afterward gets null.
    target.mExpenseIconView = null;
    target.mExpenseNameView = null;
    target.mCostView = null;
    target.mCostRmb = null;
    target.mExpenseAccountView = null;
    target.mCostLayout = null;
    target.mExpenseAccountInView = null;
    target.mExpenseAccountOutView = null;
    target.mTransferAccountLayout = null;
    target.mExpenseCreator = null;
    target.mExpenseTime = null;
    target.mExpenseLocation = null;
    target.mLocationLayout = null;
    target.mRemarkLayoutView = null;
    target.mCircle = null;
    target.mCreateTime = null;
    target.mSplitLineCreatorTop = null;
    target.mSplitLineCreatorBottom = null;
  }
}
