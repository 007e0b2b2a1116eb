/*
 * Finds the settle-up screen's back button and three option layouts in a view tree and stores them
 * in the activity's fields. Utils.findRequiredViewAsType fails fast when a view is missing or has
 * another type. The one-argument constructor uses the window's decor view as that tree. unbind
 * nulls the same fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.account.book.quanzi.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

/**
 * Binds the settle-up screen's back button and its three option rows; the activity sets their
 * click listener itself.
 */
public class SquareupActivity_ViewBinding implements Unbinder {
  private SquareupActivity target;

  @UiThread
  public SquareupActivity_ViewBinding(SquareupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SquareupActivity_ViewBinding(SquareupActivity target, View source) {
    this.target = target;

    // The back id comes from the com.account.book.quanzigrowth R class, while the three layouts
    // use com.account.book.quanzi.R, so both resource classes must define these ids.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBackBtn'", ImageView.class);
    target.mGroupLayout = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.squareup_group_layout, "field 'mGroupLayout'", LinearLayout.class);
    target.mOnlineLayout = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.squareup_online_layout, "field 'mOnlineLayout'", LinearLayout.class);
    target.mPersonalLayout = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.squareup_personal_layout, "field 'mPersonalLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields lets the null check above catch repeated calls.
    this.target = null;

    target.mBackBtn = null;
    target.mGroupLayout = null;
    target.mOnlineLayout = null;
    target.mPersonalLayout = null;
  }
}
