/*
 * Prepares the personal budget-detail screen by binding the month, balance, percentage, start and
 * end day and total-budget views into BudgetDetailActivity fields. The back and setting views are
 * looked up only as locals, used just to attach clicks that call onBackClick and
 * openBudgetSettings. The notifier registered during onCreate calls onViewChanged on every
 * setContentView, and each pass ends by calling refreshBudgetDetail. IntentBuilder_ starts the
 * screen.
 */
package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.PercentageLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BudgetDetailActivity_ extends BudgetDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier that calls back onViewChanged whenever the content view is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is static state, so the old one is saved here and put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers the first binding pass, since the override below notifies after inflating.
        setContentView(R.layout.activity_personal_budget_detail);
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
        monthText = ((TextView) hasViews.internalFindViewById(R.id.monthText));
        monthBudgetBalance = ((TextView) hasViews.internalFindViewById(R.id.monthBudgetBalance));
        percentageView = ((PercentageLayout) hasViews.internalFindViewById(R.id.percentageView));
        startDay = ((TextView) hasViews.internalFindViewById(R.id.startDay));
        endDay = ((TextView) hasViews.internalFindViewById(R.id.endDay));
        totalBudget = ((TextView) hasViews.internalFindViewById(R.id.totalBudget));
        // Held only as locals, so after this method the activity keeps no reference to the back
        // and setting views.
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_setting = hasViews.internalFindViewById(R.id.setting);
        // Null checks let the layout omit either button; the stored fields above get no such
        // check.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BudgetDetailActivity_.this.onBackClick();
                }

            }
            );
        }
        if (view_setting!= null) {
            view_setting.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BudgetDetailActivity_.this.openBudgetSettings();
                }

            }
            );
        }
        // Called after the listeners exist and every field above has been looked up, so the
        // refresh can write into them; it reruns on each setContentView.
        refreshBudgetDetail();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<BudgetDetailActivity_.IntentBuilder_> {
        public IntentBuilder_(android.content.Context context) {
            super(context, BudgetDetailActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Only the Activity branch passes requestCode on; other contexts get a plain start
            // with the builder's options.
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
