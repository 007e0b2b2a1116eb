/*
 * Extends BookRecordActivity to bind the record entry screen, which covers income, expense and
 * transfer entry. onCreate registers this object with its own notifier inside a swap around
 * super.onCreate. It then sets the layout, which runs onViewChanged. That method binds fourteen
 * fields, including the RecordLayout and RecordTransferContentView, and attaches seven click
 * handlers to the parent's methods. Three of those handlers sit on views held only in locals. It
 * calls initView at the end. Unlike the period screens, it does not request a window feature.
 * IntentBuilder_ opens the screen for a result when started from an Activity.
 */
package com.account.book.quanzi.personal.record;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.views.CustomRadioGroup;
import com.account.book.quanzi.views.TakePhotoView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookRecordActivity_
    extends BookRecordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The per-instance notifier that the setContentView overrides fire.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static slot holds notifier while init_ and super.onCreate run, so the registration
        // lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the swap is undone; the overridden setContentView starts the binding.
        setContentView(R.layout.activity_personal_record);
    }

    /**
     * Only registers the listener; no window feature is requested here.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // super first, so the views that onViewChanged looks up are in the new hierarchy.
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No cast here: the generic return type takes the declared type of each field.
        mCancel = hasViews.internalFindViewById(R.id.cancel);
        // commitView is only bound; this method sets no click handler on it.
        commitView = hasViews.internalFindViewById(R.id.commit);
        mTextView_addRemark = ((TextView) hasViews.internalFindViewById(R.id.add_remark));
        mAddData = ((TextView) hasViews.internalFindViewById(R.id.add_data));
        mAddAccountLayout = hasViews.internalFindViewById(R.id.add_account_layout);
        mAccountName = ((TextView) hasViews.internalFindViewById(R.id.accountName));
        mAddDataLayout = hasViews.internalFindViewById(R.id.add_data_layout);
        photoView = ((TakePhotoView) hasViews.internalFindViewById(R.id.take_photo));
        // The transfer and record sections are looked up by id and cast to their custom view
        // classes; a different class in the layout throws ClassCastException.
        mRecordTransferContentView = ((RecordTransferContentView) hasViews.internalFindViewById(R.id.transfer));
        mRecordLayout = ((RecordLayout) hasViews.internalFindViewById(R.id.record));
        mIncomeExpenseRadioGroup = ((CustomRadioGroup) hasViews.internalFindViewById(R.id.income_expense_radio_group));
        mTransferRadioGroup = ((CustomRadioGroup) hasViews.internalFindViewById(R.id.transfer_radio_group));
        keyboardView = ((CustomKeyboardView) hasViews.internalFindViewById(R.id.keyboardView));
        // bottomLayout, keyboardView and photoView are only bound here.
        bottomLayout = hasViews.internalFindViewById(R.id.bottom_layout);
        // Held in a local, so the activity keeps no field for the complete button once binding is
        // done.
        View view_complete = hasViews.internalFindViewById(R.id.complete);
        if (view_complete!= null) {
            view_complete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only this handler gets the clicked view passed on; the others call methods
                    // that take no arguments.
                    BookRecordActivity_.this.onCompleteClick(view);
                }
            });
        }
        if (mCancel!= null) {
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookRecordActivity_.this.cancel();
                }
            });
        }
        if (mTextView_addRemark!= null) {
            mTextView_addRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the add-remark text opens openTagsActivity, not a method named
                    // after remarks.
                    BookRecordActivity_.this.openTagsActivity();
                }
            });
        }
        // The whole add-data row takes the tap, not just its TextView.
        if (mAddDataLayout!= null) {
            mAddDataLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookRecordActivity_.this.addDataLayout();
                }
            });
        }
        if (mAddAccountLayout!= null) {
            mAddAccountLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookRecordActivity_.this.addAccountLayout();
                }
            });
        }
        // findViewById searches the whole content tree and returns the first view with this id;
        // RecordLayout_ also looks up R.id.cost inside its own inflated layout.
        View view_cost = hasViews.internalFindViewById(R.id.cost);
        if (view_cost!= null) {
            view_cost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookRecordActivity_.this.costClick();
                }
            });
        }
        // R.id.transferCost is also the id RecordTransferContentView_ binds as mTransferCost; the
        // activity adds the click handler, and that view sets none.
        View view_transferCost = hasViews.internalFindViewById(R.id.transferCost);
        if (view_transferCost!= null) {
            view_transferCost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookRecordActivity_.this.transferCostClick();
                }
            });
        }
        // initView runs once every binding and listener is in place.
        initView();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Casts whatever findViewById returns; null passes through unchanged.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BookRecordActivity_.IntentBuilder_>
    {
        public IntentBuilder_(android.content.Context context) {
            super(context, BookRecordActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can deliver the result back under requestCode.
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            // The starter wraps the caller's context.
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
