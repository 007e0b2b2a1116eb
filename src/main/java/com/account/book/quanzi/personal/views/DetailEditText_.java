package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.account.book.quanzi.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates R.layout.view_detail_edit_text into itself, binds mText and mEdit,
 * then runs setupViews, unless the base constructor has already done so.
 */
public final class DetailEditText_
    extends DetailEditText
    implements HasViews, OnViewChangedListener
{

    // The base constructor inflates and binds the layout and runs setupViews, so none of it is done
    // again.
    private boolean _alreadyInflated_ = getChildCount() > 0;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DetailEditText_(Context context) {
        super(context);
        init_();
    }

    public DetailEditText_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        // Swap in this view's own notifier so the listener registers there and not on whatever
        // notifier was current; restore the previous one so outer code is not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mText = ((TextView) hasViews.internalFindViewById(R.id.text));
        mEdit = ((EditText) hasViews.internalFindViewById(R.id.edit));
        this.setupViews();
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call from inflating the layout twice and
        // rebinding views.
        if (!_alreadyInflated_) {
            _alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_detail_edit_text, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
