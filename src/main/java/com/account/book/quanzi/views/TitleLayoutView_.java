/*
 * Subclass of TitleLayoutView that inflates view_title_layout into itself when the base
 * constructor added no children, and then binds it. The constructor registers this view with a
 * private notifier. onFinishInflate inflates the layout and fires that notifier, which triggers
 * onViewChanged: it fills mTitleName, makes the back view call back() on click, and then calls
 * refreshTitle. If the view already had children, onFinishInflate only forwards to super.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TitleLayoutView_
    extends TitleLayoutView
    implements HasViews, OnViewChangedListener
{

    // The base constructor inflates and binds the layout, so it is not inflated a second time.
    private boolean inflated_ = getChildCount() > 0;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TitleLayoutView_(Context context) {
        super(context);
        init_();
    }

    public TitleLayoutView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TitleLayoutView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Swaps the private notifier in as current just for the registration of this view, then swaps
     * the earlier notifier back.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mTitleName = ((TextView) hasViews.internalFindViewById(R.id.titleName));
        View view = hasViews.internalFindViewById(R.id.back);
        // A layout without a back view still gets its title bound and refreshTitle called.
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    back();
                }

            });
        }
        // Runs after mTitleName and the back click are bound.
        refreshTitle();
    }

    @Override
    public void onFinishInflate() {
        // The flag flips before inflation, so a repeated onFinishInflate call does not inflate or
        // bind a second time.
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.view_title_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Returns findViewById's result, null when the id is absent, cast unchecked to the
        // caller's type.
        return ((T) findViewById(id));
    }

}
