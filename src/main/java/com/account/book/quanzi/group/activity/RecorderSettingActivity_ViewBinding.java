/*
 * Connects the four annotated fields of RecorderSettingActivity to views found under a source
 * view, and sets them back to null on unbind.
 */
package com.account.book.quanzi.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.views.SlidButtonLayoutView;
import com.account.book.quanzigrowth.R;

public class RecorderSettingActivity_ViewBinding implements Unbinder {
    private RecorderSettingActivity target;

    @UiThread
    public RecorderSettingActivity_ViewBinding(RecorderSettingActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is absent or the
        // view is not of the requested type.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mSelectAllMember = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.select_all_member, "field 'mSelectAllMember'", SlidButtonLayoutView.class);
        target.mConfirmExpense = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.confirm_expense, "field 'mConfirmExpense'", SlidButtonLayoutView.class);
        target.mShowFinishPager = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.show_finish_pager, "field 'mShowFinishPager'", SlidButtonLayoutView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws. The target is detached before its fields
        // are cleared, so the activity no longer holds these views.
        RecorderSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mSelectAllMember = null;
        target.mConfirmExpense = null;
        target.mShowFinishPager = null;
    }
}
