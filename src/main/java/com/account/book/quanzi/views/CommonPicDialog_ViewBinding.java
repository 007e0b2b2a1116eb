/*
 * Finds the two option text views and the bottom layout, casts them to their field types, and
 * gives both text views a debouncing click listener that calls onViewClicked. The clicked views
 * are kept so that unbind can remove their listeners after nulling the fields. A second unbind
 * throws because the target is cleared the first time.
 */
package com.account.book.quanzi.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class CommonPicDialog_ViewBinding implements Unbinder {
  private CommonPicDialog target;

  private View viewTake;

  private View viewChoose;

  @UiThread
  public CommonPicDialog_ViewBinding(final CommonPicDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_take, "field 'tvTake' and method 'onViewClicked'");
    target.tvTake = Utils.castView(view, R.id.tv_take, "field 'tvTake'", TextView.class);
    viewTake = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reports to the dialog
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose, "field 'tvChoose' and method 'onViewClicked'");
    target.tvChoose = Utils.castView(view, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    viewChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonPicDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTake = null;
    target.tvChoose = null;
    target.llBottom = null;

    // Removing the listeners from the kept views means they no longer call into the unbound
    // dialog.
    viewTake.setOnClickListener(null);
    viewTake = null;
    viewChoose.setOnClickListener(null);
    viewChoose = null;
  }
}
