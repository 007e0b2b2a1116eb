/*
 * Assigns PopItemLayoutView's two bound fields from the views under source, and sets them back to
 * null on unbind.
 */
package com.account.book.quanzi.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class PopItemLayoutView_ViewBinding implements Unbinder {
  private PopItemLayoutView target;

  @UiThread
  public PopItemLayoutView_ViewBinding(PopItemLayoutView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'mContentText'", TextView.class);
    target.mContentIcon = Utils.findRequiredViewAsType(source, R.id.content_icon, "field 'mContentIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopItemLayoutView target = this.target;
    // A second unbind finds target already null and throws, since the reference is cleared on the
    // line after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentText = null;
    target.mContentIcon = null;
  }
}
