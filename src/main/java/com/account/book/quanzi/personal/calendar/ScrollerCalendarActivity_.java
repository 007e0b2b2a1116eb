/*
 * Sets up ScrollerCalendarActivity's views through a view-change notifier. onCreate registers this
 * activity on its own notifier around super.onCreate and then sets activity_scroller_calendar.
 * That setContentView fires onViewChanged, which fills the two fields and runs initViews.
 * IntentBuilder_ builds the intent that starts this activity.
 */
package com.account.book.quanzi.personal.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.TitleLayoutView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds monthPickerView and titleLayoutView from activity_scroller_calendar, then calls
 * initViews.
 */
public final class ScrollerCalendarActivity_
    extends ScrollerCalendarActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No null checks follow, so if either id is missing from the layout, initViews runs with
        // that field null.
        monthPickerView = ((ScrollerCalendar) hasViews.internalFindViewById(R.id.pickerView));
        // The TitleLayoutView is found under the id title and stored in titleLayoutView.
        titleLayoutView = ((TitleLayoutView) hasViews.internalFindViewById(R.id.title));
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only while super.onCreate runs; restoring the previous one
        // afterwards keeps later registrations off it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This must come after registration, because this call is what triggers onViewChanged.
        setContentView(R.layout.activity_scroller_calendar);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after super, so replacing the layout later rebinds both fields
        // and runs initViews again.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ScrollerCalendarActivity_ .IntentBuilder_>
    {


        IntentBuilder_(Context context) {
            super(context, ScrollerCalendarActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // With an Activity context, the start returns a result under requestCode; otherwise it
            // is a plain startActivity and requestCode is ignored.
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
