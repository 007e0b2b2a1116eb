/*
 * Attaches an AccountMapShareActivity to its layout. Text views for location, count, income and
 * expense, four RelativeLayout containers and a close image are looked up and written into the
 * activity's fields. Taps on the close image and on the weixinLayout, pengyouquanLayout and
 * weiboLayout views go through debounced listeners to clickClose, clickWeixin, clickPengyouquan
 * and clickWeiboLayout. Those four clickable views are also kept here so unbind can detach their
 * listeners. unbind must follow the constructor, nulls every field it set, and throws if called
 * twice.
 */
package com.account.book.quanzi.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class AccountMapShareActivity_ViewBinding implements Unbinder {
  private AccountMapShareActivity target;

  private View closeView;

  private View weixinView;

  private View pengyouquanView;

  private View weiboView;

  @UiThread
  public AccountMapShareActivity_ViewBinding(final AccountMapShareActivity target, View source) {
    this.target = target;

    View view;
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    target.mTvExpense = Utils.findRequiredViewAsType(source, R.id.tv_expense, "field 'mTvExpense'", TextView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    // The close image is both a field and a click source, so it is found once, cast into mIvClose
    // and remembered in closeView.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'clickClose'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
    // These three containers are only stored and get no listener, so unbind just nulls them.
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.mRlStatistics = Utils.findRequiredViewAsType(source, R.id.rl_statistics, "field 'mRlStatistics'", RelativeLayout.class);
    // The three share layouts have no matching activity field; only the click methods and this
    // object's view references use them.
    view = Utils.findRequiredView(source, R.id.weixinLayout, "method 'clickWeixin'");
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.pengyouquanLayout, "method 'clickPengyouquan'");
    pengyouquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPengyouquan();
      }
    });
    view = Utils.findRequiredView(source, R.id.weiboLayout, "method 'clickWeiboLayout'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWeiboLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountMapShareActivity target = this.target;
    // Throwing here makes a double unbind visible instead of running into null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLocation = null;
    target.mTvCount = null;
    target.mTvIncome = null;
    target.mTvExpense = null;
    target.mRlContent = null;
    target.mIvClose = null;
    target.rlShare = null;
    target.rlTop = null;
    target.mRlStatistics = null;

    closeView.setOnClickListener(null);
    closeView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    pengyouquanView.setOnClickListener(null);
    pengyouquanView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
  }
}
