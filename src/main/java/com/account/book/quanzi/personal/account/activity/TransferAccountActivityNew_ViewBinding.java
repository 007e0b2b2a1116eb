/*
 * Connects a TransferAccountActivityNew instance to the views inside a given root view and routes
 * their clicks to the activity's handler methods. The constructor looks up each required id under
 * source and stores typed views into the activity's fields. It also keeps its own reference to
 * every view that gets a click listener. unbind() may be called once after the constructor; it
 * nulls the activity's view fields and detaches each stored listener. Several ids share one
 * handler, so a tap on a label and a tap on its enclosing layout take the same path.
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
import com.account.book.quanzi.views.CustomRadioGroup;
import com.account.book.quanzi.views.KeyboardEditText;

/**
 * Implements Unbinder so the owner can release every binding with one call; the activity is held
 * only between construction and unbind.
 */
public class TransferAccountActivityNew_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null here is how unbind detects a
   * second call.
   */
  private TransferAccountActivityNew target;

  /**
   * Each of these fields keeps a view that received a click listener, only so unbind can remove
   * that listener later; viewIntoEt and viewOutEt hold the same objects as target.into_et and
   * target.out_et.
   */
  private View viewIntoEt;

  private View viewTransferOutAccountName;

  private View viewOutEt;

  private View viewTransferInAccountName;

  private View viewAddRemark;

  private View viewMiddleChange;

  private View viewBack;

  private View viewComplete;

  private View viewAddDataLayout;

  private View viewAddData;

  private View viewIntoLayout;

  private View viewOutLayout;

  private View viewNewback;

  private View viewTransferOutLayout;

  private View viewTransferInLayout;

  private View viewChangeTranserAccountLayout;

  /**
   * Must run on the UI thread. Utils.findRequiredView throws IllegalStateException naming the
   * field or method when an id is absent from source, and castView throws when the view is not of
   * the requested class. A layout missing any of these ids therefore fails here rather than at
   * first use.
   */
  @UiThread
  public TransferAccountActivityNew_ViewBinding(final TransferAccountActivityNew target,
      View source) {
    this.target = target;

    // Reused for each id that needs both a field and a listener: the view is found once, cast into
    // the field, saved for unbind, then given its listener.
    View view;
    target.imgLabel = Utils.findRequiredViewAsType(source, R.id.iv_img_label, "field 'imgLabel'", ImageView.class);
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.iv_img_location, "field 'imgLocation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.transferOutAccountName, "field 'transferOutAccountName' and method 'transferOut'");
    target.transferOutAccountName = Utils.castView(view, R.id.transferOutAccountName, "field 'transferOutAccountName'", TextView.class);
    viewTransferOutAccountName = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its posted re-enable
    // runs, so a fast double tap calls transferOut once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transferOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.transferInAccountName, "field 'transferInAccountName' and method 'transferIn'");
    target.transferInAccountName = Utils.castView(view, R.id.transferInAccountName, "field 'transferInAccountName'", TextView.class);
    viewTransferInAccountName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transferIn();
      }
    });
    // Both this edit text and into_layout further down call clickinto, so tapping the field or its
    // container behaves alike; out_et, out_layout and clickout are paired the same way.
    view = Utils.findRequiredView(source, R.id.flow_into_et, "field 'into_et' and method 'clickinto'");
    target.into_et = Utils.castView(view, R.id.flow_into_et, "field 'into_et'", KeyboardEditText.class);
    viewIntoEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickinto();
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_out_et, "field 'out_et' and method 'clickout'");
    target.out_et = Utils.castView(view, R.id.flow_out_et, "field 'out_et'", KeyboardEditText.class);
    viewOutEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickout();
      }
    });
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", KeyboardEditText.class);
    target.etFee = Utils.findRequiredViewAsType(source, R.id.et_fee, "field 'etFee'", KeyboardEditText.class);
    // keyboardView is resolved from com.account.book.quanzigrowth.R rather than the imported
    // com.account.book.quanzi.R, so its id must exist in that resource class; the back id below is
    // looked up the same way.
    target.keyboardView = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.keyboardView, "field 'keyboardView'", CustomKeyboardView.class);
    target.realAmout = Utils.findRequiredViewAsType(source, R.id.tv_real_amout, "field 'realAmout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_remark, "field 'mRemarkView' and method 'addRemark'");
    target.mRemarkView = Utils.castView(view, R.id.add_remark, "field 'mRemarkView'", TextView.class);
    viewAddRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addRemark();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_data, "field 'mDateView' and method 'addDataLayout'");
    target.mDateView = Utils.castView(view, R.id.add_data, "field 'mDateView'", TextView.class);
    viewAddData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDataLayout();
      }
    });
    // transferRadioGroup, money, etFee, realAmout and transfer_layout get a field but no listener,
    // so no view is stored for them and unbind only clears the field.
    target.transferRadioGroup = Utils.findRequiredViewAsType(source, R.id.transfer_radio_group, "field 'transferRadioGroup'", CustomRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.into_layout, "field 'into_layout' and method 'clickinto'");
    target.into_layout = view;
    viewIntoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickinto();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_layout, "field 'out_layout' and method 'clickout'");
    target.out_layout = view;
    viewOutLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickout();
      }
    });
    target.transfer_layout = Utils.findRequiredView(source, R.id.transfer_layout, "field 'transfer_layout'");
    // The back id here and newback below both call target.back. Likewise transfer_middle_change
    // and changeTranserAccountLayout both call changeAccount, and add_data and add_data_layout
    // both call addDataLayout.
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "method 'complete'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complete();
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
    view = Utils.findRequiredView(source, R.id.add_data_layout, "method 'addDataLayout'");
    viewAddDataLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDataLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.newback, "method 'back'");
    viewNewback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.transferOutLayout, "method 'transferOut'");
    viewTransferOutLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transferOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.transferInLayout, "method 'transferIn'");
    viewTransferInLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transferIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.changeTranserAccountLayout, "method 'changeAccount'");
    viewChangeTranserAccountLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferAccountActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLabel = null;
    target.imgLocation = null;
    target.transferOutAccountName = null;
    target.transferInAccountName = null;
    target.into_et = null;
    target.out_et = null;
    target.money = null;
    target.etFee = null;
    target.keyboardView = null;
    target.realAmout = null;
    target.mRemarkView = null;
    target.mDateView = null;
    target.transferRadioGroup = null;
    target.into_layout = null;
    target.out_layout = null;
    target.transfer_layout = null;

    // The stored views are not null here, because the constructor set each one from a required
    // lookup and a repeated unbind throws before reaching this point.
    viewTransferOutAccountName.setOnClickListener(null);
    viewTransferOutAccountName = null;
    viewTransferInAccountName.setOnClickListener(null);
    viewTransferInAccountName = null;
    viewIntoEt.setOnClickListener(null);
    viewIntoEt = null;
    viewOutEt.setOnClickListener(null);
    viewOutEt = null;
    viewAddRemark.setOnClickListener(null);
    viewAddRemark = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
    viewMiddleChange.setOnClickListener(null);
    viewMiddleChange = null;
    viewAddDataLayout.setOnClickListener(null);
    viewAddDataLayout = null;
    viewAddData.setOnClickListener(null);
    viewAddData = null;
    viewIntoLayout.setOnClickListener(null);
    viewIntoLayout = null;
    viewOutLayout.setOnClickListener(null);
    viewOutLayout = null;
    viewNewback.setOnClickListener(null);
    viewNewback = null;
    viewTransferOutLayout.setOnClickListener(null);
    viewTransferOutLayout = null;
    viewTransferInLayout.setOnClickListener(null);
    viewTransferInLayout = null;
    viewChangeTranserAccountLayout.setOnClickListener(null);
    viewChangeTranserAccountLayout = null;
  }
}
