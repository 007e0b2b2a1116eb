/*
 * Connects the budget-setting screen to BudgetSettingActivity: it binds bottomLayout,
 * slidingButton and the budget text into fields, sends back clicks to onBackClick and bottomLayout
 * clicks to onBudgetClick, then runs initBudgetView. onCreate registers on this activity's
 * notifier, and each setContentView override notifies it, so this binding repeats for every new
 * content view. IntentBuilder_ launches the screen.
 */
package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.SlidButtonLayoutView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BudgetSettingActivity_ extends BudgetSettingActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Must run while onViewChangedNotifier_ is the current notifier, which onCreate arranges.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the earlier notifier back here ends the window in which registrations go to this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after the restore fires onViewChanged through the overridden setContentView.
        setContentView(R.layout.activity_personal_budget_setting);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // bottomLayout is both stored and made clickable, so the parent's field refers to the same
        // view that triggers onBudgetClick.
        bottomLayout = hasViews.internalFindViewById(R.id.bottomLayout);
        slidingButton = ((SlidButtonLayoutView) hasViews.internalFindViewById(R.id.slidingButton));
        // Throws ClassCastException if the budget id names something other than a TextView.
        mBudgetTextView = ((TextView) hasViews.internalFindViewById(R.id.budget));
        // Back is kept local, and only its click handler refers to it.
        View view_back = hasViews.internalFindViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BudgetSettingActivity_.this.onBackClick();
                }

            }
            );
        }
        if (bottomLayout!= null) {
            bottomLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BudgetSettingActivity_.this.onBudgetClick();
                }

            }
            );
        }
        // Runs after binding so initBudgetView sees the fields set.
        initBudgetView();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast: callers choose the view type, and a mismatch shows up at their
        // assignment.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<BudgetSettingActivity_.IntentBuilder_> {
        public IntentBuilder_(android.content.Context context) {
            super(context, BudgetSettingActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // ActivityCompat routes the result to the calling Activity; from any other context the
            // requestCode is not used.
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
