/*
 * Looks up the four views of a normal subtype row by id and stores them on the holder. On unbind
 * it releases the holder and nulls those fields, so the row's views are no longer reached through
 * it.
 */
package com.account.book.quanzi.personal.account.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class SelectAccountSubtypeAdapter$NormalHolder_ViewBinding implements Unbinder {
  private SelectAccountSubtypeAdapter.NormalHolder target;

  @UiThread
  public SelectAccountSubtypeAdapter$NormalHolder_ViewBinding(SelectAccountSubtypeAdapter.NormalHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the layout lacks that id or the
    // view has another type.
    target.accountSubIcon = Utils.findRequiredViewAsType(source, R.id.account_sub_icon, "field 'accountSubIcon'", ImageView.class);
    target.subtype = Utils.findRequiredViewAsType(source, R.id.subtype, "field 'subtype'", TextView.class);
    target.thirdParty = Utils.findRequiredViewAsType(source, R.id.third_party, "field 'thirdParty'", TextView.class);
    target.syncText = Utils.findRequiredViewAsType(source, R.id.sync_text, "field 'syncText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAccountSubtypeAdapter.NormalHolder target = this.target;
    // Throws on a second call because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountSubIcon = null;
    target.subtype = null;
    target.thirdParty = null;
    target.syncText = null;
  }
}
