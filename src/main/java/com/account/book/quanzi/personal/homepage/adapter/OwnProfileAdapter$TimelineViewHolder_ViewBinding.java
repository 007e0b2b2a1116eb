/*
 * Binds the timeline holder's single frame container, found under the inflate_layout id in the
 * given view, and releases it on unbind; as with the other bindings, unbind clears its target
 * first and throws if called a second time.
 */
package com.account.book.quanzi.personal.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class OwnProfileAdapter$TimelineViewHolder_ViewBinding implements Unbinder {
  private OwnProfileAdapter.TimelineViewHolder target;

  @UiThread
  public OwnProfileAdapter$TimelineViewHolder_ViewBinding(
      OwnProfileAdapter.TimelineViewHolder target, View source) {
    this.target = target;

    target.in_layout = Utils.findRequiredViewAsType(source, R.id.inflate_layout, "field 'in_layout'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    OwnProfileAdapter.TimelineViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.in_layout = null;
  }
}
