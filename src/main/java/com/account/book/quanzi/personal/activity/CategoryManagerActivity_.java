/*
 * Binds the category-manager screen into CategoryManagerActivity: a DragGridView, a title
 * TextView, a CustomRadioGroup and five clickable views. Back, commit, rank, add-category and
 * cancel clicks go to back, commit, rank, onAddCategoryClick and cancel in that order. onCreate
 * registers on this activity's OnViewChangedNotifier inside the notifier swap, and the
 * setContentView call that follows runs onViewChanged, which binds, attaches listeners and ends
 * with initViews. IntentBuilder_ starts the screen, for a result when the context is an Activity.
 */
package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.DragGridView;
import com.account.book.quanzi.views.CustomRadioGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryManagerActivity_ extends CategoryManagerActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; the listener registered in init_ runs on every content-view
     * change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this one, and the previous value is kept for
        // restoring after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_personal_category_manager);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Rebinding follows each inflation, so all eight fields and up to five listeners are
        // refreshed together.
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
        // A missing id leaves the field null, and a different view class throws ClassCastException
        // at the cast.
        mDragGridView = ((DragGridView) hasViews.internalFindViewById(R.id.dragGridView));
        mCommitView = hasViews.internalFindViewById(R.id.commit);
        mRankView = hasViews.internalFindViewById(R.id.rank);
        mCancel = hasViews.internalFindViewById(R.id.cancel);
        mBack = hasViews.internalFindViewById(R.id.back);
        addCategoryButton = hasViews.internalFindViewById(R.id.add_category);
        // The title and radio group are stored only; no listener is attached to them here.
        mTitleView = ((TextView) hasViews.internalFindViewById(R.id.title_name));
        mCustomRadioGroup = ((CustomRadioGroup) hasViews.internalFindViewById(R.id.income_expense));
        // Each listener is guarded by its field's null check, so a layout without that view just
        // lacks the action.
        if (mBack!= null) {
            mBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CategoryManagerActivity_.this.back();
                }

            }
            );
        }
        if (mCommitView!= null) {
            mCommitView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CategoryManagerActivity_.this.commit();
                }

            }
            );
        }
        if (mRankView!= null) {
            mRankView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CategoryManagerActivity_.this.rank();
                }

            }
            );
        }
        if (addCategoryButton!= null) {
            addCategoryButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CategoryManagerActivity_.this.onAddCategoryClick();
                }

            }
            );
        }
        if (mCancel!= null) {
            mCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CategoryManagerActivity_.this.cancel();
                }

            }
            );
        }
        // Runs after all listeners are attached, so initViews works with fully bound fields.
        initViews();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Returns whatever findViewById finds, cast to the caller's requested type without a
        // check.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<CategoryManagerActivity_.IntentBuilder_> {
        public IntentBuilder_(android.content.Context context) {
            super(context, CategoryManagerActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (context instanceof android.app.Activity) {
                // A requestCode only matters here; the non-Activity branch starts the screen
                // without any result delivery.
                android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
