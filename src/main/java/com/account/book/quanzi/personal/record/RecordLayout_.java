/*
 * A RecordLayout subclass that fills itself from view_record_layout once it finishes inflating.
 * Each constructor registers this view with its own notifier, then restores the static one.
 * onFinishInflate inflates the layout into this view once and fires the notifier, so onViewChanged
 * binds the cost field, the category image and text, and the grid. It then calls setupListeners.
 */
package com.account.book.quanzi.personal.record;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.calendar.WrapContentHeightGridView;
import com.account.book.quanzi.views.AutoAdjustSizeKeyBoardEditText;
import com.account.book.quanzi.views.CircleBackgroundView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecordLayout_
    extends RecordLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the inflation so view_record_layout is added as children at most once, even if
     * onFinishInflate runs again.
     */
    private boolean inflated = false;
    /**
     * The notifier that initListener registers this view with; only onFinishInflate fires it.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public RecordLayout_(Context context) {
        super(context);
        // Runs after super, so the registration happens once the base view is built.
        RecordLayout_.this.initListener();
    }

    public RecordLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecordLayout_.this.initListener();
    }

    private void initListener() {
        // The swap makes registerOnViewChangedListener target this view's notifier; restoring the
        // old one keeps the registration from leaking to other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Attaches the inflated children to this view, so the lookups in onViewChanged search
            // its own subtree.
            inflate(getContext(), R.layout.view_record_layout, this);
            notifier.notifyViewChanged(this);
        }
        // Called after the children exist, so the parent's onFinishInflate sees the inflated
        // content.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mCostText = ((AutoAdjustSizeKeyBoardEditText) hasViews.internalFindViewById(R.id.cost));
        mCategoryImg = ((CircleBackgroundView) hasViews.internalFindViewById(R.id.categoryImg));
        mCategoryText = ((TextView) hasViews.internalFindViewById(R.id.categoryText));
        mGridView = ((WrapContentHeightGridView) hasViews.internalFindViewById(R.id.gridView));
        // Runs after the four fields are assigned, so setupListeners can use them.
        setupListeners();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
