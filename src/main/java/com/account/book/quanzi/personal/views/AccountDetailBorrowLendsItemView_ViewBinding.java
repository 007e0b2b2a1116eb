/*
 * Binds and releases the views of AccountDetailBorrowLendsItemView: the constructor resolves each
 * bound field from the source view by id, and unbind sets them back to null. ButterKnife.bind in
 * the view finds this class by name, which is the target class name plus _ViewBinding.
 */
package com.account.book.quanzi.personal.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.CircleBackgroundView;

public class AccountDetailBorrowLendsItemView_ViewBinding implements Unbinder {
    private AccountDetailBorrowLendsItemView target;

    /**
     * Each lookup throws if its id is missing, and the typed lookups also throw on a type
     * mismatch, so the inflated layout must contain all nine ids.
     */
    @UiThread
    public AccountDetailBorrowLendsItemView_ViewBinding(AccountDetailBorrowLendsItemView target, View source) {
        this.target = target;

        target.expenseIcon = Utils.findRequiredViewAsType(source, R.id.expenseIcon, "field 'expenseIcon'", CircleBackgroundView.class);
        target.categoryName = Utils.findRequiredViewAsType(source, R.id.categoryName, "field 'categoryName'", TextView.class);
        target.cost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'cost'", TextView.class);
        target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
        target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
        target.expenseImg = Utils.findRequiredViewAsType(source, R.id.expenseImg, "field 'expenseImg'", ImageView.class);
        target.expenseLocation = Utils.findRequiredViewAsType(source, R.id.expense_location, "field 'expenseLocation'", ImageView.class);
        target.creator_name = Utils.findRequiredViewAsType(source, R.id.creator_name, "field 'creator_name'", TextView.class);
        // splitLine is declared as a plain View, so this lookup does no type check.
        target.splitLine = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.split_line, "field 'splitLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountDetailBorrowLendsItemView target = this.target;
        // A second unbind throws, because target is cleared before the fields are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expenseIcon = null;
        target.categoryName = null;
        target.cost = null;
        target.bookName = null;
        target.remark = null;
        target.expenseImg = null;
        target.expenseLocation = null;
        target.creator_name = null;
        target.splitLine = null;
    }
}
