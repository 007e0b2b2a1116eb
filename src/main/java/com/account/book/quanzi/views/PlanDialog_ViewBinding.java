/*
 * ButterKnife binding for PlanDialog: finds the edit, share and bottom views in the source view
 * and assigns them to the dialog's fields. Clicks on the edit and share views go to onViewClicked
 * together with the tapped view, so the dialog can switch on its id. unbind clears the fields and
 * listeners, and a second call throws.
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

import com.account.book.quanzigrowth.R;

public class PlanDialog_ViewBinding implements Unbinder {
  private PlanDialog target;

  private View tvEditView;

  private View tvShareView;

  @UiThread
  public PlanDialog_ViewBinding(final PlanDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if tv_edit is missing, and the message names the field and method
    // bound to it.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // The debouncing listener ignores taps that come in quick succession, so one burst of taps
    // fires one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view so onViewClicked can tell edit from share by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bottom layout is only assigned to a field; no click listener is attached to it.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanDialog target = this.target;
    // target is cleared before the fields, so any later unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEdit = null;
    target.tvShare = null;
    target.llBottom = null;

    // Both stored views lose their listeners, so taps after unbind no longer reach the dialog.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
