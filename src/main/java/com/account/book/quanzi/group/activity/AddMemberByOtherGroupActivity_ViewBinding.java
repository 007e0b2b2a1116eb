/*
 * Butter Knife view binding: the constructor finds the activity's four annotated views in source
 * by id and assigns them, and unbind clears them again.
 */
package com.account.book.quanzi.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

public class AddMemberByOtherGroupActivity_ViewBinding implements Unbinder {
  private AddMemberByOtherGroupActivity target;

  @UiThread
  public AddMemberByOtherGroupActivity_ViewBinding(AddMemberByOtherGroupActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or of the wrong type; the quoted field
    // name appears in that failure message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.commit, "field 'mCommit'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.listview, "field 'mListView'", ListView.class);
    target.mNoMembers = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.no_members, "field 'mNoMembers'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMemberByOtherGroupActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mCommit = null;
    target.mListView = null;
    target.mNoMembers = null;
  }
}
