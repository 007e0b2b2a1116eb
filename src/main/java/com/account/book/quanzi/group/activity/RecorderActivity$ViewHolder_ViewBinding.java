/*
 * Fills ten view fields of a RecorderActivity.ViewHolder from a row view and clears them again on
 * unbind, so each holder keeps direct references to its own row's views. The constructor does
 * every lookup at once and is annotated for the UI thread. Unbind may succeed only once per
 * binding.
 */
package com.account.book.quanzi.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.CastTextView;

public class RecorderActivity$ViewHolder_ViewBinding implements Unbinder {
    private RecorderActivity.ViewHolder target;

    @UiThread
    public RecorderActivity$ViewHolder_ViewBinding(RecorderActivity.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException quoting the field text when the id is
        // missing or the view has another type. A row layout lacking any of these ten ids
        // therefore cannot be bound.
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.header, "field 'userIcon'", ImageView.class);
        target.headTag = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.iv_head_tag, "field 'headTag'", ImageView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.cast, "field 'editText'", CastTextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'name'", TextView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.num_x = Utils.findRequiredViewAsType(source, R.id.num_x, "field 'num_x'", TextView.class);
        // add, reduce and adjust_layout are kept as plain View, so no type is checked for them.
        target.add = Utils.findRequiredView(source, R.id.add, "field 'add'");
        target.reduce = Utils.findRequiredView(source, R.id.reduce, "field 'reduce'");
        target.num_text = Utils.findRequiredViewAsType(source, R.id.num_text, "field 'num_text'", CastTextView.class);
        target.adjust_layout = Utils.findRequiredView(source, R.id.num_adjust_layout, "field 'adjust_layout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RecorderActivity.ViewHolder target = this.target;
        // Clearing this.target before the fields makes a second unbind throw here instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userIcon = null;
        target.headTag = null;
        target.editText = null;
        target.name = null;
        target.rlRoot = null;
        target.num_x = null;
        target.add = null;
        target.reduce = null;
        target.num_text = null;
        target.adjust_layout = null;
    }
}
