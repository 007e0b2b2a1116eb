/*
 * ButterKnife view binding for the tag-row ViewHolder: the constructor fills its text_view from
 * the item view, and unbind clears both that field and the stored target.
 */
package com.account.book.quanzi.personal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class HorizontalRecycleViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HorizontalRecycleViewAdapter.ViewHolder target;

  @UiThread
  public HorizontalRecycleViewAdapter$ViewHolder_ViewBinding(HorizontalRecycleViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.text_view = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'text_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalRecycleViewAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_view = null;
  }
}
