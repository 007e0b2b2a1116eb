/*
 * Binds the add-account screen's views into fields inherited from AddAccountActivity and routes
 * its back and commit clicks to onCancelClick and onSaveClick. onCreate makes this instance's
 * OnViewChangedNotifier the current one while init_ and super.onCreate run, restores the previous
 * notifier, then inflates the layout. Every setContentView overload notifies that notifier, which
 * calls onViewChanged to look up views, attach listeners and finally run initViews. IntentBuilder_
 * starts the screen, and returns a result only when launched from an Activity.
 */
package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.personal.views.DetailEditText;
import com.account.book.quanzi.personal.views.DetailKeyBoardEditText;
import com.account.book.quanzi.personal.views.UpdateAccountItemView;
import com.account.book.quanzi.views.SlidButtonLayoutView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddAccountActivity_ extends AddAccountActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current at this moment, which is
        // onViewChangedNotifier_ only because onCreate swapped it in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps registrations made elsewhere after this point from
        // landing on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate means the overridden setContentView fires onViewChanged
        // once the layout's views exist.
        setContentView(R.layout.activity_add_account);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id gives null, and a view of another class throws ClassCastException at this
        // cast; these fields are stored without any null check.
        accountNameEdit = ((DetailEditText) hasViews.internalFindViewById(R.id.accountName));
        remarkEdit = ((DetailEditText) hasViews.internalFindViewById(R.id.remark));
        balanceEdit = ((DetailKeyBoardEditText) hasViews.internalFindViewById(R.id.balance));
        quotaEdit = ((DetailKeyBoardEditText) hasViews.internalFindViewById(R.id.quota));
        quotaLayout = hasViews.internalFindViewById(R.id.quota_layout);
        paymentDueDateLayout = hasViews.internalFindViewById(R.id.payment_due_date_layout);
        paymentDueDateItem = ((UpdateAccountItemView) hasViews.internalFindViewById(R.id.payment_due_date));
        commitButton = ((TextView) hasViews.internalFindViewById(R.id.commit));
        hintEdit = ((EditText) hasViews.internalFindViewById(R.id.hint));
        countedLayout = ((SlidButtonLayoutView) hasViews.internalFindViewById(R.id.counted));
        keyboardView = ((CustomKeyboardView) hasViews.internalFindViewById(R.id.keyboardView));
        View view_back = hasViews.internalFindViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddAccountActivity_.this.onCancelClick();
                }

            }
            );
        }
        if (commitButton!= null) {
            commitButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddAccountActivity_.this.onSaveClick();
                }

            }
            );
        }
        initViews();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked generic cast, so a wrong view type only fails where the caller casts or
        // assigns the result.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AddAccountActivity_.IntentBuilder_> {
        public IntentBuilder_(android.content.Context context) {
            super(context, AddAccountActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // From an Activity, ActivityCompat delivers the result back to it under requestCode;
            // any other Context uses startActivity, which ignores requestCode, so no result
            // returns.
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
