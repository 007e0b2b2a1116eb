/*
 * Binds DecodeGestureActivity's six annotated view fields to views found by id in the given source
 * view, and clears them again on unbind. The constructor fills each field; each lookup except the
 * first also casts to the field's type. unbind nulls both the stored target and the fields, so it
 * can run only once per binding.
 */
package com.account.book.quanzi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.GestureLockViewGroup;

public class DecodeGestureActivity_ViewBinding implements Unbinder {
  private DecodeGestureActivity target;

  @UiThread
  public DecodeGestureActivity_ViewBinding(DecodeGestureActivity target, View source) {
    this.target = target;

    // The description strings name the field so a missing or mistyped view can be identified in
    // the error ButterKnife raises.
    target.mAccountLogin = Utils.findRequiredView(source, R.id.account_login, "field 'mAccountLogin'");
    target.mGestureLockViewGroup = Utils.findRequiredViewAsType(source, R.id.gesture_lock_view, "field 'mGestureLockViewGroup'", GestureLockViewGroup.class);
    target.rlFinger = Utils.findRequiredViewAsType(source, R.id.rl_finger, "field 'rlFinger'", RelativeLayout.class);
    target.rlLockView = Utils.findRequiredViewAsType(source, R.id.rl_lock_view, "field 'rlLockView'", RelativeLayout.class);
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_un_read, "field 'tvUnread'", TextView.class);
    target.mDecodeError = Utils.findRequiredViewAsType(source, R.id.decode_error, "field 'mDecodeError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecodeGestureActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountLogin = null;
    target.mGestureLockViewGroup = null;
    target.rlFinger = null;
    target.rlLockView = null;
    target.tvUnread = null;
    target.mDecodeError = null;
  }
}
