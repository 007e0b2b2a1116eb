/*
 * Binds the views of CreateOrUpdateBookActivity's layout to its fields and clears them again,
 * following ButterKnife's Injector contract. inject looks up each view by resource ID in the given
 * source, and reset nulls the same eight fields.
 */
package com.account.book.quanzi.group.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class CreateOrUpdateBookActivity$$ViewInjector<T extends com.account.book.quanzi.group.activity.CreateOrUpdateBookActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is required, so a view missing from the layout fails here with the quoted field
     * name in the message. Most results are cast to the field's type, while mLoading and
     * mCurrencyLayout are stored as plain View.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel'");
        target.mCancel = finder.castView(view, R.id.cancel, "field 'mCancel'");
        view = finder.findRequiredView(source, R.id.ok, "field 'mOk'");
        target.mOk = finder.castView(view, R.id.ok, "field 'mOk'");
        view = finder.findRequiredView(source, R.id.name, "field 'mNameEdit'");
        target.mNameEdit = finder.castView(view, R.id.name, "field 'mNameEdit'");
        view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'");
        target.mTitleName = finder.castView(view, R.id.title_name, "field 'mTitleName'");
        view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
        target.mLoading = view;
        view = finder.findRequiredView(source, R.id.scrollview, "field 'mHorizontalScrollView'");
        target.mHorizontalScrollView = finder.castView(view, R.id.scrollview, "field 'mHorizontalScrollView'");
        view = finder.findRequiredView(source, R.id.currency_layout, "field 'mCurrencyLayout'");
        target.mCurrencyLayout = view;
        view = finder.findRequiredView(source, R.id.currency_name, "field 'mCurrencyName'");
        target.mCurrencyName = finder.castView(view, R.id.currency_name, "field 'mCurrencyName'");
    }

    /**
     * Sets every field that inject assigned back to null, so the target no longer references the
     * view hierarchy.
     */
    @Override public void reset(T target) {
        target.mCancel = null;
        target.mOk = null;
        target.mNameEdit = null;
        target.mTitleName = null;
        target.mLoading = null;
        target.mHorizontalScrollView = null;
        target.mCurrencyLayout = null;
        target.mCurrencyName = null;
    }
}
