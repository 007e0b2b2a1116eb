/*
 * Fills the account setting screen's four view fields for ButterKnife. inject finds each required
 * view by ID in the source, casts it to the field's type and assigns it; reset nulls the same four
 * fields. The back button's ID comes from com.account.book.quanzigrowth.R, while the three
 * toggles' IDs come from com.account.book.quanzi.R.
 */
package com.account.book.quanzi.group.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.account.book.quanzi.views.SlidButtonLayoutView;
import com.account.book.quanzigrowth.R;

public class AccountSettingActivity$$ViewInjector<T extends AccountSettingActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field name labels the error ButterKnife reports when the view is missing or
        // has the wrong type.
        target.mBack = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.back, "field 'mBack'"),
                R.id.back, "field 'mBack'");

        target.mSelectAllMember = (SlidButtonLayoutView) finder
                .castView((View) finder.findRequiredView(source,
                        com.account.book.quanzi.R.id.select_all_member, "field 'mSelectAllMember'"),
                        com.account.book.quanzi.R.id.select_all_member, "field 'mSelectAllMember'");

        target.mConfirmExpense = (SlidButtonLayoutView) finder
                .castView((View) finder.findRequiredView(source,
                        com.account.book.quanzi.R.id.confirm_expense, "field 'mConfirmExpense'"),
                        com.account.book.quanzi.R.id.confirm_expense, "field 'mConfirmExpense'");

        target.mShowFinishPager = (SlidButtonLayoutView) finder
                .castView((View) finder.findRequiredView(source,
                        com.account.book.quanzi.R.id.show_finish_pager, "field 'mShowFinishPager'"),
                        com.account.book.quanzi.R.id.show_finish_pager, "field 'mShowFinishPager'");
    }

    /**
     * Clears every field that inject assigns, leaving the target with no view references.
     */
    public void reset(T target) {
        target.mBack = null;
        target.mSelectAllMember = null;
        target.mConfirmExpense = null;
        target.mShowFinishPager = null;
    }
}
