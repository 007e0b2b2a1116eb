/*
 * Binds the transfer-detail screen's views and clicks once its layout is set, then calls
 * showDetails. onCreate swaps in this instance's notifier around super.onCreate, so the
 * registration lands on it, and the parent onCreate has already loaded the expense pair by the
 * time the layout is set. Each setContentView overload fires onViewChanged, which assigns the five
 * TextViews and routes back and delete clicks to the parent. IntentBuilder_ builds intents that
 * target this subclass.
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

public final class TransferExpenseDetailActivity_ extends TransferExpenseDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that delivers onViewChanged after each setContentView.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private void registerListener(Bundle bundle) {
        // Registers on the current notifier, which is this instance's own only while onCreate has
        // it swapped in; the bundle is not used.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        costText = (TextView)hasviews.internalFindViewById(R.id.cast);
        transferOutNameText = (TextView)hasviews.internalFindViewById(R.id.transferOutName);
        transferInNameText = (TextView)hasviews.internalFindViewById(R.id.transferInName);
        recorderText = (TextView)hasviews.internalFindViewById(R.id.recorder);
        dateText = (TextView)hasviews.internalFindViewById(R.id.date);
        View view = hasviews.internalFindViewById(R.id.back);
        View view1 = hasviews.internalFindViewById(R.id.delete);
        // A layout without back or delete still binds; the missing click then never fires.
        if (view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view2)
                {
                    onBackClick();
                }

            }
);
        if (view1 != null)
            view1.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view2)
                {
                    onDeleteClick();
                }

            }
);
        // Runs after all five TextViews are assigned, because showDetails writes into each of
        // them.
        showDetails();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The previous notifier is kept so it can be restored right after super.onCreate.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerListener(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // The layout is set after loadExpenses has filled outExpense, which showDetails reads.
        setContentView(R.layout.activity_transfer_expense_detail);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Notifying after super means the views exist when they are looked up.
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
        // Unchecked cast; a wrong view type fails with ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {
        public IntentBuilder_(android.content.Context context) {
            super(context, TransferExpenseDetailActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // An Activity context returns a result for requestCode; any other context starts the
            // screen plainly and receives none.
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
