/*
 * Connects the view fields of a BorrowLendsExpenseDetailView to children found by ID under a
 * source view, and clears them again. The constructor looks up all seventeen IDs; a missing ID, or
 * a child of the wrong class for typed lookups, fails with an error that names the field from the
 * given string. unbind nulls the target reference and every field set here, and it works once: a
 * second call throws IllegalStateException.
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

public class BorrowLendsExpenseDetailView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind treats null as its marker that the bindings
     * are already cleared.
     */
    private BorrowLendsExpenseDetailView target;

    /**
     * Meant to run on the UI thread. Every ID is looked up under source and assigned directly into
     * the target's package-visible fields.
     */
    @UiThread
    public BorrowLendsExpenseDetailView_ViewBinding(BorrowLendsExpenseDetailView target, View source) {
        this.target = target;
        target.mExpenseIconView = Utils.findRequiredViewAsType(source, R.id.expense_icon, "field 'mExpenseIconView'", CircleBackgroundView.class);
        target.mExpenseNameView = Utils.findRequiredViewAsType(source, R.id.expense_name, "field 'mExpenseNameView'", TextView.class);
        target.mCostView = Utils.findRequiredViewAsType(source, R.id.cost, "field 'mCostView'", TextView.class);
        target.mExpenseAccountView = Utils.findRequiredViewAsType(source, R.id.expense_account, "field 'mExpenseAccountView'", ExpenseDetailViewItem.class);
        // Fields declared as plain View use findRequiredView, which checks only that the ID exists
        // and does no type check.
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

    @CallSuper
    @Override
    public void unbind() {
        BorrowLendsExpenseDetailView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated call reaches the null check above
        // and throws.
        this.target = null;
        target.mExpenseIconView = null;
        target.mExpenseNameView = null;
        target.mCostView = null;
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
