/*
 * Connects the fragment's RefreshListView to its layout through ButterKnife's Unbinder contract.
 * The constructor finds rfl_listview in the given view and stores it in the fragment, failing if
 * that view is missing or has another type. unbind sets the field back to null and drops the
 * target.
 */
package com.account.book.quanzi.personal.saveplan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.RefreshListView;

public class PlanListFragment_ViewBinding implements Unbinder {
  private PlanListFragment target;

  @UiThread
  public PlanListFragment_ViewBinding(PlanListFragment target, View source) {
    this.target = target;

    target.rflListview = Utils.findRequiredViewAsType(source, R.id.rfl_listview, "field 'rflListview'", RefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanListFragment target = this.target;
    // A second unbind throws, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rflListview = null;
  }
}
