/*
 * Connects an AccountMapActivity to its layout. The constructor looks up the map view and two
 * image buttons, stores them in the activity's fields, and attaches debounced click listeners that
 * send taps on show-all, refresh, back and location to the activity's click methods. The four
 * clicked views are also kept in this object's own fields so unbind can detach their listeners.
 * unbind must come after the constructor and may run only once: it clears the activity's fields
 * and the listeners, and a second call throws.
 */
package com.account.book.quanzi.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.MyMapView;

public class AccountMapActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AccountMapActivity target;

  private View showAllView;

  private View refreshView;

  private View backView;

  private View locationView;

  @UiThread
  public AccountMapActivity_ViewBinding(final AccountMapActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MyMapView.class);
    view = Utils.findRequiredView(source, R.id.iv_show_all, "field 'mIvShowAll' and method 'clickShowAll'");
    target.mIvShowAll = Utils.castView(view, R.id.iv_show_all, "field 'mIvShowAll'", ImageView.class);
    showAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShowAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'mIvRefresh' and method 'clickRefresh'");
    target.mIvRefresh = Utils.castView(view, R.id.iv_refresh, "field 'mIvRefresh'", ImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRefresh();
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'clickLocation'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLocation();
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
    target.mIvShowAll = null;
    target.mIvRefresh = null;

    // Listeners are removed as well as the references, so a click that arrives after unbind cannot
    // call into the cleared activity.
    showAllView.setOnClickListener(null);
    showAllView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    backView.setOnClickListener(null);
    backView = null;
    locationView.setOnClickListener(null);
    locationView = null;
  }
}
