/*
 * Gives LendBorrowMainActivity the AndroidAnnotations view-binding cycle for the
 * activity_lend_borrow_main layout. onCreate installs this instance's notifier, registers on it,
 * runs the parent onCreate, restores the previous notifier and inflates the layout. From then on,
 * each setContentView call runs onViewChanged. That callback fills the title, the totalCashName
 * and totalCash texts, the add button, the lend_borrow_empty image and the RecyclerView, sends add
 * clicks to add(), then calls initViews.
 */
package com.account.book.quanzi.personal.lendAndBorrow.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.TitleLayoutView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LendBorrowMainActivity_
    extends LendBorrowMainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Private to this instance; the setContentView overrides fire it directly.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap comes before registering so this listener joins this instance's notifier rather
        // than the previous global one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call is what first binds the fields and runs initViews; nothing is bound during
        // super.onCreate unless it sets a content view itself.
        setContentView(R.layout.activity_lend_borrow_main);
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
        // Lookups return null for absent ids, and among these fields only add is null-checked
        // before use here.
        titleLayout = ((TitleLayoutView) hasViews.internalFindViewById(R.id.title_layout));
        mTotalCashName = ((TextView) hasViews.internalFindViewById(R.id.totalCashName));
        mTotalCash = ((TextView) hasViews.internalFindViewById(R.id.totalCash));
        add = ((TextView) hasViews.internalFindViewById(R.id.add));
        lendBorrowEmpty = ((ImageView) hasViews.internalFindViewById(R.id.lend_borrow_empty));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        // add is both a kept field and the click target; the guard avoids a NullPointerException
        // when the layout has no R.id.add.
        if (add!= null) {
            add.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    add();
                }

            })
            ;
        }
        // Runs after binding so initViews sees every field.
        initViews();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked generic cast over findViewById; a view of the wrong class shows up as a
        // ClassCastException at the explicit cast in onViewChanged.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LendBorrowMainActivity_.IntentBuilder_>
    {
        public IntentBuilder_(android.content.Context context) {
            super(context, LendBorrowMainActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (context instanceof android.app.Activity) {
                // requestCode reaches onActivityResult only when the context is an Activity.
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
