/*
 * Binds SuggestDialog's views. The constructor looks up each required view in source, casts it
 * into the dialog's field, and wires tv_known to onViewClicked. unbind clears those fields and the
 * click listener, and it may be called only once.
 */
package com.account.book.quanzi.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class SuggestDialog_ViewBinding implements Unbinder {
  private SuggestDialog target;

  /**
   * Kept so that unbind can still detach the click listener after the target's fields are nulled.
   */
  private View tvKnownView;

  @UiThread
  public SuggestDialog_ViewBinding(SuggestDialog target, View source) {
    this.target = target;

    target.tvExport = Utils.findRequiredViewAsType(source, R.id.tv_export, "field 'tvExport'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_known, "field 'tvKnown' and method 'onViewClicked'");
    target.tvKnown = Utils.castView(view, R.id.tv_known, "field 'tvKnown'", TextView.class);
    tvKnownView = view;
    // The debouncing listener ignores a click that comes in before the previous click has been
    // handled, so one tap triggers dismiss only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestDialog target = this.target;
    // The target is nulled below, so a second unbind throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExport = null;
    target.tvKnown = null;
    target.llBottom = null;

    // The listener is removed so the view no longer refers to the dialog after unbinding.
    tvKnownView.setOnClickListener(null);
    tvKnownView = null;
  }
}
