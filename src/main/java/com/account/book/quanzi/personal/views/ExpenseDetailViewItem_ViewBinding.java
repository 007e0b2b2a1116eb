/*
 * Finds the icon, title and content views of an ExpenseDetailViewItem by id and stores them in its
 * fields. unbind clears the target and then nulls all three fields, and it throws
 * IllegalStateException if called again.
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

public class ExpenseDetailViewItem_ViewBinding implements Unbinder {
  private ExpenseDetailViewItem target;

  @UiThread
  public ExpenseDetailViewItem_ViewBinding(ExpenseDetailViewItem target, View source) {
    this.target = target;

    target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconView'", ImageView.class);
    target.mTitleVew = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleVew'", TextView.class);
    // Each lookup fails with an error naming the field when the id is absent or the view has
    // another type. A layout lacking R.id.content therefore stops binding here.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpenseDetailViewItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconView = null;
    target.mTitleVew = null;
    target.mContentView = null;
  }
}
