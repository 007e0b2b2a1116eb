/*
 * Connects a load-more footer holder to its layout: the constructor looks up the loading text, the
 * failure text and the no-data container in the given view and stores them in the holder's fields,
 * and unbind releases them again. unbind may be called only once.
 */
package com.account.book.quanzi.personal.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

public class OwnProfileAdapter$LoadMoreViewholer_ViewBinding implements Unbinder {
  private OwnProfileAdapter.LoadMoreViewholer target;

  @UiThread
  public OwnProfileAdapter$LoadMoreViewholer_ViewBinding(OwnProfileAdapter.LoadMoreViewholer target,
      View source) {
    this.target = target;

    // The ids come from the com.account.book.quanzigrowth resource class, the same one the
    // holder's @BindView annotations name.
    target.tv_loading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tv_loading'", TextView.class);
    target.tv_failed = Utils.findRequiredViewAsType(source, R.id.tv_failed, "field 'tv_failed'", TextView.class);
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
  }

  @CallSuper
  @Override
  public void unbind() {
    OwnProfileAdapter.LoadMoreViewholer target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_loading = null;
    target.tv_failed = null;
    target.ll_no_data = null;
  }
}
