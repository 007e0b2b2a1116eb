/*
 * Subclass that binds the layout's views to the parent's fields, attaches their click handlers,
 * and then calls initViews. onCreate installs its own view-change notifier, registers itself with
 * it, and runs the parent's onCreate, which reads the intent and builds the DAOs. It then restores
 * the previous notifier and sets the layout. Every setContentView overload notifies, which reaches
 * onViewChanged. There the views are found by id, listeners are attached, and initViews fills
 * them. IntentBuilder_ builds intents that target this class.
 */
package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.UpdateAccountItemView;
import com.account.book.quanzi.views.SlidButtonLayoutView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdateAccountActivity_ extends UpdateAccountActivity implements HasViews, OnViewChangedListener {

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // The cast is unchecked; callers must ask for the type that the view with this id really
        // has.
        return ((T) findViewById(id));
    }

    /**
     * Builds an Intent aimed at this class, starting from any Context.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        public IntentBuilder_(android.content.Context context) {
            super(context, UpdateAccountActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // An Activity context uses ActivityCompat so the result comes back to it; any other
            // context starts the page without a request code, so no result is delivered.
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
        // Registration goes to whichever notifier is currently installed, so it must happen
        // between swapping this one in and restoring the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        registerNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate, so accountId and the DAOs are ready when
        // the views are bound.
        setContentView(R.layout.activity_update_account);
    }

    private void registerNotifier(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so the views get bound whichever way the layout is set.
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
        // Field names differ from the layout ids, for example nameItem comes from accountName and
        // balanceItem from accountBalance.
        nameItem = ((UpdateAccountItemView) hasViews.internalFindViewById(R.id.accountName));
        typeText = ((TextView) hasViews.internalFindViewById(R.id.accountType));
        remarkItem = ((UpdateAccountItemView) hasViews.internalFindViewById(R.id.accountRemark));
        balanceItem = ((UpdateAccountItemView) hasViews.internalFindViewById(R.id.accountBalance));
        quotaItem = ((UpdateAccountItemView) hasViews.internalFindViewById(R.id.quota));
        quotaLayout = hasViews.internalFindViewById(R.id.quota_layout);
        paymentDueDateLayout = hasViews.internalFindViewById(R.id.payment_due_date_layout);
        paymentDueDateItem = ((UpdateAccountItemView) hasViews.internalFindViewById(R.id.payment_due_date));
        paymentRemindView = ((SlidButtonLayoutView) hasViews.internalFindViewById(R.id.payment_remind));
        countedView = ((SlidButtonLayoutView) hasViews.internalFindViewById(R.id.counted));
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_delete = hasViews.internalFindViewById(R.id.delete);
        // A view that is missing from the layout is simply left without a listener.
        if (nameItem != null) {
            nameItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateAccountActivity_.this.showNameEditDialog();
                }
            });
        }

        if (quotaItem != null) {
            quotaItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateAccountActivity_.this.showQuotaEditDialog();
                }
            });
        }

        if (remarkItem != null) {
            remarkItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateAccountActivity_.this.showRemarkEditDialog();
                }
            });
        }
        if (paymentDueDateItem != null) {
            paymentDueDateItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPaymentDueDateClick();
                }
            });
        }
        if (balanceItem != null) {
            balanceItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateAccountActivity_.this.showBalanceEditDialog();
                }
            });
        }

        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateAccountActivity_.this.saveAndFinish();
                }
            });
        }

        if (view_delete != null) {
            view_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateAccountActivity_.this.showDeleteDialog();
                }
            });
        }
        // Called last, because initViews dereferences the fields that were just bound.
        initViews();
    }

}
