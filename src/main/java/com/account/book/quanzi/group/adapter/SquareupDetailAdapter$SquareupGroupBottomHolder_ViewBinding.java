/*
 * Connects the footer holder of the settlement-detail adapter to its row layout. The constructor
 * finds the time TextView by id in the inflated footer and stores it on the holder. unbind clears
 * that field and the binding's own reference to the holder.
 */
package com.account.book.quanzi.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class SquareupDetailAdapter$SquareupGroupBottomHolder_ViewBinding implements Unbinder {
  private SquareupDetailAdapter.SquareupGroupBottomHolder target;

  @UiThread
  public SquareupDetailAdapter$SquareupGroupBottomHolder_ViewBinding(SquareupDetailAdapter.SquareupGroupBottomHolder target,
      View source) {
    this.target = target;

    target.mSquareTime = Utils.findRequiredViewAsType(source, R.id.squareup_time, "field 'mSquareTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareupDetailAdapter.SquareupGroupBottomHolder target = this.target;
    // A second unbind finds target already null and throws here, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSquareTime = null;
  }
}
