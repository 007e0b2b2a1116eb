/*
 * Connects AccountSettingActivity to its layout. The constructor looks up each view by id under
 * source, stores it in the activity's package-visible fields, and gives each clickable view a
 * DebouncingOnClickListener that calls the matching handler on the activity. Clickable views are
 * also kept in this binding so that unbind can detach their listeners. unbind nulls every activity
 * field and this binding's target, and a second call throws IllegalStateException.
 */
package com.account.book.quanzi.personal.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.CustomRadioGroup;
import com.account.book.quanzi.views.SlidButtonLayoutView;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private AccountSettingActivity target;

  /**
   * This and the fields below hold the clickable views only so that unbind can remove their
   * listeners.
   */
  private View viewSubName;

  private View viewRemark;

  private View viewBalance;

  private View viewBack;

  private View viewDeleteAccount;

  private View viewAccountName;

  private View viewBankNumber;

  private View viewCreditRefundTime;

  private View viewCreditStatementDate;

  @UiThread
  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    // Reused for each lookup that also needs a click listener.
    View view;
    target.mSubHeadSubIcon = Utils.findRequiredViewAsType(source, R.id.sub_icon, "field 'mSubHeadSubIcon'", ImageView.class);
    target.mSubName = Utils.findRequiredViewAsType(source, R.id.sub_name, "field 'mSubName'", TextView.class);
    target.mSubHeadView = Utils.findRequiredView(source, R.id.sub_head_layout, "field 'mSubHeadView'");
    target.mCounted = Utils.findRequiredViewAsType(source, R.id.counted, "field 'mCounted'", CustomRadioGroup.class);
    // The description names the field and the handler and is used in the failure message when the
    // id is not found; this view both fills mSubNameView and triggers changeSubtype.
    view = Utils.findRequiredView(source, R.id.sub_name_layout, "field 'mSubNameView' and method 'changeSubtype'");
    target.mSubNameView = view;
    viewSubName = view;
    // The anonymous listener captures the final target parameter, so clicks reach the activity
    // passed to the constructor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSubtype();
      }
    });
    target.mAccountTypeView = Utils.findRequiredViewAsType(source, R.id.account_type, "field 'mAccountTypeView'", TextView.class);
    target.mBankNumberView = Utils.findRequiredView(source, R.id.bank_number_layout, "field 'mBankNumberView'");
    target.mBankNumber = Utils.findRequiredViewAsType(source, R.id.bank_number, "field 'mBankNumber'", TextView.class);
    target.mAccountNameView = Utils.findRequiredView(source, R.id.account_name_view, "field 'mAccountNameView'");
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'mAccountName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remark_view, "field 'mRemarkView' and method 'updateRemark'");
    target.mRemarkView = view;
    viewRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateRemark();
      }
    });
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.balance_view, "field 'mBalanceView' and method 'balance_view'");
    target.mBalanceView = view;
    viewBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.balance_view();
      }
    });
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    target.mBalanceText = Utils.findRequiredViewAsType(source, R.id.balance_text, "field 'mBalanceText'", TextView.class);
    target.mCreditRefundView = Utils.findRequiredView(source, R.id.credit_refund_view, "field 'mCreditRefundView'");
    target.mCreditStatementDate = Utils.findRequiredViewAsType(source, R.id.credit_statement_date, "field 'mCreditStatementDate'", TextView.class);
    target.mCreditRefundTime = Utils.findRequiredViewAsType(source, R.id.credit_refund_time, "field 'mCreditRefundTime'", TextView.class);
    target.mCreditPayRemindSlideButton = Utils.findRequiredViewAsType(source, R.id.slidbutton_refund_remind, "field 'mCreditPayRemindSlideButton'", SlidButtonLayoutView.class);
    target.mSubNameArrow = Utils.findRequiredView(source, R.id.sub_name_arrow, "field 'mSubNameArrow'");
    // The back view is looked up with an id from com.account.book.quanzigrowth.R and only gets a
    // click handler; no activity field is set.
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // This binding and the four after it only attach handlers; their views are kept here, not in
    // the activity.
    view = Utils.findRequiredView(source, R.id.delete_account, "method 'deleteAccount'");
    viewDeleteAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_name_layout, "method 'updateAccountName'");
    viewAccountName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAccountName();
      }
    });
    view = Utils.findRequiredView(source, R.id.banknumber_layout, "method 'updateBankNumber'");
    viewBankNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateBankNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.credit_refund_time_view, "method 'credit_refund_time_view'");
    viewCreditRefundTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.credit_refund_time_view();
      }
    });
    view = Utils.findRequiredView(source, R.id.credit_statement_date_view, "method 'credit_statement_date_view'");
    viewCreditStatementDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.credit_statement_date_view();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettingActivity target = this.target;
    // A second unbind throws instead of failing on the already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer holds the views.
    target.mSubHeadSubIcon = null;
    target.mSubName = null;
    target.mSubHeadView = null;
    target.mCounted = null;
    target.mSubNameView = null;
    target.mAccountTypeView = null;
    target.mBankNumberView = null;
    target.mBankNumber = null;
    target.mAccountNameView = null;
    target.mAccountName = null;
    target.mRemarkView = null;
    target.mRemark = null;
    target.mBalanceView = null;
    target.mBalance = null;
    target.mBalanceText = null;
    target.mCreditRefundView = null;
    target.mCreditStatementDate = null;
    target.mCreditRefundTime = null;
    target.mCreditPayRemindSlideButton = null;
    target.mSubNameArrow = null;

    // Each listener is detached before its field is cleared, so the views stop calling into the
    // activity.
    viewSubName.setOnClickListener(null);
    viewSubName = null;
    viewRemark.setOnClickListener(null);
    viewRemark = null;
    viewBalance.setOnClickListener(null);
    viewBalance = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDeleteAccount.setOnClickListener(null);
    viewDeleteAccount = null;
    viewAccountName.setOnClickListener(null);
    viewAccountName = null;
    viewBankNumber.setOnClickListener(null);
    viewBankNumber = null;
    viewCreditRefundTime.setOnClickListener(null);
    viewCreditRefundTime = null;
    viewCreditStatementDate.setOnClickListener(null);
    viewCreditStatementDate = null;
  }
}
