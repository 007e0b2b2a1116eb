/*
 * ButterKnife binder whose constructor fills the views of a MyAccountFragment from its inflated
 * layout and wires taps to the fragment's handler methods, and whose unbind clears both again.
 * Views that get a click handler are also kept in private fields, so unbind can detach their
 * listeners; views without a handler are only stored on the fragment. Some handlers are shared:
 * setting runs from myAccount, setting and setting_layout, clickAdd from tips_add_account and
 * addAccount, and propertyAnalyze from property_analyze and propertyAnalyze. unbind can run once
 * per binding; a second call throws.
 */
package com.account.book.quanzi.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.personal.views.XCRecyclerView;
import com.account.book.quanzigrowth.R;

public class MyAccountFragment_ViewBinding implements Unbinder {
  private MyAccountFragment target;

  /**
   * These thirteen fields hold every view that gets a click listener, one field per listener, and
   * are read only by unbind to clear those listeners.
   */
  private View borrowLayoutView;

  private View createImageView;

  private View tipLayoutView;

  private View totalBalanceView;

  private View tipCloseView;

  private View addAccountView;

  private View settingView;

  private View settingLayoutView;

  private View transferView;

  private View propertyAnalyzeView;

  private View myAccountView;

  private View tipsAddAccountView;

  private View propertyAnalyzeItemView;

