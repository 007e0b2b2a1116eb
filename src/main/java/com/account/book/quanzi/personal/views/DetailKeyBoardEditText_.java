/*
 * Inflates R.layout.view_detail_key_board_edit_text into this view, binds the title TextView to
 * mText and the KeyboardEditText to mEdit, and then calls applyAttributes. Each constructor
 * registers the view as a listener on its own notifier. After the framework inflates the view from
 * XML, onFinishInflate inflates the layout and fires that notifier, which calls onViewChanged.
 * Until then both fields are null.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.KeyboardEditText;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates R.layout.view_detail_key_board_edit_text into itself and binds a KeyboardEditText as
 * mEdit before applyAttributes runs.
 */
public final class DetailKeyBoardEditText_
    extends DetailKeyBoardEditText
    implements HasViews, OnViewChangedListener
{

    private boolean _alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DetailKeyBoardEditText_(Context context) {
        super(context);
        init_();
    }

    public DetailKeyBoardEditText_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * This view's notifier is made the current one only long enough to register the listener, then
     * the previous notifier is restored. As a result, the registration goes to this view alone.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mText = ((TextView) hasViews.internalFindViewById(R.id.text));
        mEdit = ((KeyboardEditText) hasViews.internalFindViewById(R.id.edit));
        this.applyAttributes();
    }

    @Override
    public void onFinishInflate() {
        if (!_alreadyInflated_) {
            _alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_detail_key_board_edit_text, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
