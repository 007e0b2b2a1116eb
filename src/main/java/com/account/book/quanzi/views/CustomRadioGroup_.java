/*
 * Subclass of CustomRadioGroup that inflates view_custom_radio_group into itself only when the
 * base constructor left it with no children, then binds the result. The constructor registers this
 * view with a private notifier. onFinishInflate inflates the layout and fires that notifier, which
 * calls back onViewChanged to fill the radio group and its three buttons into inherited fields and
 * then run refreshViews. If children already existed, onFinishInflate just forwards to super.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.account.book.quanzi.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomRadioGroup_
    extends CustomRadioGroup
    implements HasViews, OnViewChangedListener
{

    // The base constructor inflates and binds the layout, so it is not inflated a second time.
    private boolean inflated_ = getChildCount() > 0;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CustomRadioGroup_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Makes the private notifier current only long enough to register this view with it, then puts
     * back whichever notifier was current before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        radioGroup = ((RadioGroup) hasViews.internalFindViewById(R.id.radio_group));
        leftRadioButton = ((RadioButton) hasViews.internalFindViewById(R.id.left_radio));
        middleRadioButton = ((RadioButton) hasViews.internalFindViewById(R.id.middle_radio));
        rightRadioButton = ((RadioButton) hasViews.internalFindViewById(R.id.right_radio));
        // All four child fields are assigned before refreshViews, with no null check. A missing id
        // leaves its field null.
        refreshViews();
    }

    @Override
    public void onFinishInflate() {
        // The flag is set before inflating, so a repeated onFinishInflate skips both the inflation
        // and the binding.
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.view_custom_radio_group, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Returns whatever findViewById finds, null for an absent id, cast unchecked to the caller's
     * type.
     */
    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
