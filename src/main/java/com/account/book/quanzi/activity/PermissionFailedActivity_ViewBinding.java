/*
 * Wires PermissionFailedActivity's back control to clickBack and its open-permission button to
 * clickOpenPermission through debouncing click listeners. No activity fields are bound, so unbind
 * only detaches and drops the two stored views.
 */
package com.account.book.quanzi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

public class PermissionFailedActivity_ViewBinding implements Unbinder {
  private PermissionFailedActivity target;

  private View backView;
  private View openPermissionView;

  @UiThread
  public PermissionFailedActivity_ViewBinding(final PermissionFailedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    // The back id comes from the imported R class, while this button's id is taken from
    // com.account.book.quanzi.R.
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.btn_open_permission, "method 'clickOpenPermission'");
    openPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpenPermission();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionFailedActivity target = this.target;
    // Clearing target first makes a repeated unbind throw "Bindings already cleared." rather than
    // touch the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
    openPermissionView.setOnClickListener(null);
    openPermissionView = null;
  }
}
