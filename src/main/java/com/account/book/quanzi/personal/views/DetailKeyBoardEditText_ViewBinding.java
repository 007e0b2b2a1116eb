/*
 * Wires a DetailKeyBoardEditText's mText and mEdit to views found by id in the inflated source,
 * and unbind releases them. The target is cleared before the fields, so calling unbind twice
 * raises IllegalStateException.
 */
package com.account.book.quanzi.personal.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.KeyboardEditText;

public class DetailKeyBoardEditText_ViewBinding implements Unbinder {
  private DetailKeyBoardEditText target;

  @UiThread
  public DetailKeyBoardEditText_ViewBinding(DetailKeyBoardEditText target, View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    // The view must be a KeyboardEditText, since the host calls getNumber and getNumberInt on it.
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", KeyboardEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailKeyBoardEditText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mEdit = null;
  }
}
