/*
 * Assigns MoreLoginDialog's two TextView fields from a source view, and clears them again on
 * unbind.
 */
package com.account.book.quanzi.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class MoreLoginDialog_ViewBinding implements Unbinder {
  private MoreLoginDialog target;

  @UiThread
  public MoreLoginDialog_ViewBinding(MoreLoginDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name appears in that error message.
    target.login_way = Utils.findRequiredViewAsType(source, R.id.login_way, "field 'login_way'", TextView.class);
    target.tourist_in = Utils.findRequiredViewAsType(source, R.id.tourist_in, "field 'tourist_in'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreLoginDialog target = this.target;
    // target is set to null on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_way = null;
    target.tourist_in = null;
  }
}
