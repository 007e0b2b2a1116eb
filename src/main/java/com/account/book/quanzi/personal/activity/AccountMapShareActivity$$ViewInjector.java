/*
 * Binds the share screen's views and click handlers onto an AccountMapShareActivity instance, and
 * clears those references again. inject stores the location and statistics texts, the content,
 * top, share and statistics containers and the close icon in the target's fields. It sends taps on
 * the close icon and the three share targets to the matching click methods through debounced
 * listeners. reset nulls the stored fields.
 */
package com.account.book.quanzi.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.account.book.quanzi.R;

public class AccountMapShareActivity$$ViewInjector<T extends AccountMapShareActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required; a missing id makes the finder fail with the quoted field or method
   * text in its message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
    target.mTvLocation = finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'mTvIncome'");
    target.mTvIncome = finder.castView(view, R.id.tv_income, "field 'mTvIncome'");
    view = finder.findRequiredView(source, R.id.tv_expense, "field 'mTvExpense'");
    target.mTvExpense = finder.castView(view, R.id.tv_expense, "field 'mTvExpense'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'mRlContent'");
    target.mRlContent = finder.castView(view, R.id.rl_content, "field 'mRlContent'");
    // The close icon is both stored and clickable, so the activity can hide this exact view while
    // it takes a screenshot.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'clickClose'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickClose();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.rl_statistics, "field 'mRlStatistics'");
    target.mRlStatistics = finder.castView(view, R.id.rl_statistics, "field 'mRlStatistics'");
    // The three share layouts are bound only as click sources and get no field, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.weixinLayout, "method 'clickWeixin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickWeixin();
        }
      });
    view = finder.findRequiredView(source, R.id.pengyouquanLayout, "method 'clickPengyouquan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickPengyouquan();
        }
      });
    view = finder.findRequiredView(source, R.id.weiboLayout, "method 'clickWeiboLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickWeiboLayout();
        }
      });
  }

  /**
   * Only the nine stored fields are nulled; the listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mTvLocation = null;
    target.mTvCount = null;
    target.mTvIncome = null;
    target.mTvExpense = null;
    target.mRlContent = null;
    target.mIvClose = null;
    target.rlShare = null;
    target.rlTop = null;
    target.mRlStatistics = null;
  }
}
