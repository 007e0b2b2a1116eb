/*
 * Looks up the views of UpdateHeadActivity inside an inflated root view and stores them in the
 * activity's fields, then clears those fields again on unbind. The constructor must run on the UI
 * thread after the layout is inflated. Each lookup throws with the quoted field name if the id is
 * missing or the view has the wrong type. unbind may be called only once, because a second call
 * throws.
 */
package com.account.book.quanzi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

/**
 * 更换头像
 */

public class UpdateHeadActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null means the bindings were already cleared, which is what
   * the check in unbind relies on.
   */
  private UpdateHeadActivity target;

  @UiThread
  public UpdateHeadActivity_ViewBinding(UpdateHeadActivity target, View source) {
    this.target = target;

    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancelBtn'", ImageView.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.ok, "field 'mOkBtn'", ImageView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", ImageView.class);
    target.mUserDefined = Utils.findRequiredViewAsType(source, R.id.user_defined, "field 'mUserDefined'", TextView.class);
    target.mUserDefinedLayout = Utils.findRequiredView(source, R.id.user_defined_layout, "field 'mUserDefinedLayout'");

    // These two ids are read from com.account.book.quanzigrowth.R, not from the imported R, so
    // that resource class must define take_photo and pick_photo.
    target.mTakePhoto = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.take_photo, "field 'mTakePhoto'");
    target.mPickPhoto = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.pick_photo, "field 'mPickPhoto'");
    target.mLoading = Utils.findRequiredView(source, R.id.loading, "field 'mLoading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateHeadActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The field is cleared before the views are nulled, so any later unbind call fails at the null
    // check above instead of running twice.
    this.target = null;

    target.mCancelBtn = null;
    target.mOkBtn = null;
    target.mGridView = null;
    target.mHeadImg = null;
    target.mUserDefined = null;
    target.mUserDefinedLayout = null;
    target.mTakePhoto = null;
    target.mPickPhoto = null;
    target.mLoading = null;
  }
}
