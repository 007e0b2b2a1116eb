/*
 * Subclass that binds the type list and the back and commit views, and then calls initViews.
 * onCreate swaps in its own view-change notifier, registers itself with it, runs the parent's
 * onCreate so selectedType is read from the intent, and restores the previous notifier. It then
 * sets the layout. Each setContentView overload notifies, which reaches onViewChanged: the
 * RecyclerView field is bound, the back and commit clicks are routed to onBackClick and
 * onCommitClick, and initViews builds the adapter. IntentBuilder_ builds intents that target this
 * class.
 */
package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.account.book.quanzi.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdateAccountTypeActivity_ extends UpdateAccountTypeActivity implements HasViews, OnViewChangedListener {

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // The cast is unchecked; the caller's expected type must match the view with this id.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        public IntentBuilder_(android.content.Context context) {
            super(context, UpdateAccountTypeActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // A result is only returned to an Activity context; any other context gets a plain
            // start.
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to the notifier installed at that moment, so it must sit between the
        // swap and the restore.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        registerNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate, so selectedType is already read when
        // initViews runs.
        setContentView(R.layout.activity_update_account_type);
    }

    private void registerNotifier(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so the views get bound however the layout is set.
        viewChangedNotifier.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_commit = hasViews.internalFindViewById(R.id.commit);
        // A view missing from the layout is left without a click handler.
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateAccountTypeActivity_.this.onBackClick();
                }
            });
        }
        if (view_commit != null) {
            view_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateAccountTypeActivity_.this.onCommitClick();
                }
            });
        }
        // Runs last, because initViews uses the RecyclerView field that was just bound.
        initViews();
    }

}
