/*
 * Binds PhotoExpenseDetailActivity to its layout. The pager and the page indicator are stored into
 * the activity's fields, and the save button is wired to clickSaveImage through a debouncing click
 * listener. unbind nulls those fields and detaches the listener; a second call throws because
 * target is already cleared.
 */
package com.account.book.quanzi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.views.PageControl;
import com.account.book.quanzigrowth.R;

public class PhotoExpenseDetailActivity_ViewBinding implements Unbinder {
  private PhotoExpenseDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View saveImageView;

  @UiThread
  public PhotoExpenseDetailActivity_ViewBinding(final PhotoExpenseDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mPageControl = Utils.findRequiredViewAsType(source, R.id.page_control, "field 'mPageControl'", PageControl.class);
    // The save button's id comes from com.account.book.quanzi.R, while the pager and indicator ids
    // use the imported R class.
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.save_image, "method 'clickSaveImage'");
    saveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSaveImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoExpenseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPageControl = null;

    saveImageView.setOnClickListener(null);
    saveImageView = null;
  }
}
