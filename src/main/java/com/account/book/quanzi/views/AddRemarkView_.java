package com.account.book.quanzi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates view_add_remark_view into this view and then binds its children, unless
 * the AddRemarkView constructor has already inflated and bound it.
 */
public final class AddRemarkView_
    extends AddRemarkView
    implements HasViews, OnViewChangedListener
{

    // The base constructor inflates, binds and builds the dialog, so none of it is done again.
    private boolean inflated_ = getChildCount() > 0;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddRemarkView_(Context context) {
        super(context);
        init_();
    }

    public AddRemarkView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddRemarkView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        // Swap in this view's own notifier so the registration lands on it, then restore the
        // previous one. Otherwise the listener would attach to whichever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        addRemark = ((TextView) hasViews.internalFindViewById(R.id.remark));
        if (addRemark!= null) {
            addRemark.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    showDialog();
                }

            });
        }
        // Runs after the field and click binding.
        initDialog();
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation and binding happen once, even if onFinishInflate is called
        // again.
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.view_add_remark_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
