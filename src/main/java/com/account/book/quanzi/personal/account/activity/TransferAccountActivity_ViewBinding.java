/*
 * Connects a TransferAccountActivity instance to views inside a root view and routes their clicks
 * to its handler methods. The constructor first fills ten view fields by lookup alone. Then, for
 * each clickable id, it finds the view, saves it in a private field and attaches a listener; two
 * of those ids, add_remark and transfer_date, also fill an activity field. Each of the eight
 * handlers is reached from exactly two ids. unbind() may run once; it nulls the activity's fields
 * and removes every listener attached here.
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
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.views.KeyboardEditText;

/**
 * Here transferOutAccountName and transferInAccountName are plain fields with no listener, unlike
 * in TransferAccountActivityNew_ViewBinding. Taps reach transferOut and transferIn through the
 * transferOut, transferIn and layout ids instead.
 */
public class TransferAccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value to reject a repeated call.
   */
  private TransferAccountActivity target;

  /**
   * Views given a click listener, stored only so unbind can detach each listener; viewAddRemark
   * and viewTransferDate are the same objects as target.mRemarkView and target.mDateView.
   */
  private View viewAddRemark;

  private View viewTransferDate;

  private View viewBack;

  private View viewTransferOut;

  private View viewTransferIn;

  private View viewFee;

  private View viewAmout;

  private View viewMiddleChange;

  private View viewIvBack;

  private View viewTransferOutLayout;

  private View viewTransferInLayout;

  private View viewTransferFee;

  private View viewAmount;

  private View viewTransferAccountChange;

  private View viewRemarkModelDisplay;

  private View viewTransferTimeLayout;

  /**
   * Must run on the UI thread. Every lookup is required, so a missing id or a view of the wrong
   * class throws IllegalStateException during construction, with the field or method named in the
   * message.
   */
  @UiThread
  public TransferAccountActivity_ViewBinding(final TransferAccountActivity target, View source) {
    this.target = target;

    View view;
    // These ten lookups set fields only and attach no listener, so unbind clears them without
    // touching any listener.
    target.imgLabel = Utils.findRequiredViewAsType(source, R.id.iv_img_label, "field 'imgLabel'", ImageView.class);
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.iv_img_location, "field 'imgLocation'", ImageView.class);
    target.transferOutAccountName = Utils.findRequiredViewAsType(source, R.id.transferOutAccountName, "field 'transferOutAccountName'", TextView.class);
    target.transferInAccountName = Utils.findRequiredViewAsType(source, R.id.transferInAccountName, "field 'transferInAccountName'", TextView.class);
    target.transfer_out_account = Utils.findRequiredViewAsType(source, R.id.transfer_out_account, "field 'transfer_out_account'", TextView.class);
    target.transfer_in_account = Utils.findRequiredViewAsType(source, R.id.transfer_in_account, "field 'transfer_in_account'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", KeyboardEditText.class);
    target.etFee = Utils.findRequiredViewAsType(source, R.id.et_fee, "field 'etFee'", KeyboardEditText.class);
    // keyboardView here and back below are resolved from com.account.book.quanzigrowth.R, not the
    // imported com.account.book.quanzi.R.
    target.keyboardView = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.keyboardView, "field 'keyboardView'", CustomKeyboardView.class);
    target.realAmout = Utils.findRequiredViewAsType(source, R.id.tv_real_amout, "field 'realAmout'", TextView.class);
    // Found once, cast into mRemarkView, saved for unbind, and given a listener;
    // ll_remark_model_display later routes to the same addRemark handler.
    view = Utils.findRequiredView(source, R.id.add_remark, "field 'mRemarkView' and method 'addRemark'");
    target.mRemarkView = Utils.castView(view, R.id.add_remark, "field 'mRemarkView'", TextView.class);
    viewAddRemark = view;
    // DebouncingOnClickListener ignores a second click arriving before its posted re-enable runs,
    // so a double tap invokes addRemark once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addRemark();
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_date, "field 'mDateView' and method 'addDataLayout'");
    target.mDateView = Utils.castView(view, R.id.transfer_date, "field 'mDateView'", TextView.class);
    viewTransferDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDataLayout();
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.transferOut, "method 'transferOut'");
    viewTransferOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transferOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.transferIn, "method 'transferIn'");
    viewTransferIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transferIn();
      }
    });
    // rl_fee and transfer_fee further down both call clickFee; rl_amout and amount both call
    // clickAmout, so either id of a pair triggers the same handler.
    view = Utils.findRequiredView(source, R.id.rl_fee, "method 'clickFee'");
    viewFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFee();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_amout, "method 'clickAmout'");
    viewAmout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAmout();
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_middle_change, "method 'changeAccount'");
    viewMiddleChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAccount();
      }
    });
    // Second route to back alongside the back id above; both views are kept so unbind can detach
    // each one.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_out_layout, "method 'transferOut'");
    viewTransferOutLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transferOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_in_layout, "method 'transferIn'");
    viewTransferInLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transferIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_fee, "method 'clickFee'");
    viewTransferFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFee();
      }
    });
    view = Utils.findRequiredView(source, R.id.amount, "method 'clickAmout'");
    viewAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAmout();
      }
    });
    // Pairs with transfer_middle_change: both ids call changeAccount.
    view = Utils.findRequiredView(source, R.id.transfer_account_change, "method 'changeAccount'");
    viewTransferAccountChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remark_model_display, "method 'addRemark'");
    viewRemarkModelDisplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addRemark();
      }
    });
    // Pairs with transfer_date: both ids call addDataLayout, and only transfer_date also fills
    // mDateView.
    view = Utils.findRequiredView(source, R.id.transfer_time_layout, "method 'addDataLayout'");
    viewTransferTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDataLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLabel = null;
    target.imgLocation = null;
    target.transferOutAccountName = null;
    target.transferInAccountName = null;
    target.transfer_out_account = null;
    target.transfer_in_account = null;
    target.money = null;
    target.etFee = null;
    target.keyboardView = null;
    target.realAmout = null;
    target.mRemarkView = null;
    target.mDateView = null;

    // Each stored view came from a required lookup in the constructor, so none is null when this
    // code runs.
    viewAddRemark.setOnClickListener(null);
    viewAddRemark = null;
    viewTransferDate.setOnClickListener(null);
    viewTransferDate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTransferOut.setOnClickListener(null);
    viewTransferOut = null;
    viewTransferIn.setOnClickListener(null);
    viewTransferIn = null;
    viewFee.setOnClickListener(null);
    viewFee = null;
    viewAmout.setOnClickListener(null);
    viewAmout = null;
    viewMiddleChange.setOnClickListener(null);
    viewMiddleChange = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTransferOutLayout.setOnClickListener(null);
    viewTransferOutLayout = null;
    viewTransferInLayout.setOnClickListener(null);
    viewTransferInLayout = null;
    viewTransferFee.setOnClickListener(null);
    viewTransferFee = null;
    viewAmount.setOnClickListener(null);
    viewAmount = null;
    viewTransferAccountChange.setOnClickListener(null);
    viewTransferAccountChange = null;
    viewRemarkModelDisplay.setOnClickListener(null);
    viewRemarkModelDisplay = null;
    viewTransferTimeLayout.setOnClickListener(null);
    viewTransferTimeLayout = null;
  }
}
