/*
 * Binds TargetListActivity's single ListView field from rfl_listview, throwing with the field name
 * if that view is missing or is not a ListView. unbind clears the field and throws if the binding
 * was already cleared.
 */
package com.account.book.quanzi.personal.saveplan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class TargetListActivity_ViewBinding implements Unbinder {
  private TargetListActivity target;

  @UiThread
  public TargetListActivity_ViewBinding(TargetListActivity target, View source) {
    this.target = target;

    target.rflListview = Utils.findRequiredViewAsType(source, R.id.rfl_listview, "field 'rflListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rflListview = null;
  }
}
