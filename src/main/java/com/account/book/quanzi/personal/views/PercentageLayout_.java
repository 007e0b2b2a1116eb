/*
 * Inflates R.layout.view_percentage into this view the first time onFinishInflate runs, then binds
 * five children to the base class's fields: two TextViews, the split line and two containers. The
 * binding happens through the notifier registered in the constructors, which calls onViewChanged
 * right after the inflate. No setup method follows, so the base class can use these fields only
 * after inflation.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.account.book.quanzi.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PercentageLayout_
    extends PercentageLayout
    implements HasViews, OnViewChangedListener
{

    private boolean _alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PercentageLayout_(Context context) {
        super(context);
        init_();
    }

    public PercentageLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dataText = ((TextView) hasViews.internalFindViewById(R.id.data));
        splitLine = hasViews.internalFindViewById(R.id.splitLine);
        percentageText = ((TextView) hasViews.internalFindViewById(R.id.percentage));
        percentageLayout = hasViews.internalFindViewById(R.id.percentageLayout);
        percentageFrameLayout = hasViews.internalFindViewById(R.id.percentageFrameLayout);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate from adding another copy of the layout.
        // Inflating comes before notifying, so findViewById can reach the new children.
        if (!_alreadyInflated_) {
            _alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_percentage, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // The cast is unchecked, so a child of an unexpected type fails with ClassCastException at
        // the casts in onViewChanged.
        return ((T) findViewById(id));
    }

}
