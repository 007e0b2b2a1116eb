/*
 * Binds the footer holder's icon view from an inflated row and clears it again on unbind. The
 * holder's field is therefore filled only between construction and the single allowed unbind call.
 */
package com.account.book.quanzi.personal.account.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class SelectAccountSubtypeAdapter$FootHolder_ViewBinding implements Unbinder {
  private SelectAccountSubtypeAdapter.FootHolder target;

  @UiThread
  public SelectAccountSubtypeAdapter$FootHolder_ViewBinding(SelectAccountSubtypeAdapter.FootHolder target,
      View source) {
    this.target = target;

    target.sub_icon = Utils.findRequiredViewAsType(source, R.id.accountIcon, "field 'sub_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAccountSubtypeAdapter.FootHolder target = this.target;
    // A second unbind finds the target already nulled and throws, so unbind runs at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sub_icon = null;
  }
}
