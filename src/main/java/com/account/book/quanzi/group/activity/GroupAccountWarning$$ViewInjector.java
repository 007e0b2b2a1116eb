/*
 * Binds the warning screen's personal account entry and cancel views to the target's fields by ID,
 * keeping them as plain View with no cast; reset nulls both.
 */
package com.account.book.quanzi.group.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class GroupAccountWarning$$ViewInjector<T extends GroupAccountWarning> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mEnterPersonalAccount = (View) finder
                .findRequiredView(source, R.id.enter_personal_account,
                        "field 'mEnterPersonalAccount'");

        // The string names the field in the error raised when the view is absent.
        target.mCancel = (View) finder.findRequiredView(source,
                R.id.cancel, "field 'mCancel'");
    }

    public void reset(T target) {
        target.mEnterPersonalAccount = null;
        target.mCancel = null;
    }
}
