package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the detail views and handlers, then calls showDetails.
 */
public final class TransferExpenseDetailActivity_ extends TransferExpenseDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private void registerListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        // The field is costText but the id is cast; both are kept as they are in the layout.
        costText = (TextView)hasviews.findViewById(R.id.cast);
        transferOutNameText = (TextView)hasviews.findViewById(R.id.transferOutName);
        transferInNameText = (TextView)hasviews.findViewById(R.id.transferInName);
        recorderText = (TextView)hasviews.findViewById(R.id.recorder);
        dateText = (TextView)hasviews.findViewById(R.id.date);
        View view = hasviews.findViewById(R.id.back);
        View view1 = hasviews.findViewById(R.id.delete);
        if (view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view2)
                {
                    onBackClick();
                }

            }
);
        // Delete only opens the confirm dialog; the actual change happens in onDeleteConfirmed.
        if (view1 != null)
            view1.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view2)
                {
                    onDeleteClick();
                }

            }
);
        // Needs loadExpenses to have filled outExpense, which happens during super.onCreate.
        showDetails();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The private notifier is installed only while super.onCreate runs, then the previous one
        // is restored.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerListener(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Set after super.onCreate so that views are bound only once the expenses are loaded.
        setContentView(R.layout.activity_transfer_expense_detail);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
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

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {
    }

}
