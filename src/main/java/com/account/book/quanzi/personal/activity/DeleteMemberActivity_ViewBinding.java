/*
 * Binds the delete-member screen's right title button and member list into the activity's fields
 * and clears them on unbind. Both ids are required, so a missing or wrongly typed view makes the
 * constructor throw, and a second unbind throws IllegalStateException.
 */
package com.account.book.quanzi.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class DeleteMemberActivity_ViewBinding implements Unbinder {
  private DeleteMemberActivity target;

  @UiThread
  public DeleteMemberActivity_ViewBinding(DeleteMemberActivity target, View source) {
    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rcvMembers = Utils.findRequiredViewAsType(source, R.id.rcv_members, "field 'rcvMembers'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above catches any repeated call.
    this.target = null;

    target.tvRight = null;
    target.rcvMembers = null;
  }
}
