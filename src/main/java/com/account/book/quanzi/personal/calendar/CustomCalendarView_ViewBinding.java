/*
 * Binds the calendarView GridView of a CustomCalendarView to the view with id calendar on
 * construction, and clears that field on unbind.
 */
package com.account.book.quanzi.personal.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class CustomCalendarView_ViewBinding implements Unbinder {
    private CustomCalendarView target;

    @UiThread
    public CustomCalendarView_ViewBinding(CustomCalendarView target, View source) {
        this.target = target;

        // Fails at bind time when the layout has no such view or when that view is not a GridView.
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomCalendarView target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.calendarView = null;
    }
}
