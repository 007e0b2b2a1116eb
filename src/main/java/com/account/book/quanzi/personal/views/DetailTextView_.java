package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.account.book.quanzi.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates R.layout.view_detail_textview into itself and binds mTitleName and mContent, unless the
 * base constructor has already inflated and bound it; it also offers the three-argument
 * constructor with a style.
 */
public final class DetailTextView_
    extends DetailTextView
    implements HasViews, OnViewChangedListener
{

    // The two-argument base constructor inflates and binds the layout, so it is not inflated a
    // second time.
    private boolean _alreadyInflated_ = getChildCount() > 0;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DetailTextView_(Context context) {
        super(context);
        init_();
    }

    public DetailTextView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public DetailTextView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        // Temporarily makes this view's notifier current so the listener is registered on it; the
        // caller's notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mTitleName = ((TextView) hasViews.internalFindViewById(R.id.title));
        mContent = ((TextView) hasViews.internalFindViewById(R.id.content));
        // applyAttributes runs only after both fields are assigned, so it can rely on them being bound.
        this.applyAttributes();
    }

    @Override
    public void onFinishInflate() {
        // Guard against double inflation: children are added once and listeners fire once.
        if (!_alreadyInflated_) {
            _alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_detail_textview, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
