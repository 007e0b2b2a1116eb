/*
 * Binds the top image and three clickable rows of AccountSelectSyncTypeActivity, each click
 * calling the matching method on the activity through a debounced listener. unbind() nulls the
 * image field and detaches the three listeners via the views kept here, since the activity has no
 * fields for those rows.
 */
package com.account.book.quanzi.personal.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class AccountSelectSyncTypeActivity_ViewBinding implements Unbinder {
  private AccountSelectSyncTypeActivity target;

  /**
   * Kept only so unbind() can detach the listener later.
   */
  private View viewBack;

  private View viewAccountSync;

  private View viewAddHand;

  @UiThread
  public AccountSelectSyncTypeActivity_ViewBinding(final AccountSelectSyncTypeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'mIvTop'", ImageView.class);
    // The back id is read from com.account.book.quanzigrowth.R, not the R imported above.
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account_sync, "method 'accountSync'");
    viewAccountSync = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.accountSync();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_hand, "method 'addAccount'");
    viewAddHand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAccount();
      }
    });
  }

  /**
   * Throws if called twice; target is cleared before any field, so the check trips on a repeat
   * call.
   */
  @Override
  @CallSuper
  public void unbind() {
    AccountSelectSyncTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTop = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAccountSync.setOnClickListener(null);
    viewAccountSync = null;
    viewAddHand.setOnClickListener(null);
    viewAddHand = null;
  }
}
