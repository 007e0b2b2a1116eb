/*
 * Binds the icon, name, remark and selection-marker views of an update-account-type row to a
 * UpdateAccountTypeAdapter holder, and nulls all four in reset. inject must run before bind,
 * because bind writes to each field, including singleImg.
 */
package com.account.book.quanzi.personal.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class UpdateAccountTypeAdapter$MyHolder$$ViewInjector<T extends UpdateAccountTypeAdapter.MyHolder> implements ButterKnife.Injector<T> {
    public UpdateAccountTypeAdapter$MyHolder$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.accountIcon = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.accountIcon, "field \'accountIcon\'"), R.id.accountIcon, "field \'accountIcon\'"));
        // The accountType field is looked up under R.id.subtype, and findRequiredView throws when
        // an id is absent.
        target.accountType = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.subtype, "field \'accountType\'"), R.id.subtype, "field \'accountType\'"));
        target.accountRemark = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.accountRemark, "field \'accountRemark\'"), R.id.accountRemark, "field \'accountRemark\'"));
        // singleImg must be present in the layout, because bind always sets its drawable to show
        // whether the row is selected.
        target.singleImg = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.singleImg, "field \'singleImg\'"), R.id.singleImg, "field \'singleImg\'"));
    }

    public void reset(T target) {
        target.accountIcon = null;
        target.accountType = null;
        target.accountRemark = null;
        target.singleImg = null;
    }

}
