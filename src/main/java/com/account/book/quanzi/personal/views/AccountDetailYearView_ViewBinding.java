/*
 * Binds AccountDetailYearView's two text fields by id when constructed and nulls them on unbind,
 * after which the binding cannot be used again.
 */
package com.account.book.quanzi.personal.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class AccountDetailYearView_ViewBinding implements Unbinder {
  private AccountDetailYearView target;

  @UiThread
  public AccountDetailYearView_ViewBinding(AccountDetailYearView target, View source) {
    this.target = target;

    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailYearView target = this.target;
    // Guards against a second unbind, which would find no target left to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLeft = null;
    target.mTvRight = null;
  }
}
