/*
 * Attaches InitPersonalDataActivity's progress text, loader image, try-again button and the two
 * layouts to its fields, and routes the try-again button to the activity's tryAgain method. The
 * constructor finds each view by id in the given root. unbind nulls the fields and removes the
 * click listener, and it may run only once.
 */
package com.account.book.quanzi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class InitPersonalDataActivity_ViewBinding implements Unbinder {
    private InitPersonalDataActivity target;

    /**
     * Kept so unbind can remove the click listener after the target's field has been nulled.
     */
    private View tryAgainView;

    @UiThread
    public InitPersonalDataActivity_ViewBinding(InitPersonalDataActivity target, View source) {
        this.target = target;

        target.mPerText = Utils.findRequiredViewAsType(source, R.id.per_text, "field 'mPerText'", TextView.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.data_loading, "field 'mLoading'", ImageView.class);
        View view;
        // A single lookup serves both the mTryAgain field and the click handler, so the error
        // message names both.
        view = Utils.findRequiredView(source, R.id.try_again, "field 'mTryAgain' and method 'tryAgain'");
        target.mTryAgain = Utils.castView(view, R.id.try_again, "field 'mTryAgain'", TextView.class);
        tryAgainView = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks, so one tap starts one
        // new sync.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.tryAgain();
            }
        });
        target.mFiled = Utils.findRequiredView(source, R.id.filed, "field 'mFiled'");
        target.mSyncLayout = Utils.findRequiredView(source, R.id.sync_layout, "field 'mSyncLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        InitPersonalDataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPerText = null;
        target.mLoading = null;
        target.mTryAgain = null;
        target.mFiled = null;
        target.mSyncLayout = null;

        // Removing the listener stops later clicks from calling tryAgain on the released activity.
        tryAgainView.setOnClickListener(null);
        tryAgainView = null;
    }
}
