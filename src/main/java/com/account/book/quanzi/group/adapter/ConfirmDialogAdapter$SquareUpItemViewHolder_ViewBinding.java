/*
 * Links the two view fields of ConfirmDialogAdapter.SquareUpItemViewHolder to the row layout's
 * views by ID. The constructor fills both fields and fails if a view is missing or has the wrong
 * type; unbind clears both fields.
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

public class ConfirmDialogAdapter$SquareUpItemViewHolder_ViewBinding implements Unbinder {
  private ConfirmDialogAdapter.SquareUpItemViewHolder target;

  @UiThread
  public ConfirmDialogAdapter$SquareUpItemViewHolder_ViewBinding(
      ConfirmDialogAdapter.SquareUpItemViewHolder target, View source) {
    // Kept so unbind can reach the holder; it is set to null once unbind has run.
    this.target = target;

    target.mSquareupMemberName = Utils.findRequiredViewAsType(source, R.id.squareup_member_name, "field 'mSquareupMemberName'", TextView.class);
    target.mCastTextView = Utils.findRequiredViewAsType(source, R.id.squareup_dialog_balance, "field 'mCastTextView'", CastTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDialogAdapter.SquareUpItemViewHolder target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSquareupMemberName = null;
    target.mCastTextView = null;
  }
}
