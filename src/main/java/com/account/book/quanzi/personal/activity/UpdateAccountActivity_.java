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

/**
 * Subclass that binds the annotated views and click handlers, then calls initViews. It also
 * inflates the layout after the parent onCreate.
 */
public final class UpdateAccountActivity_ extends UpdateAccountActivity implements HasViews, OnViewChangedListener {

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
    }

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While super.onCreate runs, this instance's notifier is current, so registerNotifier
        // attaches the listener to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        registerNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView comes after super.onCreate, so onNewIntent has already prepared the DAOs
        // before onViewChanged runs initViews.
        setContentView(R.layout.activity_update_account);
    }

    private void registerNotifier(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant rebinds the views and reruns initViews, which reloads the
        // account and resets the displayed values.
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

    /**
     * Each view is looked up by id. A click handler is attached only when that view exists in the
     * layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        nameItem = ((UpdateAccountItemView) hasViews.findViewById(R.id.accountName));
        typeText = ((TextView) hasViews.findViewById(R.id.accountType));
        remarkItem = ((UpdateAccountItemView) hasViews.findViewById(R.id.accountRemark));
        balanceItem = ((UpdateAccountItemView) hasViews.findViewById(R.id.accountBalance));
        quotaItem = ((UpdateAccountItemView) hasViews.findViewById(R.id.quota));
        quotaLayout = hasViews.findViewById(R.id.quota_layout);
        paymentDueDateLayout = hasViews.findViewById(R.id.payment_due_date_layout);
        paymentDueDateItem = ((UpdateAccountItemView) hasViews.findViewById(R.id.payment_due_date));
        paymentRemindView = ((SlidButtonLayoutView) hasViews.findViewById(R.id.payment_remind));
        countedView = ((SlidButtonLayoutView) hasViews.findViewById(R.id.counted));
        View view_back = hasViews.findViewById(R.id.back);
        View view_delete = hasViews.findViewById(R.id.delete);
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
        // This runs last so every field that initViews uses is already bound.
        initViews();
    }

}
