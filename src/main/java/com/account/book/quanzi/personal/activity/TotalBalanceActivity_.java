/*
 * Binds the total-balance screen's views and click handlers once its layout is set, then calls
 * loadBalances. onCreate swaps in this instance's notifier while the parent onCreate runs, so the
 * registration lands on it. It then restores the previous notifier and sets the layout. Each
 * setContentView overload fires the notifier, which calls onViewChanged to look up the views by id
 * and route back, setting and yearLayout clicks to the parent's handlers. IntentBuilder_ builds
 * intents that target this subclass.
 */
package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TotalBalanceActivity_ extends TotalBalanceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onViewChanged reaches this activity through it after every
     * setContentView.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private void registerListener(Bundle bundle) {
        // The static call registers on whichever notifier is current, which is this instance's own
        // only because onCreate swapped it in first; the bundle is not used.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        // Each lookup searches the layout set just before; an id absent from it leaves the field
        // null.
        totalBalanceView = (TextView)hasviews.internalFindViewById(R.id.totalBalance);
        yearBalanceView = (TextView)hasviews.internalFindViewById(R.id.yearBalance);
        monthBalanceView = (TextView)hasviews.internalFindViewById(R.id.monthBalance);
        yearTextView = (TextView)hasviews.internalFindViewById(R.id.yearText);
        monthTextView = (TextView)hasviews.internalFindViewById(R.id.monthText);
        View view = hasviews.internalFindViewById(R.id.back);
        View view1 = hasviews.internalFindViewById(R.id.setting);
        View view2 = hasviews.internalFindViewById(R.id.yearLayout);
        // The null checks let the layout omit back, setting or yearLayout; the matching handler is
        // then never reached.
        if (view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view3)
                {
                    onBackClick();
                }

            }
);
        if (view1 != null)
            view1.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view3)
                {
                    openBudgetSetting();
                }

            }
);
        if (view2 != null)
            view2.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view3)
                {
                    openExpenses();
                }

            }
);
        // Called only after all five TextViews are assigned, so loadBalances can write into them.
        loadBalances();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier returns the previous notifier so it can be put back right after
        // super.onCreate, keeping later registrations off this instance.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerListener(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Setting the layout after the restore triggers onViewChanged through the override below.
        setContentView(R.layout.activity_personal_total_balance);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Notifying after super means the views already exist when onViewChanged looks them up.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        notifier.notifyViewChanged(this);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast chosen by the caller; a wrong type only fails with ClassCastException
        // where the result is assigned.
        return ((T) findViewById(id));
    }

    /**
     * The intent targets this subclass, so the binding above runs when the screen starts.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {
        public IntentBuilder_(android.content.Context context) {
            super(context, TotalBalanceActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // An Activity context goes through ActivityCompat so requestCode gets a result back;
            // any other context starts the screen plainly and receives no result.
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
