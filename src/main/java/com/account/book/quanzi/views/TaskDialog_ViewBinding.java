/*
 * Connects TaskDialog's view fields to views found under a source view, and routes clicks on
 * tv_btn and tv_nagtive to TaskDialog.onViewClicked. The constructor does all lookups at once and
 * fails if any required id is absent. unbind reverses the work exactly once, clearing the target's
 * fields and the two click listeners it installed.
 */
package com.account.book.quanzi.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class TaskDialog_ViewBinding implements Unbinder {
    private TaskDialog target;

    /**
     * Kept only so unbind can detach the click listeners; the other bound views get no listener
     * and need no reference here.
     */
    private View nagtiveView;
    private View btnView;

    @UiThread
    public TaskDialog_ViewBinding(final TaskDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_nagtive, "field 'tvNagtive' and method 'onViewClicked'");
        target.tvNagtive = Utils.castView(view, R.id.tv_nagtive, "field 'tvNagtive'", TextView.class);
        nagtiveView = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
        target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
        btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivHead is looked up with the quanzigrowth R id, the same id the annotation in TaskDialog
        // names.
        target.ivHead = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        target.vipShow = Utils.findRequiredViewAsType(source, R.id.vip_show, "field 'vipShow'", TextView.class);
        target.oldTip = Utils.findRequiredViewAsType(source, R.id.tv_old_tip, "field 'oldTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskDialog target = this.target;
        // A second unbind throws IllegalStateException, because target is nulled on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNagtive = null;
        target.tvBtn = null;
        target.ivHead = null;
        target.rlHead = null;
        target.vipShow = null;
        target.oldTip = null;

        nagtiveView.setOnClickListener(null);
        nagtiveView = null;
        btnView.setOnClickListener(null);
        btnView = null;
    }
}
