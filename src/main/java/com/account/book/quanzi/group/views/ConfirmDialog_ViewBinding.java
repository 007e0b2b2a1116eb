/*
 * Fills the view fields of a ConfirmDialog from its view tree and clears them again on unbind. The
 * one-argument constructor searches the dialog window's decor view, so it must run after the
 * dialog's content is set. Each lookup throws with the field's name when the id is missing or the
 * view has another type. unbind works once; a second call throws.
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

/**
 * Binds the confirm dialog's title, member list and buttons; the dialog sets the button
 * listeners itself.
 */
public class ConfirmDialog_ViewBinding implements Unbinder {
  private ConfirmDialog target;

  @UiThread
  public ConfirmDialog_ViewBinding(ConfirmDialog target) {
    // getWindow() must be non-null here, because the decor view is taken from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmDialog_ViewBinding(ConfirmDialog target, View source) {
    this.target = target;

    target.mGroupTitle = Utils.findRequiredViewAsType(source, R.id.squareup_group_title, "field 'mGroupTitle'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", Button.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'mCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the null check above.
    this.target = null;

    target.mGroupTitle = null;
    target.mTitle = null;
    target.mRecyclerView = null;
    target.mCancel = null;
    target.mCommit = null;
  }
}
