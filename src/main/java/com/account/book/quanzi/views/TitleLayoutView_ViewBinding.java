/*
 * Binds TitleLayoutView's mTitleName to the titleName view under the source view. Clicks on the
 * back view go to TitleLayoutView.back through a debouncing listener. unbind clears the field and
 * the listener, and it may run only once.
 */
package com.account.book.quanzi.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class TitleLayoutView_ViewBinding implements Unbinder {
    private TitleLayoutView target;

    private View backView;

    @UiThread
    public TitleLayoutView_ViewBinding(final TitleLayoutView target, View source) {
        this.target = target;

        View view;
        target.mTitleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'mTitleName'", TextView.class);
        // The back view is not stored in any field of the target, so it is kept in backView for
        // unbind to detach.
        view = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TitleLayoutView target = this.target;
        // A second unbind throws, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleName = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
