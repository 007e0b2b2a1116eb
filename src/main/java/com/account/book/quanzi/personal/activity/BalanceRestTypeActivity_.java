/*
 * Binds the balance rest-type screen: it stores the restType, monthFirstDay and bottomLayout views
 * in fields of BalanceRestTypeActivity and opens showDayDialog when monthFirstDay is tapped. The
 * notifier swap in onCreate makes onViewChanged run on every setContentView call, and each such
 * pass ends with initViews. IntentBuilder_ launches the screen.
 */
package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.SkipContentLayoutView;
import com.account.book.quanzi.views.SlidButtonLayoutView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BalanceRestTypeActivity_ extends BalanceRestTypeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier before init_ is what makes the listener
        // registration attach to it and not to some other notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is back in place; this call triggers the first
        // binding pass.
        setContentView(R.layout.activity_balance_rest_type);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Each overload notifies, so replacing the content view in any form rebinds the fields and
        // reruns initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Casts fail with ClassCastException if the layout holds a different view class under
        // these ids.
        mRestTypeView = ((SlidButtonLayoutView) hasViews.internalFindViewById(R.id.restType));
        mMonthFirstDayView = ((SkipContentLayoutView) hasViews.internalFindViewById(R.id.monthFirstDay));
        mBottomLayout = hasViews.internalFindViewById(R.id.bottomLayout);
        // Only monthFirstDay gets a listener; if the id is absent the field stays null and no day
        // dialog can be opened.
        if (mMonthFirstDayView!= null) {
            mMonthFirstDayView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BalanceRestTypeActivity_.this.showDayDialog();
                }

            }
            );
        }
        // Runs after the listener is set, so initViews sees all three fields bound.
        initViews();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<BalanceRestTypeActivity_.IntentBuilder_> {
        public IntentBuilder_(android.content.Context context) {
            super(context, BalanceRestTypeActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // requestCode reaches the platform only on the Activity branch; a non-Activity context
            // starts the screen with no way to return a result.
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
