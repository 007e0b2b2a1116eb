/*
 * Binds an AddRemarkView's label to its addRemark field and makes a click on the label call
 * showDialog through a debouncing listener. unbind clears the field and the listener and may run
 * only once; a second call throws IllegalStateException.
 */
package com.account.book.quanzi.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class AddRemarkView_ViewBinding implements Unbinder {
  private AddRemarkView target;

  private View remarkView;

  @UiThread
  public AddRemarkView_ViewBinding(final AddRemarkView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.remark, "field 'addRemark' and method 'showDialog'");
    target.addRemark = Utils.castView(view, R.id.remark, "field 'addRemark'", TextView.class);
    // Kept so that unbind can remove the click listener.
    remarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRemarkView target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addRemark = null;

    remarkView.setOnClickListener(null);
    remarkView = null;
  }
}
