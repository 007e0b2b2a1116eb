/*
 * Connects a RecordTransferContentView to the views inside a given source view. ButterKnife's
 * Utils looks up each id, the view is stored in the target's fields, and click handlers are
 * attached; unbind undoes all of it. The constructor must run on the UI thread before the target
 * reads its bound fields, and unbind may be called only once. Two ids, changeBtn and
 * transferChanged, both route to the same changeBtn method.
 */
package com.account.book.quanzi.personal.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.AutoAdjustSizeKeyBoardEditText;

public class RecordTransferContentView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here is how a second unbind is detected.
     */
    private RecordTransferContentView target;
    /**
     * Views that got click listeners are kept here so unbind can detach them; views bound only to
     * fields, such as the cost field and the tips text, are not kept.
     */
    private View viewTransferIn;
    private View viewTransferOut;
    private View viewChangeBtn;
    private View viewTransferChanged;

    @UiThread
    public RecordTransferContentView_ViewBinding(final RecordTransferContentView target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is of another type, and the quoted
        // text names the field or method in that error, so a layout mismatch fails at bind time
        // rather than later.
        target.mTransferCost = Utils.findRequiredViewAsType(source, R.id.transferCost, "field 'mTransferCost'", AutoAdjustSizeKeyBoardEditText.class);
        view = Utils.findRequiredView(source, R.id.transferIn, "field 'mTransferInText' and method 'transferIn'");
        target.mTransferInText = Utils.castView(view, R.id.transferIn, "field 'mTransferInText'", TextView.class);
        viewTransferIn = view;
        // The debouncing listener drops a click that arrives right after another one, so a fast
        // double tap calls transferIn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.transferIn();
            }
        });
        view = Utils.findRequiredView(source, R.id.transferOut, "field 'mTransferOutText' and method 'transferOut'");
        target.mTransferOutText = Utils.castView(view, R.id.transferOut, "field 'mTransferOutText'", TextView.class);
        viewTransferOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.transferOut();
            }
        });
        target.transform_tips = Utils.findRequiredViewAsType(source, R.id.text_transform_tips, "field 'transform_tips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.changeBtn, "method 'changeBtn'");
        viewChangeBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.transferChanged, "method 'changeBtn'");
        viewTransferChanged = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordTransferContentView target = this.target;
        // target is cleared before anything else, so a second call fails here instead of on the
        // view references this method has already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTransferCost = null;
        target.mTransferInText = null;
        target.mTransferOutText = null;
        target.transform_tips = null;

        // Each anonymous listener captures target, so removing it drops the view's reference back
        // to the target.
        viewTransferIn.setOnClickListener(null);
        viewTransferIn = null;
        viewTransferOut.setOnClickListener(null);
        viewTransferOut = null;
        viewChangeBtn.setOnClickListener(null);
        viewChangeBtn = null;
        viewTransferChanged.setOnClickListener(null);
        viewTransferChanged = null;
    }
}
