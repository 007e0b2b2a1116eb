/*
 * Connects the three TextView fields of a PropertyAnalyzeItemView to the views with matching ids
 * under source, and unbind sets them back to null. Utils.findRequiredViewAsType fails with an
 * exception if a view is missing or has the wrong type.
 */
package com.account.book.quanzi.personal.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class PropertyAnalyzeItemView_ViewBinding implements Unbinder {

    /**
     * Field definitions for butterknife
     */
    private PropertyAnalyzeItemView target;

    @UiThread
    public PropertyAnalyzeItemView_ViewBinding(PropertyAnalyzeItemView target, View source) {

        this.target = target;

        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {

        PropertyAnalyzeItemView target = this.target;
        // Bindings can be cleared only once; target is nulled first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLeft = null;
        target.mTvRight = null;
        target.tvBottom = null;


    }

}
