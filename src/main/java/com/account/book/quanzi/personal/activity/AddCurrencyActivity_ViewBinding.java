/*
 * Binds AddCurrencyActivity's annotated fields to views found in the source view, attaches click
 * listeners for back, search and cancel, and undoes all of it in unbind. Each required lookup
 * throws if its view id is absent and names the field or method in the message. The constructor
 * keeps the clicked views so unbind can detach their listeners. unbind can run only once, because
 * it nulls target first and throws on a second call.
 */
package com.account.book.quanzi.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.SideBar;

public class AddCurrencyActivity_ViewBinding implements Unbinder {
  private AddCurrencyActivity target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View viewIvSearch;

  private View viewTvCancle;

  private View viewBack;

  @UiThread
  public AddCurrencyActivity_ViewBinding(final AddCurrencyActivity target, View source) {
    this.target = target;

    View view;
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'sortListView'", ListView.class);
    // The cancel view is both the tvCancle field and a click source, so it is looked up once and
    // cast separately.
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, com.account.book.quanzigrowth.R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    viewTvCancle = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.tv_search_no_data, "field 'noData'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    // The back view is not bound to any activity field; it is only wired to back().
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The search icon and the cancel text route to the same onViewClicked, which switches on the
    // view id.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCurrencyActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sideBar = null;
    target.sortListView = null;
    target.tvCancle = null;
    target.etSearch = null;
    target.lvSearch = null;
    target.noData = null;
    target.llSearch = null;

    // Detaching the listeners drops their references to the target activity.
    viewTvCancle.setOnClickListener(null);
    viewTvCancle = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
  }
}