  @UiThread
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    // Reused for each lookup that needs both a fragment field and a listener, or only a listener.
    View view;
    // The recyclerView id comes from the imported com.account.book.quanzigrowth.R, while every
    // other id is read from com.account.book.quanzi.R by full name; findRequiredViewAsType throws
    // IllegalStateException naming the field if the id is absent.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XCRecyclerView.class);
    // myAccount is first looked up as a plain View so the same object can take the setting
    // listener, then cast to TextView; castView throws if the view is of another type.
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.myAccount, "field 'myAccount' and method 'setting'");
    target.myAccount = Utils.castView(view, com.account.book.quanzi.R.id.myAccount, "field 'myAccount'", TextView.class);
    myAccountView = view;
    // DebouncingOnClickListener drops a click that comes right after another debounced click,
    // before the main thread re-enables clicks, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setting();
      }
    });
    target.mMyAccountLayout = Utils.findRequiredView(source, com.account.book.quanzi.R.id.my_account_layout, "field 'mMyAccountLayout'");
    target.mPersonalAsset = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.personal_asset, "field 'mPersonalAsset'", TextView.class);
    target.mPersonalNoAsset = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.personal_no_asset, "field 'mPersonalNoAsset'", TextView.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.expandable_list, "field 'mExpandableListView'", ExpandableListView.class);
    target.mLendLayout = Utils.findRequiredView(source, com.account.book.quanzi.R.id.lendLayout, "field 'mLendLayout'");
    // mBorrowLayout is stored as a plain View, so no cast is needed, and the same object gets the
    // borrowLayout listener.
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.borrowLayout, "field 'mBorrowLayout' and method 'borrowLayout'");
    target.mBorrowLayout = view;
    borrowLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.borrowLayout();
      }
    });
    target.mLendBorrowLayout = Utils.findRequiredView(source, com.account.book.quanzi.R.id.lendBorrowLayout, "field 'mLendBorrowLayout'");
    target.mBorrowBalance = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.borrow_balance, "field 'mBorrowBalance'", TextView.class);
    target.mLendBalance = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.lend_balance, "field 'mLendBalance'", TextView.class);
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.create_image, "field 'mCreateImage' and method 'createImage'");
    target.mCreateImage = view;
    createImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createImage();
      }
    });
    target.mChangeBtn = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.changeBtn, "field 'mChangeBtn'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.scrollview, "field 'mScrollView'", ScrollView.class);
    target.mTipImageView = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tip_image, "field 'mTipImageView'", ImageView.class);
    target.mTipTitleView = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tip_title, "field 'mTipTitleView'", TextView.class);
    target.mTipContentView = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tip_content, "field 'mTipContentView'", TextView.class);
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.tip_layout, "field 'mTipLayout' and method 'tipClick'");
    target.mTipLayout = view;
    tipLayoutView = view;
    // One tap on tip_layout runs tipClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tipClick();
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.iv_total_balance, "field 'mIvTotalBalance' and method 'clickIvTotalBalance'");
    target.mIvTotalBalance = Utils.castView(view, com.account.book.quanzi.R.id.iv_total_balance, "field 'mIvTotalBalance'", ImageView.class);
    totalBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickIvTotalBalance();
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.container_parent, "field 'parent'", RelativeLayout.class);
    // The field name in the description matches the fragment field tips_add_accoount; clickAdd
    // here is the same handler that addAccount gets below.
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.tips_add_account, "field 'tips_add_accoount' and method 'clickAdd'");
    target.tips_add_accoount = Utils.castView(view, com.account.book.quanzi.R.id.tips_add_account, "field 'tips_add_accoount'", ImageView.class);
    tipsAddAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdd();
      }
    });
    // From here on, views get only a listener and no fragment field, so each description names
    // just the method.
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.tip_close, "method 'tipClose'");
    tipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tipClose();
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.addAccount, "method 'clickAdd'");
    addAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdd();
      }
    });
    // setting is bound three times, here, on setting_layout and on myAccount above, so a tap on
    // any of them runs the same handler.
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.setting, "method 'setting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.setting_layout, "method 'setting'");
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.transfer, "method 'transfer'");
    transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transfer();
      }
    });
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.property_analyze, "method 'propertyAnalyze'");
    propertyAnalyzeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.propertyAnalyze();
      }
    });
    // propertyAnalyze, without the underscore, is a different id from property_analyze above; both
    // run propertyAnalyze, and this view is kept in propertyAnalyzeItemView.
    view = Utils.findRequiredView(source, com.account.book.quanzi.R.id.propertyAnalyze, "method 'propertyAnalyze'");
    propertyAnalyzeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.propertyAnalyze();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountFragment target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind fail at the
    // check instead of clearing the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-one fragment fields set in the constructor are nulled before any listener is
    // cleared; listener-only views have no fragment field and so are not listed.
    target.mRecyclerView = null;
    target.myAccount = null;
    target.mMyAccountLayout = null;
    target.mPersonalAsset = null;
    target.mPersonalNoAsset = null;
    target.mExpandableListView = null;
    target.mLendLayout = null;
    target.mBorrowLayout = null;
    target.mLendBorrowLayout = null;
    target.mBorrowBalance = null;
    target.mLendBalance = null;
    target.mCreateImage = null;
    target.mChangeBtn = null;
    target.mScrollView = null;
    target.mTipImageView = null;
    target.mTipTitleView = null;
    target.mTipContentView = null;
    target.mTipLayout = null;
    target.mIvTotalBalance = null;
    target.parent = null;
    target.tips_add_accoount = null;

    // Each kept view loses its listener before its reference is dropped, so the view no longer
    // holds the anonymous listener that captures the fragment; the order differs from the binding
    // order but covers all thirteen.
    borrowLayoutView.setOnClickListener(null);
    borrowLayoutView = null;
    createImageView.setOnClickListener(null);
    createImageView = null;
    tipLayoutView.setOnClickListener(null);
    tipLayoutView = null;
    totalBalanceView.setOnClickListener(null);
    totalBalanceView = null;
    tipCloseView.setOnClickListener(null);
    tipCloseView = null;
    addAccountView.setOnClickListener(null);
    addAccountView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    transferView.setOnClickListener(null);
    transferView = null;
    propertyAnalyzeView.setOnClickListener(null);
    propertyAnalyzeView = null;
    myAccountView.setOnClickListener(null);
    myAccountView = null;
    tipsAddAccountView.setOnClickListener(null);
    tipsAddAccountView = null;
    propertyAnalyzeItemView.setOnClickListener(null);
    propertyAnalyzeItemView = null;
  }
}
