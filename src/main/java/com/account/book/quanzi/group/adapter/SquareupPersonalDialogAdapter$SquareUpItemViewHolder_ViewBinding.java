/*
 * Attaches the row holder of the personal settlement dialog adapter to its views. The constructor
 * finds the member name TextView and the balance CastTextView by id. unbind clears both after
 * dropping its reference to the holder.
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

public class SquareupPersonalDialogAdapter$SquareUpItemViewHolder_ViewBinding implements Unbinder {
  private SquareupPersonalDialogAdapter.SquareUpItemViewHolder target;

  @UiThread
  public SquareupPersonalDialogAdapter$SquareUpItemViewHolder_ViewBinding(SquareupPersonalDialogAdapter.SquareUpItemViewHolder target,
      View source) {
    this.target = target;

    target.mSquareupMemberName = Utils.findRequiredViewAsType(source, R.id.squareup_member_name, "field 'mSquareupMemberName'", TextView.class);
    // The balance view must be a CastTextView, not only a TextView, for this lookup to succeed.
    target.mCastTextView = Utils.findRequiredViewAsType(source, R.id.squareup_dialog_balance, "field 'mCastTextView'", CastTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareupPersonalDialogAdapter.SquareUpItemViewHolder target = this.target;
    // A repeated unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSquareupMemberName = null;
    target.mCastTextView = null;
  }
}
