/*
 * Generated subclass of SettingBalanceDetailActivity that binds its three text views and its back
 * and delete clicks. onCreate swaps in its own notifier while the parent's onCreate registers the
 * listener, restores the previous one, and then sets the layout. Each setContentView overload
 * fires the notifier, and onViewChanged then looks up views by id, wires the clicks that have
 * views and calls initViews. IntentBuilder_ builds intents that start this class.
 */
package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingBalanceDetailActivity_
    extends SettingBalanceDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring the previous notifier right after super.onCreate limits the swap to this one
        // registration.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate, so anything it prepares exists
        // before initViews runs.
        setContentView(R.layout.activity_setting_balance_detail);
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

    private void registerViewListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field whose id is missing from the layout becomes null; only the back and delete views
        // are null-checked below.
        castTextView = ((TextView) hasViews.internalFindViewById(R.id.cast));
        recorderTextView = ((TextView) hasViews.internalFindViewById(R.id.recorder));
        dateTextView = ((TextView) hasViews.internalFindViewById(R.id.date));
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_delete = hasViews.internalFindViewById(R.id.delete);
        // Back and delete are wired only when the layout has those views; they are not kept as
        // fields.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingBalanceDetailActivity_.this.back();
                }
            });
        }
        if (view_delete!= null) {
            view_delete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingBalanceDetailActivity_.this.delete();
                }
            });
        }
        // Called after every field and click is bound, and again whenever a setContentView
        // overload is called.
        initViews();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast; asking for the wrong view type fails with ClassCastException where the
        // caller uses the result.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SettingBalanceDetailActivity_.IntentBuilder_>
    {
        public IntentBuilder_(android.content.Context context) {
            super(context, SettingBalanceDetailActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Only an activity context can receive the result. Other contexts start the activity
            // without one, and the request code is dropped.
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
