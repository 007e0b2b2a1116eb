/*
 * Binds CreateOrUpdateBookActivity's grid layout from the source view into its mGridLayout field
 * and clears it on unbind. unbind works once; a second call throws IllegalStateException.
 */
package com.account.book.quanzi.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

public class CreateOrUpdateBookActivity_ViewBinding implements Unbinder {
  private CreateOrUpdateBookActivity target;

  @UiThread
  public CreateOrUpdateBookActivity_ViewBinding(CreateOrUpdateBookActivity target, View source) {
    this.target = target;

    // This throws if source has no grid_layout view or that view is not a GridLayout.
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'mGridLayout'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrUpdateBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridLayout = null;
  }
}
