/*
 * Connects BindActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each view by id, failing if a required one is absent or of the wrong type.
 * It routes clicks on close and text_bind through debouncing listeners to onViewClicked. unbind
 * reverses this by clearing the fields and listeners and dropping the target, so a second call
 * throws.
 */
package com.account.book.quanzi.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class BindActivity_ViewBinding implements Unbinder {
  private BindActivity target;

  /**
   * Kept so that unbind can detach their click listeners.
   */
  private View closeView;
  private View textBindView;

  @UiThread
  public BindActivity_ViewBinding(final BindActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    // The debouncing listener ignores rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgMain = Utils.findRequiredViewAsType(source, R.id.img_main, "field 'imgMain'", ImageView.class);
    target.textMain = Utils.findRequiredViewAsType(source, R.id.text_main, "field 'textMain'", TextView.class);
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_bind, "field 'textBind' and method 'onViewClicked'");
    target.textBind = Utils.castView(view, R.id.text_bind, "field 'textBind'", TextView.class);
    textBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindActivity target = this.target;
    // The target is set to null just below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.imgMain = null;
    target.textMain = null;
    target.textDesc = null;
    target.textBind = null;

    closeView.setOnClickListener(null);
    closeView = null;
    textBindView.setOnClickListener(null);
    textBindView = null;
  }
}
