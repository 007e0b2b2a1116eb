/*
 * Adds the AndroidAnnotations view-binding cycle to AddActivity for the activity_add_lend_borrow
 * screen. onCreate puts this instance's notifier in place as the library's current one and
 * registers this activity on it. It then runs the parent onCreate, restores the previous notifier
 * and inflates the layout. Each setContentView overload then fires the notifier, so onViewChanged
 * looks up views through internalFindViewById. IntentBuilder_ builds intents aimed at this
 * subclass, with or without a result.
 */
package com.account.book.quanzi.personal.lendAndBorrow.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.personal.views.DetailEditText;
import com.account.book.quanzi.personal.views.DetailKeyBoardEditText;
import com.account.book.quanzi.views.SelectDataView;
import com.account.book.quanzi.views.SkipContentLayoutView;
import com.account.book.quanzi.views.TakePhotoView;
import com.account.book.quanzi.views.TitleLayoutView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of AddActivity that binds the views of activity_add_lend_borrow and wires click
 * handlers, then hands off to initViews.
 */
public final class AddActivity_
    extends AddActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that the three setContentView overrides fire after every layout
     * change.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void registerViewChangedListener(Bundle savedInstanceState) {
        // Adds this activity to the library's current notifier, which is viewChangedNotifier_ at
        // this point because onCreate swapped it in first; the bundle is unused.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before the registration and super.onCreate so that listeners added
        // meanwhile land on this instance's notifier; putting the returned notifier back
        // afterwards keeps later registrations elsewhere from reaching this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here is what first runs onViewChanged, so the view fields and initViews are
        // only ready once onCreate returns.
        setContentView(R.layout.activity_add_lend_borrow);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload lets the platform install the layout before notifying, so lookups see the
        // new hierarchy; any further call rebinds every field, re-attaches the listeners and runs
        // initViews again.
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
        // The casts are unchecked, so a view of another class under one of these ids throws
        // ClassCastException here, while a missing id leaves the field null.
        mAccountLayout = ((SkipContentLayoutView) hasViews.internalFindViewById(R.id.accountLayout));
        selectData = ((SelectDataView) hasViews.internalFindViewById(R.id.select_data));
        mTitleLayoutView = ((TitleLayoutView) hasViews.internalFindViewById(R.id.title));
        mPersonView = ((DetailEditText) hasViews.internalFindViewById(R.id.person));
        mCashView = ((DetailKeyBoardEditText) hasViews.internalFindViewById(R.id.cash));
        mAddRemarkView = ((TextView) hasViews.internalFindViewById(R.id.add_remark));
        takePhoto = ((TakePhotoView) hasViews.internalFindViewById(R.id.take_photo));
        mEditText = ((EditText) hasViews.internalFindViewById(R.id.hint));
        keyboardView = ((CustomKeyboardView) hasViews.internalFindViewById(R.id.keyboardView));
        View view_otherLayout = hasViews.internalFindViewById(R.id.otherLayout);
        View view_commit = hasViews.internalFindViewById(R.id.commit);
        if (mAccountLayout != null) {
            mAccountLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    accountLayout();
                }

            })
            ;
        }
        if (view_otherLayout!= null) {
            view_otherLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    otherLayout();
                }

            })
            ;
        }
        if (takePhoto!= null) {
            takePhoto.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onTakePhotoClicked();
                }

            })
            ;
        }
        if (view_commit!= null) {
            view_commit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    commit();
                }

            })
            ;
        }
        // Runs last, after all fields are bound and listeners attached, so initViews can rely on
        // them.
        initViews();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Delegates to findViewById, so it returns null for an id absent from the current content
        // view.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddActivity_.IntentBuilder_>
    {
        public IntentBuilder_(android.content.Context context) {
            // Aims the intent at AddActivity_ so the started instance goes through this binding.
            super(context, AddActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result: ActivityCompat returns it there under
            // requestCode, while any other context gets a plain start and requestCode is dropped.
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            // The returned wrapper holds the context so the caller can chain a follow-up step
            // after the start.
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
