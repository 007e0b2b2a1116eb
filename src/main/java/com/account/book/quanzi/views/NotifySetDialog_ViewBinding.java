/*
 * ButterKnife binding for NotifySetDialog: finds the title and button views in the source view,
 * assigns them to the dialog's fields, and routes clicks on the button to onViewClicked. unbind
 * reverses all of this and can run only once.
 */
package com.account.book.quanzi.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

public class NotifySetDialog_ViewBinding implements Unbinder {
  private NotifySetDialog target;

  private View tvBtnSetView;

  @UiThread
  public NotifySetDialog_ViewBinding(final NotifySetDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.tv_btn_set, "field 'tvBtnSet' and method 'onViewClicked'");
    target.tvBtnSet = Utils.castView(view, com.account.book.quanzi.R.id.tv_btn_set, "field 'tvBtnSet'", TextView.class);
    // Keeps the button so unbind can remove its click listener.
    tvBtnSetView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap opens the settings once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifySetDialog target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvBtnSet = null;

    tvBtnSetView.setOnClickListener(null);
    tvBtnSetView = null;
  }
}
