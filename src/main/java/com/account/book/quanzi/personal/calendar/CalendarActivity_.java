/*
 * Sets up CalendarActivity's views through a view-change notifier. onCreate attaches this activity
 * as a listener on its own notifier, then sets the layout, which makes the notifier call
 * onViewChanged. onViewChanged fills the view fields, hooks clicks to selectMonth, back, account,
 * onPersonHeadClicked and onPersonNumberClicked, and ends in initViews. Every setContentView
 * overload notifies, so setting another layout later binds the fields again. IntentBuilder_ builds
 * the intent that opens this activity.
 */
package com.account.book.quanzi.personal.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.PersonalAccountListViewWrap;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views of activity_calendar_statistics, wires the click handlers, and then calls
 * initViews once the views exist.
 */
public final class CalendarActivity_
    extends CalendarActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This per-instance notifier is fired by setContentView; listeners join it only while onCreate
     * has it installed as the current one.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private void registerListener(Bundle savedInstanceState) {
        // The static registration adds this activity to whichever notifier is current, which is
        // why onCreate installs notifier first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every lookup may return null if the layout lacks the id; the listener blocks below check
        // for null, but initViews still runs.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.title));
        calendarView = ((CustomCalendarView) hasViews.internalFindViewById(R.id.customCalendar));
        personHead = ((ImageView) hasViews.internalFindViewById(R.id.personHead));
        personHeadLayout = hasViews.internalFindViewById(R.id.personHeadLayout);
        personNumberLayout = hasViews.internalFindViewById(R.id.personNumberLayout);
        personNumber = ((TextView) hasViews.internalFindViewById(R.id.personNumber));
        accountButton = ((TextView) hasViews.internalFindViewById(R.id.accountButton));
        listView = ((PersonalAccountListViewWrap) hasViews.internalFindViewById(R.id.listView));
        empty = hasViews.internalFindViewById(R.id.empty);
        // back has no field of its own; it is kept in a local only long enough to attach its click
        // handler.
        android.view.View view_back = hasViews.internalFindViewById(R.id.back);
        if (titleView!= null) {
            titleView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    selectMonth();
                }

            }
            );
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    back();
                }

            }
            );
        }
        if (accountButton!= null) {
            accountButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    account();
                }

            }
            );
        }
        if (personHeadLayout!= null) {
            personHeadLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onPersonHeadClicked();
                }

            }
            );
        }
        if (personNumberLayout!= null) {
            personNumberLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onPersonNumberClicked();
                }

            }
            );
        }
        // Runs after all fields and listeners are set, so initViews may depend on them.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier for the span of super.onCreate and restores the
        // previous one afterwards, so registrations made during that span go to this activity's
        // notifier and none stay on the outer one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This is called after the listener is registered; setting the layout earlier would notify
        // an empty notifier and leave the fields null.
        setContentView(R.layout.activity_calendar_statistics);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super has attached the layout means findViewById in onViewChanged can
        // see the new views.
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
        // This is an unchecked cast; a view of another type under the id shows up as a
        // ClassCastException at the typed cast in onViewChanged.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CalendarActivity_ .IntentBuilder_>
    {


        IntentBuilder_(Context context) {
            super(context, CalendarActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // An Activity context gets a result-returning start under requestCode; any other
            // context falls back to startActivity, where requestCode is unused and no result comes
            // back.
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
