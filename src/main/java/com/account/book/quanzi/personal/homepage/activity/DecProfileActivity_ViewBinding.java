/*
 * Binds DecProfileActivity's seven fields to views found in source and clears them on unbind.
 */
package com.account.book.quanzi.personal.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class DecProfileActivity_ViewBinding implements Unbinder {
    private DecProfileActivity target;

    @UiThread
    public DecProfileActivity_ViewBinding(DecProfileActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or if the view is not of the stated type.
        target.image_list = Utils.findRequiredViewAsType(source, R.id.back_image_list, "field 'image_list'", RecyclerView.class);
        target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", ImageView.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
        target.profile_bg = Utils.findRequiredViewAsType(source, R.id.profile_bg, "field 'profile_bg'", ImageView.class);
        target.head_img = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'head_img'", ImageView.class);
        // iv_head_tag's id comes from com.account.book.quanzigrowth.R, while the others use the
        // imported com.account.book.quanzi.R.
        target.iv_head_tag = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.iv_head_tag, "field 'iv_head_tag'", ImageView.class);
        // parent is bound as a plain View, so only its presence is checked.
        target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DecProfileActivity target = this.target;
        // unbind works once, and a second call throws. The target is nulled before the fields are
        // cleared, so that state is recorded first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image_list = null;
        target.complete = null;
        target.close = null;
        target.profile_bg = null;
        target.head_img = null;
        target.iv_head_tag = null;
        target.parent = null;
    }
}
