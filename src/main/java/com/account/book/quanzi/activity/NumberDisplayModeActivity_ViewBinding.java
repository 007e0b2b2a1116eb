/*
 * Binds NumberDisplayModeActivity to its layout. The constructor looks up the two checkmark images
 * under the given root and stores them in the activity's fields. It also wires the two option rows
 * to showDouble and showInt through debouncing click listeners. unbind undoes all of this once: it
 * nulls the activity fields and detaches the listeners.
 */
package com.account.book.quanzi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class NumberDisplayModeActivity_ViewBinding implements Unbinder {
  private NumberDisplayModeActivity target;

  /**
   * The clickable rows are kept only so unbind can remove their listeners.
   */
  private View showDoubleView;
  private View showIntView;

  @UiThread
  public NumberDisplayModeActivity_ViewBinding(final NumberDisplayModeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing from the layout; the quoted
    // field or method name is used in that error message.
    target.mShowDoubleSelect = Utils.findRequiredViewAsType(source, R.id.show_double_select, "field 'mShowDoubleSelect'", ImageView.class);
    target.mShowIntSelect = Utils.findRequiredViewAsType(source, R.id.show_int_select, "field 'mShowIntSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.show_double, "method 'showDouble'");
    showDoubleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDouble();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_int, "method 'showInt'");
    showIntView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInt();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberDisplayModeActivity target = this.target;
    // target is cleared before the views are released, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowDoubleSelect = null;
    target.mShowIntSelect = null;

    showDoubleView.setOnClickListener(null);
    showDoubleView = null;
    showIntView.setOnClickListener(null);
    showIntView = null;
  }
}
