/*
 * Binds the transfer row holder of the group settlement adapter. The constructor looks up the
 * payer, payee and amount TextViews by id in the row view. unbind releases the holder reference
 * and nulls those three fields.
 */
package com.account.book.quanzi.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class SquareupGroupAdapter$SquareupGroupViewHolder_ViewBinding implements Unbinder {
  private SquareupGroupAdapter.SquareupGroupViewHolder target;

  @UiThread
  public SquareupGroupAdapter$SquareupGroupViewHolder_ViewBinding(SquareupGroupAdapter.SquareupGroupViewHolder target,
      View source) {
    this.target = target;

    target.mPaymentmen = Utils.findRequiredViewAsType(source, R.id.paymentmen, "field 'mPaymentmen'", TextView.class);
    target.mPayee = Utils.findRequiredViewAsType(source, R.id.payee, "field 'mPayee'", TextView.class);
    // All three views must exist under these ids and be TextViews, or construction fails with a
    // message naming the field.
    target.mPaymentBalance = Utils.findRequiredViewAsType(source, R.id.paymentbalance, "field 'mPaymentBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareupGroupAdapter.SquareupGroupViewHolder target = this.target;
    // Throws on a second call, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymentmen = null;
    target.mPayee = null;
    target.mPaymentBalance = null;
  }
}
