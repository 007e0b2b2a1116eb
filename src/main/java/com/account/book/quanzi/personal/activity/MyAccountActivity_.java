/*
 * Generated subclass that performs the view injection and click binding declared on
 * MyAccountActivity. onCreate installs its own notifier around super.onCreate so the listener
 * registration lands on it, and then sets the layout. Each setContentView overload fires the
 * notifier, which calls onViewChanged. onViewChanged looks up the views, attaches click handlers
 * to those it finds and runs initViews. IntentBuilder_ builds intents that start this class.
 */
package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.XCRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyAccountActivity_
    extends MyAccountActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around super.onCreate and restored afterwards.
        // setContentView comes last, so the parent's onCreate has already built the DAOs and
        // preferences that initViews needs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_my_account);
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

    private void registerViewListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id in the activity content, and a missing id leaves a field null.
        // Only the click bindings below check for null.
        recyclerView = ((XCRecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        accountCountView = ((TextView) hasViews.internalFindViewById(R.id.myAccount));
        transferAccountView = ((TextView) hasViews.internalFindViewById(R.id.transferAccount));
        totalBalanceView = ((TextView) hasViews.internalFindViewById(R.id.totalBalance));
        dragHintView = hasViews.internalFindViewById(R.id.dragAccountHint);
        // These two views are only wired to click handlers, not stored.
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_borrowLayout = hasViews.internalFindViewById(R.id.borrowLayout);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyAccountActivity_.this.onBackClick();
                }
            });
        }
        if (transferAccountView!= null) {
            transferAccountView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyAccountActivity_.this.openTransfer();
                }
            });
        }
        if (dragHintView!= null) {
            dragHintView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyAccountActivity_.this.hideDragHint();
                }
            });
        }
        if (view_borrowLayout!= null) {
            view_borrowLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyAccountActivity_.this.openBorrow();
                }
            });
        }
        // Runs last so every injected field and click handler is in place. Each call to a
        // setContentView overload triggers it again.
        initViews();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast; a T that does not match the view fails with ClassCastException where the
        // caller assigns the result.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyAccountActivity_.IntentBuilder_>
    {
        public IntentBuilder_(android.content.Context context) {
            super(context, MyAccountActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // From an activity context the request code is used. Any other context starts the
            // activity normally and drops the request code.
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
