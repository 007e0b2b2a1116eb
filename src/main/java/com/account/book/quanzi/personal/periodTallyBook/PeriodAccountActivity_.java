/*
 * Extends PeriodAccountActivity to bind the period list screen's views and clicks through the
 * AndroidAnnotations notifier. onCreate registers this object with its own notifier, asks for a
 * window without a title, runs the parent onCreate and then sets the layout. Each setContentView
 * overload fires the notifier, and the callback, onViewChanged, binds five views, sends clicks on
 * new_period and back to the parent's methods, then calls initViews. IntentBuilder_ starts this
 * screen, and asks for a result only when the caller is an Activity.
 */
package com.account.book.quanzi.personal.periodTallyBook;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.account.book.quanzi.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PeriodAccountActivity_
    extends PeriodAccountActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance; it can reach onViewChanged only because init_ registers this
     * object while the notifier is the current static one.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes notifier the current static notifier so the registration in init_ lands on it; the
        // earlier one is put back once super.onCreate returns, so later registrations go where
        // they did before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // Has to come before any content is set, because requestWindowFeature fails once content
        // has been added.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the swap is undone; the override below still notifies this instance's
        // notifier, which starts the binding.
        setContentView(R.layout.activity_period_account);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies only after super, so the lookups in onViewChanged search the hierarchy that was
        // just set.
        super.setContentView(layoutResID);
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
    public void onViewChanged(HasViews hasViews) {
        // An id that is not in the layout gives null; the null checks below then skip the click
        // wiring, and the field stays null.
        new_period = ((TextView) hasViews.internalFindViewById(R.id.new_period));
        period_list = ((ListView) hasViews.internalFindViewById(R.id.period_list));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        empty = ((LinearLayout) hasViews.internalFindViewById(R.id.empty));
        back = ((ImageView) hasViews.internalFindViewById(R.id.back));
        if (new_period!= null) {
            new_period.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeriodAccountActivity_.this.new_period();
                }
            });
        }
        if (back!= null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeriodAccountActivity_.this.back();
                }
                });
        }
        // Runs last so initViews sees every view field already assigned.
        initViews();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast: T comes from the caller's target type, so a view of another class fails
        // with ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PeriodAccountActivity_.IntentBuilder_>
    {
        public IntentBuilder_(android.content.Context context) {
            super(context, PeriodAccountActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can get a result back, so requestCode and lastOptions go through
            // ActivityCompat; any other context gets a plain start and requestCode is dropped.
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            // The returned starter wraps the same context that started the screen.
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
