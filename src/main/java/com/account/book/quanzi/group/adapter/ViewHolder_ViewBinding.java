/*
 * Fills a ViewHolder from a row view. The header view is fetched with no type check, while the
 * cast and name views are cast to CastTextView and TextView. unbind clears all three once and
 * throws if called again.
 */
package com.account.book.quanzi.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.CastTextView;

public class ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  @UiThread
  public ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    // findRequiredView only requires the id to exist, so userIcon can be any View.
    target.userIcon = Utils.findRequiredView(source, R.id.header, "field 'userIcon'");
    target.editText = Utils.findRequiredViewAsType(source, R.id.cast, "field 'editText'", CastTextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIcon = null;
    target.editText = null;
    target.name = null;
  }
}
