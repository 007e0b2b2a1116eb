/*
 * Binds and releases RemarkLayoutView's photo-count TextView for ButterKnife. The constructor
 * assigns the view from the source, and unbind clears it.
 */
package com.account.book.quanzi.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class RemarkLayoutView_ViewBinding implements Unbinder {
  private RemarkLayoutView target;

  @UiThread
  public RemarkLayoutView_ViewBinding(RemarkLayoutView target, View source) {
    this.target = target;

    // Looks up tv_photo_count under source and casts it to TextView. If the view is missing, the
    // error message names the field.
    target.mTvPhotoCount = Utils.findRequiredViewAsType(source, R.id.tv_photo_count, "field 'mTvPhotoCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemarkLayoutView target = this.target;
    // Unbind works only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhotoCount = null;
  }
}
