/*
 * Links the name and amount fields of SquareupCancelDialogAdapter.SquareUpItemViewHolder to the
 * row layout's views by ID. The constructor fills both fields and fails if either view is missing
 * or has the wrong type. unbind clears both fields and throws if it has already run.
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

public class SquareupCancelDialogAdapter$SquareUpItemViewHolder_ViewBinding implements Unbinder {
  private SquareupCancelDialogAdapter.SquareUpItemViewHolder target;

  @UiThread
  public SquareupCancelDialogAdapter$SquareUpItemViewHolder_ViewBinding(
      SquareupCancelDialogAdapter.SquareUpItemViewHolder target, View source) {
    // Held for unbind; it becomes null once the fields are cleared.
    this.target = target;

    target.mSquareupMemberName = Utils.findRequiredViewAsType(source, R.id.squareup_member_name, "field 'mSquareupMemberName'", TextView.class);
    target.mCastTextView = Utils.findRequiredViewAsType(source, R.id.squareup_dialog_balance, "field 'mCastTextView'", CastTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareupCancelDialogAdapter.SquareUpItemViewHolder target = this.target;
    // A second unbind call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSquareupMemberName = null;
    target.mCastTextView = null;
  }
}
