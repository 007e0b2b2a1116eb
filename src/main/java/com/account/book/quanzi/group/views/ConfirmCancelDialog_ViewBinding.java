/*
 * Binding helper that ButterKnife.bind uses for ConfirmCancelDialog: it finds each annotated view
 * in the dialog's content and assigns it to the matching package-visible field, and unbind nulls
 * those fields again. Each lookup throws an exception naming the field if the layout lacks the id
 * or the view has another type.
 */
package com.account.book.quanzi.group.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class ConfirmCancelDialog_ViewBinding implements Unbinder {
  private ConfirmCancelDialog target;

  @UiThread
  public ConfirmCancelDialog_ViewBinding(ConfirmCancelDialog target, View source) {
    this.target = target;

    // Every lookup runs against source, the dialog's window decor view.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTitle'", TextView.class);
    target.mGroupTitle = Utils.findRequiredViewAsType(source, R.id.squareup_group_title, "field 'mGroupTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", Button.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'mCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmCancelDialog target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mGroupTitle = null;
    target.mRecyclerView = null;
    target.mCancel = null;
    target.mCommit = null;
  }
}
