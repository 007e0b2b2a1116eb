/*
 * Binds seven view fields of ProfileActivityNew, using the same ids and types as the
 * PeopleProfileActivity binding, and resets them to null on unbind. recyclerView must be a
 * PullZoomRecyclerView. The quanzigrowth R is the default, while rl_top_bar, menu, top_line and
 * go_community_tips come from com.account.book.quanzi's R.
 */
package com.account.book.quanzi.personal.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.views.customrecyclerview.PullZoomRecyclerView;
import com.account.book.quanzigrowth.R;

public class ProfileActivityNew_ViewBinding implements Unbinder {
    private ProfileActivityNew target;


    @UiThread
    public ProfileActivityNew_ViewBinding(ProfileActivityNew target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullZoomRecyclerView.class);
        target.rl_top_bar = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.rl_top_bar, "field 'rl_top_bar'", RelativeLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.menu = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.menu, "field 'menu'", ImageView.class);
        target.top_line = Utils.findRequiredView(source, com.account.book.quanzi.R.id.top_line, "field 'top_line'");
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // top_line and go_community_tips are plain Views, so any view type with those ids is
        // accepted.
        target.go_community_tips = Utils.findRequiredView(source, com.account.book.quanzi.R.id.go_community_tips, "field 'go_community_tips'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileActivityNew target = this.target;
        // Clearing target before the fields makes a second unbind throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.rl_top_bar = null;
        target.back = null;
        target.menu = null;
        target.top_line = null;
        target.tv_title = null;
        target.go_community_tips = null;
    }
}
