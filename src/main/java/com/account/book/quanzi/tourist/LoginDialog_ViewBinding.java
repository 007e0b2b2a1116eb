/*
 * Wires LoginDialog's views. The cancel image is stored in mIvCancel, and it and the phone and
 * WeChat login views each get a debouncing click listener that calls the matching dialog method.
 * The three views are kept so unbind can remove each listener and clear the dialog's field. unbind
 * throws if it is called a second time.
 */
package com.account.book.quanzi.tourist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

/**
 * Login dialog view binding
 *
 */
public class LoginDialog_ViewBinding implements Unbinder {
  private LoginDialog target;

  private View cancelView;
  private View phoneLoginView;
  private View weixinLoginView;

  @UiThread
  public LoginDialog_ViewBinding(final LoginDialog target, View view) {
    this.target = target;

    // findRequiredView fails with the quoted description when the id is missing, naming the field
    // and method that need the view.
    View cancelView = Utils.findRequiredView(view, R.id.cancel, "field 'mIvCancel' and method 'cancel'");
    target.mIvCancel = Utils.castView(cancelView, R.id.cancel, "field 'mIvCancel'", ImageView.class);
    this.cancelView = cancelView;
    // DebouncingOnClickListener ignores clicks that come too soon after a handled one, so a quick
    // double tap does not run the action twice.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.cancel();
      }
    });

    View phoneLoginButton = Utils.findRequiredView(view, R.id.phone_login, "method 'phoneLogin'");
    this.phoneLoginView = phoneLoginButton;
    phoneLoginButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
      target.phoneLogin();
      }
    });

    View weixinLoginButton = Utils.findRequiredView(view, R.id.weixin_login, "method 'weixinLogin'");
    this.weixinLoginView = weixinLoginButton;
    weixinLoginButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.weixinLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCancel = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // dialog through the listener objects.
    cancelView.setOnClickListener(null);
    cancelView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    weixinLoginView.setOnClickListener(null);
    weixinLoginView = null;
  }
}
