/*
 * Assigns the three child views by id when ButterKnife.bind(this) runs in init, and throws if any
 * is missing or of the wrong type. unbind nulls them, and a repeated unbind throws
 * IllegalStateException because the target is cleared on first use.
 */
package com.account.book.quanzi.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class CompleteInfoView_ViewBinding implements Unbinder {
  private CompleteInfoView target;

  @UiThread
  public CompleteInfoView_ViewBinding(CompleteInfoView target, View source) {
    this.target = target;

    target.mSexImage = Utils.findRequiredViewAsType(source, R.id.sex_image, "field 'mSexImage'", ImageView.class);
    target.mSelected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'mSelected'", ImageView.class);
    target.mSexText = Utils.findRequiredViewAsType(source, R.id.sex_text, "field 'mSexText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSexImage = null;
    target.mSelected = null;
    target.mSexText = null;
  }
}
