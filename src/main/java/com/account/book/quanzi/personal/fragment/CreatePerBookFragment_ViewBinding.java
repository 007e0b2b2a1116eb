/*
 * ButterKnife binder that finds tv_tip and grid_view in the inflated view and stores them on the
 * fragment, then nulls them again on unbind; each lookup throws if the id is missing or the view
 * is of another type.
 */
package com.account.book.quanzi.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class CreatePerBookFragment_ViewBinding implements Unbinder {
  private CreatePerBookFragment target;

  @UiThread
  public CreatePerBookFragment_ViewBinding(CreatePerBookFragment target, View source) {
    this.target = target;

    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePerBookFragment target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.gridView = null;
  }
}
