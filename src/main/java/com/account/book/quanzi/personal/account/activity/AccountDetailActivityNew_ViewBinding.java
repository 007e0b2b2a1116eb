/*
 * Wires AccountDetailActivityNew's view fields and click handlers from a root view, and clears
 * them again. The constructor looks up every view by id and stores it on the activity. For
 * clickable views it also keeps the view in a private field and attaches a
 * DebouncingOnClickListener that calls the matching activity method. unbind reverses this: it
 * nulls the activity fields, detaches each listener and drops the held views. It may run only once
 * per binding, and both steps run on the UI thread.
 */
package com.account.book.quanzi.personal.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.LineViewNew;

/**
 * Binds the account detail screen's views and its click handlers; tv_info_* come from the
 * quanzigrowth R class, as in the activity.
 */
public class AccountDetailActivityNew_ViewBinding implements Unbinder {
  private AccountDetailActivityNew target;

  /**
   * These views are held so unbind can detach their listeners; the eight views bound only to a
   * method are referenced nowhere else in this binding.
   */
  private View credit_refund_time_viewView;
  private View credit_statement_date_viewView;
  private View mPaymentDueDateView;
  private View btnheadLeftviewView;
  private View tvRemarkNameView;
  private View tvSettingView;
  private View paymentCloseView;
  private View paymentOpenView;
  private View llUpdateBalanceView;
  private View llTransferView;
  private View settingRemindView;

