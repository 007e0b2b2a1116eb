/*
 * Connects CalendarActivityNew's annotated fields and click methods to the views under a given
 * root. The constructor finds each required view by id and stores it on the activity, cast to the
 * field's type. For clickable views it also sets a DebouncingOnClickListener that forwards to the
 * matching method. Those clicked views are kept in this object's own fields so that unbind can
 * detach their listeners. unbind nulls every bound field and can succeed only once.
 */
package com.account.book.quanzi.personal.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.calendar.codbkingCalendar.CalendarDateView;
import com.account.book.quanzi.personal.calendar.codbkingCalendar.CalendarLayout;
import com.account.book.quanzi.personal.calendar.codbkingCalendar.CalendarWeekViewPager;
import com.account.book.quanzi.personal.views.PersonalAccountListView;

public class CalendarActivityNew_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null here marks the binding as already released.
   */
  private CalendarActivityNew target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  private View viewTitle;

  private View viewPersonHeadLayout;

  private View viewPersonNumberLayout;

  private View viewBack;

  private View viewAccountButton;

  @UiThread
  public CalendarActivityNew_ViewBinding(final CalendarActivityNew target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PersonalAccountListView.class);
    // The title is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.title, "field 'titleView' and method 'selectMonth'");
    target.titleView = Utils.castView(view, R.id.title, "field 'titleView'", TextView.class);
    viewTitle = view;
    // The debouncing listener ignores a click that follows too closely on the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.personHeadLayout, "field 'personHeadLayout' and method 'showSelectMember'");
    target.personHeadLayout = view;
    viewPersonHeadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSelectMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.personNumberLayout, "field 'personNumberLayout' and method 'showSelectMemberByNumber'");
    target.personNumberLayout = view;
    viewPersonNumberLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSelectMemberByNumber();
      }
    });
    target.personNumber = Utils.findRequiredViewAsType(source, R.id.personNumber, "field 'personNumber'", TextView.class);
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
    target.mCalendarWeekViewPager = Utils.findRequiredViewAsType(source, R.id.calendarWeekViewPager, "field 'mCalendarWeekViewPager'", CalendarWeekViewPager.class);
    target.personHeadView = Utils.findRequiredViewAsType(source, R.id.personHead, "field 'personHeadView'", ImageView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendar_layout, "field 'mCalendarLayout'", CalendarLayout.class);
    // This id is taken from a different R class than the others.
    view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.accountButton, "method 'account'");
    viewAccountButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.account();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarActivityNew target = this.target;
    // A second unbind call throws here instead of failing on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.titleView = null;
    target.personHeadLayout = null;
    target.personNumberLayout = null;
    target.personNumber = null;
    target.empty = null;
    target.mCalendarDateView = null;
    target.mCalendarWeekViewPager = null;
    target.personHeadView = null;
    target.mCalendarLayout = null;

    // Removing the listeners means these views no longer reach the activity through them.
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewPersonHeadLayout.setOnClickListener(null);
    viewPersonHeadLayout = null;
    viewPersonNumberLayout.setOnClickListener(null);
    viewPersonNumberLayout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAccountButton.setOnClickListener(null);
    viewAccountButton = null;
  }
}
