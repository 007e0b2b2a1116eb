/*
 * Adds view binding to IncomeExpenseDetailActivity for the activity_income_expense_detail screen.
 * onCreate swaps in this instance's notifier and registers on it, restores the previous one after
 * the parent onCreate, then inflates the layout. Inflating drives onViewChanged, which fills the
 * title and the cost, account and time rows. It then hooks the edit and delete buttons to edit()
 * and delete() and finally calls loadRecord rather than initViews.
 */
package com.account.book.quanzi.personal.lendAndBorrow.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.DetailTextView;
import com.account.book.quanzi.views.TitleLayoutView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IncomeExpenseDetailActivity_
    extends IncomeExpenseDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Instance notifier that all three setContentView overrides fire after a layout change.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: swap, register, parent onCreate, restore; registering before the swap
        // would attach this listener to the previously current notifier instead of this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This triggers the binding and loadRecord, so the record is read only once the views
        // exist.
        setContentView(R.layout.activity_income_expense_detail);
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
        mTitleLayoutView = ((TitleLayoutView) hasViews.internalFindViewById(R.id.title_layout));
        cost = ((DetailTextView) hasViews.internalFindViewById(R.id.cost));
        account = ((DetailTextView) hasViews.internalFindViewById(R.id.account));
        time = ((DetailTextView) hasViews.internalFindViewById(R.id.time));
        // The edit and delete views are kept only in locals, so their click listeners are the only
        // lasting use of them.
        View view_edit = hasViews.internalFindViewById(R.id.edit);
        View view_delete = hasViews.internalFindViewById(R.id.delete);
        if (view_edit!= null) {
            view_edit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    edit();
                }

            })
            ;
        }
        if (view_delete != null) {
            view_delete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    delete();
                }

            })
            ;
        }
        // Runs last so loadRecord can write into cost, account and time; a field whose id is
        // missing from the layout stays null.
        loadRecord();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IncomeExpenseDetailActivity_.IntentBuilder_>
    {
        public IntentBuilder_(android.content.Context context) {
            super(context, IncomeExpenseDetailActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (context instanceof android.app.Activity) {
                // A result can only be delivered to an Activity context; the plain start used
                // otherwise ignores requestCode.
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
