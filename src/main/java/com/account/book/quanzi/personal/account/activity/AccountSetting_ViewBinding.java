/*
 * Binds AccountSetting to its layout: the constructor stores the SlidButton with id showLend in
 * target.mShowLendButton and gives the back view a debounced listener that calls target.back().
 * unbind clears the field and the listener and throws IllegalStateException if it is called a
 * second time.
 */
package com.account.book.quanzi.personal.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.SlidButton;

public class AccountSetting_ViewBinding implements Unbinder {
  private AccountSetting target;

  /**
   * Kept only so that unbind can detach the back listener.
   */
  private View viewBack;

  @UiThread
  public AccountSetting_ViewBinding(final AccountSetting target, View source) {
    this.target = target;

    View view;
    target.mShowLendButton = Utils.findRequiredViewAsType(source, R.id.showLend, "field 'mShowLendButton'", SlidButton.class);
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowLendButton = null;

    // Removing the listener stops the back view from calling into the target after unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
