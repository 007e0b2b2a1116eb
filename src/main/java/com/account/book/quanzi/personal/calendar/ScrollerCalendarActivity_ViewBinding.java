/*
 * Butter Knife binding for ScrollerCalendarActivity. The constructor looks up the title bar and
 * the calendar in the source view and stores them in the activity's fields. unbind clears those
 * fields and can run only once.
 */
package com.account.book.quanzi.personal.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.TitleLayoutView;

/**
 * View binding for the year and month picker screen: the title bar and the scrolling calendar.
 */
public class ScrollerCalendarActivity_ViewBinding implements Unbinder {
  private ScrollerCalendarActivity target;

  @UiThread
  public ScrollerCalendarActivity_ViewBinding(ScrollerCalendarActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // quoted field name goes into that error message.
    target.titleLayoutView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleLayoutView'", TitleLayoutView.class);
    target.monthPickerView = Utils.findRequiredViewAsType(source, R.id.pickerView, "field 'monthPickerView'", ScrollerCalendar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScrollerCalendarActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops the activity before clearing its fields, so it holds no reference to the
    // activity afterwards.
    this.target = null;

    target.titleLayoutView = null;
    target.monthPickerView = null;
  }
}
