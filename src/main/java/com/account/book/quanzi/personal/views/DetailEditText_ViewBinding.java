/*
 * Binds a DetailEditText's title TextView and EditText from its inflated view tree and clears them
 * again. unbind nulls the stored target before the fields, so a second call on the same binding
 * throws IllegalStateException.
 */
package com.account.book.quanzi.personal.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class DetailEditText_ViewBinding implements Unbinder {
  private DetailEditText target;

  @UiThread
  public DetailEditText_ViewBinding(DetailEditText target, View source) {
    this.target = target;

    // findRequiredViewAsType fails here with an error naming the field when R.id.text is absent or
    // is not a TextView.
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailEditText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mEdit = null;
  }
}