  @UiThread
  public AccountDetailActivityNew_ViewBinding(AccountDetailActivityNew target) {
    // Binds against the window's decor view, so every id is searched in the whole activity layout,
    // and the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDetailActivityNew_ViewBinding(final AccountDetailActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the quoted description when the id is
    // absent, so a missing view fails at bind time rather than as a later null.
    target.billmore = Utils.findRequiredView(source, R.id.billmore, "field 'billmore'");
    // One lookup serves both the field and the click handler; the description names both, so a
    // failure shows which binding needed the view.
    view = Utils.findRequiredView(source, R.id.credit_refund_time_view, "field 'credit_refund_time_view' and method 'credit_refund_time_view'");
    target.credit_refund_time_view = view;
    credit_refund_time_viewView = view;
    // Debounced, so a tap that lands before the previous debounced click has been released does
    // not call the handler a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final target captured by the constructor, not this.target, so the call
        // reaches the activity until unbind removes this listener.
        target.credit_refund_time_view();
      }
    });
    view = Utils.findRequiredView(source, R.id.credit_statement_date_view, "field 'credit_statement_date_view' and method 'credit_statement_date_view'");
    target.credit_statement_date_view = view;
    credit_statement_date_viewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.credit_statement_date_view();
      }
    });
    // The AsType lookups also cast the view and throw when its class differs from the one given,
    // for example after a layout change from TextView to another widget.
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvCreditQuota = Utils.findRequiredViewAsType(source, R.id.tv_credit_quota, "field 'mTvCreditQuota'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark_name, "field 'mRemark'", TextView.class);
    target.mTvLastMonth = Utils.findRequiredViewAsType(source, R.id.tv_last_month, "field 'mTvLastMonth'", TextView.class);
    target.mMonthLayout = Utils.findRequiredViewAsType(source, R.id.monthLayout, "field 'mMonthLayout'", LinearLayout.class);
    target.mPaymentRemindLayout = Utils.findRequiredViewAsType(source, R.id.payment_remind_layout, "field 'mPaymentRemindLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.payment_due_date, "field 'mPaymentDueDate' and method 'updatePaymentDueDate'");
    // castView applies the type check to a view already found, so the same lookup also feeds the
    // listener below.
    target.mPaymentDueDate = Utils.castView(view, R.id.payment_due_date, "field 'mPaymentDueDate'", TextView.class);
    mPaymentDueDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePaymentDueDate();
      }
    });
    target.mCreditRefundTime = Utils.findRequiredViewAsType(source, R.id.credit_refund_time, "field 'mCreditRefundTime'", TextView.class);
    target.mCreditStatementDate = Utils.findRequiredViewAsType(source, R.id.credit_statement_date, "field 'mCreditStatementDate'", TextView.class);
    // Bound as a plain View with no cast, so any widget class works for this id, as it does for
    // billmore.
    target.see_all_bill = Utils.findRequiredView(source, R.id.see_all_bill, "field 'see_all_bill'");
    target.mLineView = Utils.findRequiredViewAsType(source, R.id.lineView, "field 'mLineView'", LineViewNew.class);
    target.tvInfoBalance = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tv_info_balance, "field 'tvInfoBalance'", TextView.class);
    target.tvInfoContrast = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tv_info_contrast, "field 'tvInfoContrast'", TextView.class);
    target.tvInfoMonth = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tv_info_month, "field 'tvInfoMonth'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'infoLayout'", LinearLayout.class);
    target.mTvAccountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'mTvAccountName'", TextView.class);
    target.mTvTransfer = Utils.findRequiredViewAsType(source, R.id.tv_transfer, "field 'mTvTransfer'", TextView.class);
    target.mTvUpdateBalance = Utils.findRequiredViewAsType(source, R.id.tv_update_balance, "field 'mTvUpdateBalance'", TextView.class);
    target.rlSettingRemind = Utils.findRequiredViewAsType(source, R.id.rl_setting_remind, "field 'rlSettingRemind'", RelativeLayout.class);
    // Method-only binding: the view is never stored on the activity, only in btnheadLeftviewView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btnhead_leftview, "method 'clickBack'");
    btnheadLeftviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remark_name, "method 'updateRemark'");
    tvRemarkNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateRemark();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'clickSetting'");
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_close, "method 'closePaymentRemind'");
    paymentCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePaymentRemind();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_open, "method 'openPaymentRemind'");
    paymentOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPaymentRemind();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_balance, "method 'updateBalance'");
    llUpdateBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_transfer, "method 'transfer'");
    llTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transfer();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_remind, "method 'clickSettingRemind'");
    settingRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSettingRemind();
      }
    });
  }

  /**
   * Callable once; afterwards the activity's bound fields are null, so activity code running after
   * unbind must not touch them.
   */
  @Override
  @CallSuper
  public void unbind() {
    AccountDetailActivityNew target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops referencing the activity.
    this.target = null;

    target.billmore = null;
    target.credit_refund_time_view = null;
    target.credit_statement_date_view = null;
    target.mTvBalance = null;
    target.mTvCreditQuota = null;
    target.mRemark = null;
    target.mTvLastMonth = null;
    target.mMonthLayout = null;
    target.mPaymentRemindLayout = null;
    target.mPaymentDueDate = null;
    target.mCreditRefundTime = null;
    target.mCreditStatementDate = null;
    target.see_all_bill = null;
    target.mLineView = null;
    target.tvInfoBalance = null;
    target.tvInfoContrast = null;
    target.tvInfoMonth = null;
    target.infoLayout = null;
    target.mTvAccountName = null;
    target.mTvTransfer = null;
    target.mTvUpdateBalance = null;
    target.rlSettingRemind = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the activity reachable from its view.
    credit_refund_time_viewView.setOnClickListener(null);
    credit_refund_time_viewView = null;
    credit_statement_date_viewView.setOnClickListener(null);
    credit_statement_date_viewView = null;
    mPaymentDueDateView.setOnClickListener(null);
    mPaymentDueDateView = null;
    btnheadLeftviewView.setOnClickListener(null);
    btnheadLeftviewView = null;
    tvRemarkNameView.setOnClickListener(null);
    tvRemarkNameView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    paymentCloseView.setOnClickListener(null);
    paymentCloseView = null;
    paymentOpenView.setOnClickListener(null);
    paymentOpenView = null;
    llUpdateBalanceView.setOnClickListener(null);
    llUpdateBalanceView = null;
    llTransferView.setOnClickListener(null);
    llTransferView = null;
    settingRemindView.setOnClickListener(null);
    settingRemindView = null;
  }
}
