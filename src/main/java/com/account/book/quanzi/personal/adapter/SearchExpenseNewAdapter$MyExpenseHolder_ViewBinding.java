/*
 * Binds the expense-row holder's eight view fields to views found by id in its inflated row, and
 * later releases them. Seven lookups check the view's type and cast it. The split line is fetched
 * as a plain View, and its id comes from a different R class than the rest. Any missing view makes
 * the constructor throw, so the row layout must contain every id. unbind works once: it clears the
 * holder reference before nulling the fields, so a repeat call throws.
 */
package com.account.book.quanzi.personal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.CircleBackgroundView;

public class SearchExpenseNewAdapter$MyExpenseHolder_ViewBinding implements Unbinder {
  private SearchExpenseNewAdapter.MyExpenseHolder target;

  @UiThread
  public SearchExpenseNewAdapter$MyExpenseHolder_ViewBinding(SearchExpenseNewAdapter.MyExpenseHolder target,
      View source) {
    this.target = target;

    target.expenseIcon = Utils.findRequiredViewAsType(source, R.id.expenseIcon, "field 'expenseIcon'", CircleBackgroundView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.categoryName, "field 'categoryName'", TextView.class);
    target.cost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'cost'", TextView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.expenseImg = Utils.findRequiredViewAsType(source, R.id.expenseImg, "field 'expenseImg'", ImageView.class);
    target.creator_name = Utils.findRequiredViewAsType(source, R.id.creator_name, "field 'creator_name'", TextView.class);
    target.splitLine = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.split_line, "field 'splitLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchExpenseNewAdapter.MyExpenseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expenseIcon = null;
    target.categoryName = null;
    target.cost = null;
    target.bookName = null;
    target.remark = null;
    target.expenseImg = null;
    target.creator_name = null;
    target.splitLine = null;
  }
}
