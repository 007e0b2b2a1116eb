/*
 * Wires the per-person row holder of the settlement-detail adapter. The constructor pulls an
 * ImageView, a CastTextView and a TextView out of the row view by id into the holder. unbind
 * releases all three along with its own reference to the holder.
 */
package com.account.book.quanzi.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.CastTextView;

public class SquareupDetailAdapter$SquareupGroupViewHolder_ViewBinding implements Unbinder {
  private SquareupDetailAdapter.SquareupGroupViewHolder target;

  @UiThread
  public SquareupDetailAdapter$SquareupGroupViewHolder_ViewBinding(SquareupDetailAdapter.SquareupGroupViewHolder target,
      View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ImageView.class);
    // The view under the cast id must be a CastTextView, not only a TextView, or this lookup
    // fails.
    target.mCastTextView = Utils.findRequiredViewAsType(source, R.id.cast, "field 'mCastTextView'", CastTextView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareupDetailAdapter.SquareupGroupViewHolder target = this.target;
    // Throws if unbind is called twice, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mCastTextView = null;
    target.mNameText = null;
  }
}
