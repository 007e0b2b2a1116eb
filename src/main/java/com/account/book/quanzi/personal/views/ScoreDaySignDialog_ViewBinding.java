/*
 * Connects ScoreDaySignDialog's three view fields and two click handlers to views found by id in a
 * source view, and undoes this on unbind. The findRequired lookups fail at bind time if a view is
 * missing. Clicks go through DebouncingOnClickListener, which ignores rapid repeat clicks, to
 * close() and clickReceive().
 */
package com.account.book.quanzi.personal.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class ScoreDaySignDialog_ViewBinding implements Unbinder {
  private ScoreDaySignDialog target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View closeView;

  private View receiveView;

  @UiThread
  public ScoreDaySignDialog_ViewBinding(ScoreDaySignDialog target, View source) {
    this.target = target;

    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mIvDay = Utils.findRequiredViewAsType(source, R.id.iv_day, "field 'mIvDay'", ImageView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tv_tips, "field 'mTvTips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.rl_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receive, "method 'clickReceive'");
    receiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReceive();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreDaySignDialog target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners removes the references from the views back to the dialog.
    target.mTvScore = null;
    target.mIvDay = null;
    target.mTvTips = null;

    closeView.setOnClickListener(null);
    closeView = null;
    receiveView.setOnClickListener(null);
    receiveView = null;
  }
}
