/*
 * Binds the activity_lend_borrow_detail layout to LendBorrowDetailActivity through the
 * AndroidAnnotations notifier cycle. onCreate swaps in this instance's notifier, registers on it,
 * runs the parent onCreate, restores the previous notifier and inflates the layout. Each
 * setContentView then calls onViewChanged. That callback fills the title, the cost, account,
 * associate name and time rows and the remark layout, wires edit and delete to edit() and
 * delete(), and ends with loadRecord.
 */
package com.account.book.quanzi.personal.lendAndBorrow.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.DetailTextView;
import com.account.book.quanzi.views.RemarkLayoutView;
import com.account.book.quanzi.views.TitleLayoutView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LendBorrowDetailActivity_
    extends LendBorrowDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Private notifier on which only this activity registers, so onViewChanged is the callback it
     * fires.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The library keeps one current notifier globally; saving and restoring it around
        // super.onCreate limits this registration to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after the restore still reaches onViewChanged because the overrides fire the
        // field, not the global current notifier.
        setContentView(R.layout.activity_lend_borrow_detail);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after super makes sure the lookups see the newly installed layout.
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
        associateName = ((DetailTextView) hasViews.internalFindViewById(R.id.associate_name));
        time = ((DetailTextView) hasViews.internalFindViewById(R.id.time));
        // The remark layout is bound with the other rows, so loadRecord, called last, can fill all
        // six fields.
        remarkLayout = ((RemarkLayoutView) hasViews.internalFindViewById(R.id.remark_layout));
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
        // The guard skips the listener when the layout lacks the view, so that action then cannot
        // be triggered from the screen.
        if (view_delete!= null) {
            view_delete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    delete();
                }

            })
            ;
        }
        // Reruns on any later setContentView, which rebinds the fields and reloads the record.
        loadRecord();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LendBorrowDetailActivity_.IntentBuilder_>
    {
        public IntentBuilder_(android.content.Context context) {
            super(context, LendBorrowDetailActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (context instanceof android.app.Activity) {
                // An Activity context gets a start that can return a result; any other context is
                // started without one.
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
