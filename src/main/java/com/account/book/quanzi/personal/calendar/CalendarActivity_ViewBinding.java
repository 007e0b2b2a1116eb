/*
 * Binds CalendarActivity's view fields and click handlers to a root view. Each required view is
 * found by id and cast to its field type. The title and account button also forward clicks to
 * selectMonth and account, and two separate views, back and back_btn, both call back. unbind
 * clears the fields and listeners and throws if it is called twice.
 */
package com.account.book.quanzi.personal.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.statistics.ui.StatisticMemberLayout;
import com.account.book.quanzi.personal.views.LScrollView;
import com.account.book.quanzi.personal.views.PersonalAccountListViewWrap;

public class CalendarActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null here means the bindings were already released.
   */
  private CalendarActivity target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  private View viewTitle;

  private View viewAccountButton;

  private View viewBack;

  private View viewBackBtn;

  @UiThread
  public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
    this.target = target;

    View view;
    // The title is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.title, "field 'titleView' and method 'selectMonth'");
    target.titleView = Utils.castView(view, R.id.title, "field 'titleView'", TextView.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMonth();
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.customCalendar, "field 'calendarView'", CustomCalendarView.class);
    view = Utils.findRequiredView(source, R.id.accountButton, "field 'accountButton' and method 'account'");
    target.accountButton = Utils.castView(view, R.id.accountButton, "field 'accountButton'", TextView.class);
    viewAccountButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.account();
      }
    });
    target.gridViewTop = Utils.findRequiredViewAsType(source, R.id.top_gride, "field 'gridViewTop'", GridView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PersonalAccountListViewWrap.class);
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    // member_layout, like back below, is resolved against a different R class from the other ids.
    target.mMemberLayout = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.member_layout, "field 'mMemberLayout'", StatisticMemberLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sgv, "field 'scrollView'", LScrollView.class);
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // A second view calls the same back method, so its listener is kept and removed separately.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarActivity target = this.target;
    // Calling unbind again throws instead of failing on the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.calendarView = null;
    target.accountButton = null;
    target.gridViewTop = null;
    target.listView = null;
    target.empty = null;
    target.mMemberLayout = null;
    target.scrollView = null;

    // Removing the listeners means these views no longer reach the activity through them.
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewAccountButton.setOnClickListener(null);
    viewAccountButton = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
