/*
 * Binds DetailTextView's title and content TextViews by id at construction and releases them in
 * unbind. unbind throws IllegalStateException if this binding was already cleared.
 */
package com.account.book.quanzi.personal.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class DetailTextView_ViewBinding implements Unbinder {
  private DetailTextView target;

  @UiThread
  public DetailTextView_ViewBinding(DetailTextView target, View source) {
    this.target = target;

    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleName'", TextView.class);
    // A missing or wrongly typed view fails here with an error naming the field.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleName = null;
    target.mContent = null;
  }
}
