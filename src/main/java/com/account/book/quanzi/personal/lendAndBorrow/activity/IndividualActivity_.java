/*
 * Attaches the AndroidAnnotations binding flow to IndividualActivity for the activity_individual
 * layout. onCreate registers this activity on a notifier it has just swapped in, then restores the
 * old one after the parent onCreate and inflates the layout. Each setContentView then notifies
 * onViewChanged. Binding here only fills four fields (the title, the associate name, the balance
 * and the RecyclerView), attaches no click handlers, and then calls initViews.
 */
package com.account.book.quanzi.personal.lendAndBorrow.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.TitleLayoutView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IndividualActivity_
    extends IndividualActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance and is fired by each of the three setContentView overrides.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Captured so the globally current notifier can be put back once the parent onCreate has
        // finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content here, after the restore, is what first runs onViewChanged and
        // therefore initViews.
        setContentView(R.layout.activity_individual);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No null checks follow, so initViews receives null for any of these ids missing from the
        // layout.
        mTitleLayoutView = ((TitleLayoutView) hasViews.internalFindViewById(R.id.title_layout));
        mAssociateNameText = ((TextView) hasViews.internalFindViewById(R.id.associate_name_text));
        mBalanceText = ((TextView) hasViews.internalFindViewById(R.id.balance_text));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        initViews();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IndividualActivity_.IntentBuilder_>
    {
        public IntentBuilder_(android.content.Context context) {
            // Targets IndividualActivity_ so the started screen has its fields bound.
            super(context, IndividualActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
