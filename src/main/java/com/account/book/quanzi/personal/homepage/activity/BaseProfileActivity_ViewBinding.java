/*
 * Binder for BaseProfileActivity. The constructor looks up each bound view in source and assigns
 * it to the activity's fields, and unbind clears them again. The lookups use ids from both
 * com.account.book.quanzi.R and com.account.book.quanzigrowth.R, matching the activity's
 * annotations.
 */
package com.account.book.quanzi.personal.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.views.customrecyclerview.PullZoomRecyclerView;
import com.account.book.quanzigrowth.R;

public class BaseProfileActivity_ViewBinding implements Unbinder {
    private BaseProfileActivity target;

    @UiThread
    public BaseProfileActivity_ViewBinding(BaseProfileActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception that names the field when the id is absent or
        // the view is of another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullZoomRecyclerView.class);
        target.rl_top_bar = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.rl_top_bar, "field 'rl_top_bar'", RelativeLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.menu = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.menu, "field 'menu'", ImageView.class);
        // top_line is a plain View, so only its presence is required, not its type.
        target.top_line = Utils.findRequiredView(source, com.account.book.quanzi.R.id.top_line, "field 'top_line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseProfileActivity target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind call throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.rl_top_bar = null;
        target.back = null;
        target.menu = null;
        target.top_line = null;
    }
}
