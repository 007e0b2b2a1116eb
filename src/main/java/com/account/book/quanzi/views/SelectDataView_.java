/*
 * Subclass of SelectDataView that inflates view_select_data into itself when the base constructor
 * added no children, and then binds it. The constructor registers this view with a private
 * notifier. onFinishInflate inflates the layout and fires that notifier, which runs onViewChanged:
 * it fills mDataView, makes add_data_layout call showDataLayout on click, and finally calls
 * createDialog. When children were already present, onFinishInflate only forwards to super.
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

public final class SelectDataView_
    extends SelectDataView
    implements HasViews, OnViewChangedListener
{

    // The base constructor inflates and binds the layout, so it is not inflated a second time.
    private boolean inflated_ = getChildCount() > 0;
    /**
     * Holds this view as a listener once init_ has run; notifying it is what runs onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectDataView_(Context context) {
        super(context);
        init_();
    }

    public SelectDataView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SelectDataView_(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Temporarily installs the private notifier as the current one so the registration lands on
     * it, then restores the notifier that was current before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mDataView= ((TextView) hasViews.internalFindViewById(R.id.data));
        View view = hasViews.internalFindViewById(R.id.add_data_layout);
        // If the layout has no add_data_layout, there is no click handler, but createDialog still
        // runs.
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    showDataLayout();
                }

            });
        }
        // Called once mDataView and the click handler are bound.
        createDialog();
    }

    @Override
    public void onFinishInflate() {
        // Setting the flag first means a second onFinishInflate call neither inflates again nor
        // rebinds.
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.view_select_data, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Gives back findViewById's result, null when the id is absent, cast unchecked to the
        // requested type.
        return ((T) findViewById(id));
    }

}
