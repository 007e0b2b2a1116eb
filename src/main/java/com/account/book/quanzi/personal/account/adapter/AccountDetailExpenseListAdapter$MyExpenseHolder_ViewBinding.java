/*
 * Fills the nine view fields of a MyExpenseHolder from an entry row's layout and nulls them again
 * on unbind. The binding keeps the holder only until unbind, and any later unbind call throws.
 */
package com.account.book.quanzi.personal.account.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.CircleBackgroundView;

public class AccountDetailExpenseListAdapter$MyExpenseHolder_ViewBinding implements Unbinder {
  private AccountDetailExpenseListAdapter.MyExpenseHolder target;

  @UiThread
  public AccountDetailExpenseListAdapter$MyExpenseHolder_ViewBinding(
      AccountDetailExpenseListAdapter.MyExpenseHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when source lacks the id or the view is not
    // of the given class, so the row layout must contain all nine ids.
    target.expenseIcon = Utils.findRequiredViewAsType(source, R.id.expenseIcon, "field 'expenseIcon'", CircleBackgroundView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.categoryName, "field 'categoryName'", TextView.class);
    target.cost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'cost'", TextView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.expenseImg = Utils.findRequiredViewAsType(source, R.id.expenseImg, "field 'expenseImg'", ImageView.class);
    target.expenseLocation = Utils.findRequiredViewAsType(source, R.id.expense_location, "field 'expenseLocation'", ImageView.class);
    target.creator_name = Utils.findRequiredViewAsType(source, R.id.creator_name, "field 'creator_name'", TextView.class);
    // splitLine is looked up without a type check, so any kind of view with that id satisfies it.
    target.splitLine = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.split_line, "field 'splitLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailExpenseListAdapter.MyExpenseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the null check above.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, so the holder must not
    // touch them after unbind.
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
