/*
 * Binds NoneProfileActivity's eight view fields to views found by id under the given root, and
 * sets them all back to null on unbind. tvName and back are resolved through the
 * com.account.book.quanzigrowth R class, and the rest through com.account.book.quanzi's R. Each
 * Utils lookup names its field in the quoted label, which identifies the field when a required
 * view is missing.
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

import com.account.book.quanzi.R;

public class NoneProfileActivity_ViewBinding implements Unbinder {
    private NoneProfileActivity target;

    @UiThread
    public NoneProfileActivity_ViewBinding(NoneProfileActivity target, View source) {
        this.target = target;

        target.rl_top_bar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rl_top_bar'", RelativeLayout.class);
        target.back = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.back, "field 'back'", ImageView.class);
        target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
        // top_line is bound as a plain View, so no type cast is checked for it.
        target.top_line = Utils.findRequiredView(source, R.id.top_line, "field 'top_line'");
        target.invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'invite'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.tv_name, "field 'tvName'", TextView.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
        target.iv_pen = Utils.findRequiredViewAsType(source, R.id.iv_pen, "field 'iv_pen'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        NoneProfileActivity target = this.target;
        // unbind may run only once. The target reference is cleared before the fields, so a second
        // call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_top_bar = null;
        target.back = null;
        target.menu = null;
        target.top_line = null;
        target.invite = null;
        target.tvName = null;
        target.headImg = null;
        target.iv_pen = null;

    }
}
