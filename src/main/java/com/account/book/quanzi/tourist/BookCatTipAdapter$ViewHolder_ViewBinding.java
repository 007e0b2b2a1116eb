/*
 * Binds a category tip row's icon and name views into its ViewHolder. The constructor looks each
 * one up by id and fails if it is missing or of the wrong type. unbind clears both fields and
 * nulls target, so a second unbind throws instead of running twice.
 */
package com.account.book.quanzi.tourist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.CircleBackgroundView;

public class BookCatTipAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookCatTipAdapter.ViewHolder target;

  @UiThread
  public BookCatTipAdapter$ViewHolder_ViewBinding(BookCatTipAdapter.ViewHolder target, View source) {
    this.target = target;

    target.categoryImg = Utils.findRequiredViewAsType(source, R.id.category_img, "field 'categoryImg'", CircleBackgroundView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCatTipAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryImg = null;
    target.categoryName = null;
  }
}
