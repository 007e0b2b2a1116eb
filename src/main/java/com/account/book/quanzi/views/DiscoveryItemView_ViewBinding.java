/*
 * Fills DiscoveryItemView's five @BindView fields from a view tree and clears them in unbind. Here
 * R is com.account.book.quanzigrowth.R, so the tv_left, tv_right and image ids are qualified with
 * com.account.book.quanzi.R, matching the annotations on the view.
 */
package com.account.book.quanzi.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

public class DiscoveryItemView_ViewBinding implements Unbinder {
  private DiscoveryItemView target;

  @UiThread
  public DiscoveryItemView_ViewBinding(DiscoveryItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from source or has the wrong view type,
    // so binding fails immediately for an incomplete layout.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRigth = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tv_right, "field 'mTvRigth'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.image, "field 'mImageView'", ImageView.class);
    target.mIvBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'mIvBadge'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryItemView target = this.target;
    // Unbinding can happen once; the second call throws because target is null, and afterwards the
    // view's setData methods would dereference null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvLeft = null;
    target.mTvRigth = null;
    target.mImageView = null;
    target.mIvBadge = null;
  }
}
