/*
 * Binds EncourageActivity's five fields to views found in source and nulls them in unbind, which
 * throws if called twice.
 */
package com.account.book.quanzi.personal.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class EncourageActivity_ViewBinding implements Unbinder {
    private EncourageActivity target;

    @UiThread
    public EncourageActivity_ViewBinding(EncourageActivity target, View source) {
        this.target = target;

        // The ids mix com.account.book.quanzi.R and com.account.book.quanzigrowth.R, matching the
        // activity's annotations. Each lookup throws, naming the field, if the view is missing or
        // of the wrong type.
        target.enco_list = Utils.findRequiredViewAsType(source, R.id.enco_list, "field 'enco_list'", RecyclerView.class);
        target.back = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.back, "field 'back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tv_title, "field 'tv_title'", TextView.class);
        // tip and empty_view are bound as plain Views because the activity only toggles their
        // visibility.
        target.tip = Utils.findRequiredView(source, R.id.tip_txt, "field 'tip'");
        target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        EncourageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled first, so a repeat unbind hits the throw above.
        this.target = null;

        target.enco_list = null;
        target.back = null;
        target.tv_title = null;
        target.tip = null;
        target.empty_view = null;
    }
}
