/*
 * Binds the transfer screen's views and clicks once its layout is set, then calls setUpViews.
 * onCreate swaps in this instance's notifier around super.onCreate, so the registration lands on
 * it, and the parent onCreate has already run onNewIntent by the time the layout is set. Each
 * setContentView overload fires onViewChanged, which assigns the five view fields and routes back,
 * commit, transferOut and transferIn clicks to the parent's methods. IntentBuilder_ builds intents
 * that target this subclass.
 */
package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.views.KeyboardEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TransferAccountActivity_ extends TransferAccountActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that delivers onViewChanged after each setContentView.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private void registerListener(Bundle bundle) {
        // Registers on the notifier that is current, which is this instance's own only while
        // onCreate has it swapped in; the bundle is not used.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        transferOutNameText = (TextView)hasviews.internalFindViewById(R.id.transferOutAccountName);
        transferInNameText = (TextView)hasviews.internalFindViewById(R.id.transferInAccountName);
        // amountEdit and keyboardView must be bound before setUpViews links them to each other.
        amountEdit = (KeyboardEditText)hasviews.internalFindViewById(R.id.money);
        commitButton = (TextView)hasviews.internalFindViewById(R.id.commit);
        keyboardView = (CustomKeyboardView)hasviews.internalFindViewById(R.id.keyboardView);
        View view = hasviews.internalFindViewById(R.id.back);
        View view1 = hasviews.internalFindViewById(R.id.transferOut);
        View view2 = hasviews.internalFindViewById(R.id.transferIn);
        if (view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view3)
                {
                    onBackClick();
                }

            }
);
        // The commit click goes through the bound field; if the layout lacks it, commitTransfer is
        // never reached.
        if (commitButton != null)
            commitButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view3)
                {
                    commitTransfer();
                }

            }
);
        if (view1 != null)
            view1.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view3)
                {
                    showOutAccountDialog();
                }

            }
);
        if (view2 != null)
            view2.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view3)
                {
                    showInAccountDialog();
                }

            }
);
        // Runs last, after every view field is set, because setUpViews writes into the name labels
        // and wires the keyboard.
        setUpViews();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The previous notifier is kept so it can be restored right after super.onCreate.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerListener(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Called after the parent onCreate has created the DAOs, so setUpViews can query accounts.
        setContentView(R.layout.activity_transfer_account);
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
            super(context, TransferAccountActivity_.class);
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
