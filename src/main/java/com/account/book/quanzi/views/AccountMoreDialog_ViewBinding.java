/*
 * Connects an AccountMoreDialog to its layout by finding the setting, delete and bottom views in
 * source and assigning them to the dialog's fields. Clicks on the setting and delete views are
 * sent to onViewClicked. Those two clickable views are also kept here so unbind can remove their
 * listeners. unbind works once, and a second call throws IllegalStateException.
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

public class AccountMoreDialog_ViewBinding implements Unbinder {
  private AccountMoreDialog target;

  private View tvSettingView;

  private View tvDeleteView;

  @UiThread
  public AccountMoreDialog_ViewBinding(final AccountMoreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    // The debouncing listener drops a click that arrives before it has re-enabled after a previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, com.account.book.quanzigrowth.R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The bottom layout gets no listener, so no view reference is kept for it.
    target.llBottom = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountMoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the check above.
    this.target = null;

    target.tvSetting = null;
    target.tvDelete = null;
    target.llBottom = null;

    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
