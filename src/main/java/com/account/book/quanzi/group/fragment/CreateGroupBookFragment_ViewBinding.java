/*
 * Connects CreateGroupBookFragment's tvTip and gridView fields to views in an inflated layout and
 * later clears them. The constructor looks up each view by id as a required view of the expected
 * type. unbind nulls the fields and throws IllegalStateException on a second call.
 */
package com.account.book.quanzi.group.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class CreateGroupBookFragment_ViewBinding implements Unbinder {
  private CreateGroupBookFragment target;

  @UiThread
  public CreateGroupBookFragment_ViewBinding(CreateGroupBookFragment target, View source) {
    this.target = target;

    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.gridView = null;
  }
}
