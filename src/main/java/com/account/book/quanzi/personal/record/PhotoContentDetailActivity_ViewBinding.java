/*
 * Connects a PhotoContentDetailActivity to its layout. It fills the pager, counter and delete
 * fields, and routes taps on delete and back to clickDelete and clickBack. unbind clears those
 * fields and listeners and can run only once; a second call throws.
 */
package com.account.book.quanzi.personal.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

public class PhotoContentDetailActivity_ViewBinding implements Unbinder {
  private PhotoContentDetailActivity target;

  private View viewDelete;

  private View viewBack;

  @UiThread
  public PhotoContentDetailActivity_ViewBinding(final PhotoContentDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTvIndex = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tv_index, "field 'mTvIndex'", TextView.class);
    // The delete view is looked up once, type-checked as TextView by castView, and kept in
    // viewDelete so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'clickDelete'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
    // The back view gets only a click handler and fills no activity field.
    view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoContentDetailActivity target = this.target;
    // Nulling target first makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvIndex = null;
    target.mTvDelete = null;

    // Removing the listeners drops the views' references to the activity that the listeners hold.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
