/*
 * Wires the personal book-share screen: back, invite-friends and transfer views are stored in
 * BookShareActivity fields and routed to back, inviteFriends and onTransferClick, alongside a
 * ListView and a ScrollView. onCreate registers this activity on its own OnViewChangedNotifier
 * before super.onCreate, and the later setContentView call triggers onViewChanged. That callback
 * binds the fields, attaches listeners, then calls initViews, while IntentBuilder_ is the
 * launcher.
 */
package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.account.book.quanzi.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookShareActivity_ extends BookShareActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; only listeners registered while it is current hear about
     * content-view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, kept here so it can be
        // reinstated once super.onCreate finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Through the override below, this call produces the first onViewChanged pass.
        setContentView(R.layout.activity_personal_book_share);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification follows super, so findViewById searches the hierarchy that was just
        // installed.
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
        // Fields that hold clickable views are assigned before the listener checks below, which
        // test those same fields for null.
        backButton = hasViews.internalFindViewById(R.id.back);
        mListView = ((ListView) hasViews.internalFindViewById(R.id.list_view));
        inviteFriendsButton = hasViews.internalFindViewById(R.id.invite_friends);
        transferButton = hasViews.internalFindViewById(R.id.transfer);
        // The ScrollView is only stored; no listener is attached to it here.
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scrollView1));
        if (backButton!= null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookShareActivity_.this.back();
                }

            }
            );
        }
        if (inviteFriendsButton!= null) {
            inviteFriendsButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookShareActivity_.this.inviteFriends();
                }

            }
            );
        }
        if (transferButton!= null) {
            transferButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookShareActivity_.this.onTransferClick();
                }

            }
            );
        }
        // Runs after binding and listener setup, so initViews sees every field set.
        initViews();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Delegates to Activity.findViewById, which returns null for ids absent from the current
        // layout.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<BookShareActivity_.IntentBuilder_> {
        public IntentBuilder_(android.content.Context context) {
            super(context, BookShareActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // When the context is an Activity the new screen is started for a result on it;
            // otherwise requestCode is dropped.
            if (context instanceof android.app.Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
