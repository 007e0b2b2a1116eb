/*
 * Connects AccountMapActivity's annotated fields and click methods to views in its inflated
 * layout. The constructor looks up each required view by id, casts it and assigns it, then
 * attaches debouncing click listeners that call clickLocation, clickShowAll and clickBack. unbind
 * reverses this once, clearing the fields and detaching the listeners.
 */
package com.account.book.quanzi.personal.accountmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.MyMapView;

public class AccountMapActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; the null check makes a second unbind throw.
   */
  private AccountMapActivity target;

  /**
   * Views that carry listeners are kept so unbind can detach them.
   */
  private View viewBack;

  private View viewShowAll;

  private View viewLocation;

  @UiThread
  public AccountMapActivity_ViewBinding(final AccountMapActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView helpers fail, naming the quoted field, when the id is missing from the
    // layout.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MyMapView.class);
    target.mTvShowAll = Utils.findRequiredViewAsType(source, R.id.tv_show_all, "field 'mTvShowAll'", TextView.class);
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'mViewStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'mBtnLocation' and method 'clickLocation'");
    target.mBtnLocation = Utils.castView(view, R.id.btn_location, "field 'mBtnLocation'", RelativeLayout.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show_all, "field 'mRlShowAll' and method 'clickShowAll'");
    target.mRlShowAll = Utils.castView(view, R.id.rl_show_all, "field 'mRlShowAll'", RelativeLayout.class);
    viewShowAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShowAll();
      }
    });
    target.mIvTriangle = Utils.findRequiredViewAsType(source, R.id.iv_triangle, "field 'mIvTriangle'", ImageView.class);
    // This id comes from the quanzigrowth R class, and only a click method is bound to it, with no
    // field.
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'clickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mTvShowAll = null;
    target.mViewStub = null;
    target.mBtnLocation = null;
    target.mRlShowAll = null;
    target.mIvTriangle = null;

    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewShowAll.setOnClickListener(null);
    viewShowAll = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
