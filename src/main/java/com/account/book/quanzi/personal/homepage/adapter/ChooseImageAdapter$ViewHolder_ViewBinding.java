/*
 * Wires the img, selected and add_img fields of ChooseImageAdapter.ViewHolder to views looked up
 * by id in the item view, and clears them again on unbind. Each lookup is required, so a layout
 * missing one of these ids fails at bind time with a message naming the field.
 */
package com.account.book.quanzi.personal.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class ChooseImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseImageAdapter.ViewHolder target;

  @UiThread
  public ChooseImageAdapter$ViewHolder_ViewBinding(ChooseImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.selected = Utils.findRequiredView(source, R.id.selected, "field 'selected'");
    target.add_img = Utils.findRequiredView(source, R.id.add_img, "field 'add_img'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseImageAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.selected = null;
    target.add_img = null;
  }
}
