/*
 * Extends RecordTransferContentView with a view for entering a transfer: a cost field, in and out
 * account texts and a swap button. Each constructor registers this view with its own notifier and
 * restores the static one afterwards. onFinishInflate inflates view_recorde_transfer_content and
 * fires the notifier only when the view had no children when the field was set. onViewChanged then
 * binds three fields and sends clicks on the swap button and on the in and out texts to the
 * parent's methods.
 */
package com.account.book.quanzi.personal.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.AutoAdjustSizeKeyBoardEditText;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Custom view that inflates the transfer layout and wires the swap, in and out clicks, unless the
 * base constructor has already inflated and bound it.
 */
public final class RecordTransferContentView_
    extends RecordTransferContentView
    implements HasViews, OnViewChangedListener
{

    // The base constructor inflates and binds the layout, so it is not inflated a second time.
    private boolean inflated = getChildCount() > 0;
    /**
     * Fired only from onFinishInflate; the registration in initListener makes onViewChanged its
     * listener.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public RecordTransferContentView_(Context context) {
        super(context);
        // Field initializers have already run by this point, so inflated holds the child count
        // left by the base constructor.
        RecordTransferContentView_.this.initListener();
    }

    public RecordTransferContentView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecordTransferContentView_.this.initListener();
    }

    private void initListener() {
        // Registers with the instance notifier and puts the old static one back, so nothing
        // outside this view is affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // When inflated started out true, this whole block is skipped: no inflation, no
        // notification, and this class does not run onViewChanged.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_recorde_transfer_content, this);
            // Fires onViewChanged right after inflating, so lookups find the new children.
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mTransferCost = ((AutoAdjustSizeKeyBoardEditText) hasViews.internalFindViewById(R.id.transferCost));
        mTransferInText = ((TextView) hasViews.internalFindViewById(R.id.transferIn));
        mTransferOutText = ((TextView) hasViews.internalFindViewById(R.id.transferOut));
        // The swap button stays a local; only its click handler keeps a reference to it.
        View view_changeBtn = hasViews.internalFindViewById(R.id.changeBtn);
        if (view_changeBtn!= null) {
            view_changeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecordTransferContentView_.this.changeBtn();
                }
            });
        }
        // Taps on the out and in texts go to transferOut and transferIn, and mTransferCost gets no
        // listener here.
        if (mTransferOutText!= null) {
            mTransferOutText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecordTransferContentView_.this.transferOut();
                }
            });
        }
        if (mTransferInText!= null) {
            mTransferInText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecordTransferContentView_.this.transferIn();
                }
            });
        }
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Searches this view's subtree; a missing id gives null, which the checks above handle by
        // skipping the listener.
        return ((T) findViewById(id));
    }

}
