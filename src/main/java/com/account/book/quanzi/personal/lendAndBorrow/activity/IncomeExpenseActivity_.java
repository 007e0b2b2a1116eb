/*
 * Adds view binding to IncomeExpenseActivity for the activity_income_expense screen. onCreate
 * swaps in a per-instance notifier, registers this activity on it, runs the parent onCreate and
 * restores the old notifier before inflating the layout. From then on, any setContentView notifies
 * onViewChanged. That callback looks up six views, routes the commit button to commit() and the
 * account row to selectAccount(), and ends with initViews.
 */
package com.account.book.quanzi.personal.lendAndBorrow.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.personal.views.DetailKeyBoardEditText;
import com.account.book.quanzi.views.SkipContentLayoutView;
import com.account.book.quanzi.views.TitleLayoutView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IncomeExpenseActivity_
    extends IncomeExpenseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Kept per instance so this activity's setContentView calls reach only the listener registered
     * in its own onCreate.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The library holds the current notifier globally, so the old one is saved here and
        // restored after super.onCreate to keep other registrations away from this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation happens after the restore but still reaches onViewChanged, because the
        // overrides fire the instance field directly.
        setContentView(R.layout.activity_income_expense);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying only after super has installed the layout is what lets the lookups in
        // onViewChanged find the new views.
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
        // Fields stay null if an id is absent from the layout; initViews runs regardless.
        mTitleLayoutView = ((TitleLayoutView) hasViews.internalFindViewById(R.id.title_layout));
        mCommit = ((TextView) hasViews.internalFindViewById(R.id.commit));
        mCostLayout = ((DetailKeyBoardEditText) hasViews.internalFindViewById(R.id.cost_layout));
        mSkipContentLayoutView = ((SkipContentLayoutView) hasViews.internalFindViewById(R.id.account_layout));
        keyboardView = ((CustomKeyboardView) hasViews.internalFindViewById(R.id.keyboardView));
        mEditText = ((EditText) hasViews.internalFindViewById(R.id.hint));
        // The null checks let a layout without the commit or account view still bind; that view
        // then simply gets no click handler.
        if (mCommit!= null) {
            mCommit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    commit();
                }

            })
            ;
        }
        if (mSkipContentLayoutView != null) {
            mSkipContentLayoutView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    selectAccount();
                }

            })
            ;
        }
        // Runs on every layout notification, so a second setContentView calls initViews again with
        // freshly bound fields.
        initViews();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Plain findViewById lookup on the current content; it returns null when the id is absent.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IncomeExpenseActivity_.IntentBuilder_>
    {
        public IntentBuilder_(android.content.Context context) {
            super(context, IncomeExpenseActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (context instanceof android.app.Activity) {
                // With an Activity context the result comes back to its onActivityResult under
                // requestCode; any other context starts the screen with no result channel.
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
