/*
 * Attaches the back view, the two tip texts and the gesture lock view of InitGestureActivity to
 * its fields, and clears them again in unbind. The constructor finds each view by id in the given
 * root, and the typed lookups also cast to TextView or GestureLockViewGroup. unbind nulls the
 * target reference first, so a second call throws instead of clearing twice.
 */
package com.account.book.quanzi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.views.GestureLockViewGroup;
import com.account.book.quanzigrowth.R;

public class InitGestureActivity_ViewBinding implements Unbinder {
    private InitGestureActivity target;

    @UiThread
    public InitGestureActivity_ViewBinding(InitGestureActivity target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredView(source, R.id.back, "field 'mBack'");
        target.mTextViewTipTitle = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.text_tip_title, "field 'mTextViewTipTitle'", TextView.class);
        target.mTextViewTipContent = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.text_tip_content, "field 'mTextViewTipContent'", TextView.class);
        // The cast to GestureLockViewGroup lets the activity call reset, matches and setError on
        // this field.
        target.mGestureLockViewGroup = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.gesture_lock_view, "field 'mGestureLockViewGroup'", GestureLockViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InitGestureActivity target = this.target;
        // The cleared target marks the binding as released, so repeated unbind calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mTextViewTipTitle = null;
        target.mTextViewTipContent = null;
        target.mGestureLockViewGroup = null;
    }
}
