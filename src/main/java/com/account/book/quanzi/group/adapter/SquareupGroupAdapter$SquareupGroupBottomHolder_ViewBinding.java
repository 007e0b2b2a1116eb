/*
 * Fills the footer holder of the group settlement adapter. The constructor locates the confirm and
 * share TextViews by id in the row and assigns them to the holder. unbind forgets the holder, then
 * sets both fields to null.
 */
package com.account.book.quanzi.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class SquareupGroupAdapter$SquareupGroupBottomHolder_ViewBinding implements Unbinder {
  private SquareupGroupAdapter.SquareupGroupBottomHolder target;

  @UiThread
  public SquareupGroupAdapter$SquareupGroupBottomHolder_ViewBinding(SquareupGroupAdapter.SquareupGroupBottomHolder target,
      View source) {
    this.target = target;

    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.squareup_group_confirm, "field 'mConfirm'", TextView.class);
    // Both ids must be in the footer layout; a missing one makes construction fail with a message
    // naming the field.
    target.mShare = Utils.findRequiredViewAsType(source, R.id.squareup_group_share, "field 'mShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareupGroupAdapter.SquareupGroupBottomHolder target = this.target;
    // Guards against a repeated unbind, which would otherwise run on a null holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirm = null;
    target.mShare = null;
  }
}
