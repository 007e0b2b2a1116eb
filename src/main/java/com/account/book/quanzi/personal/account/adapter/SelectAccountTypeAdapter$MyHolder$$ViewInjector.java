/*
 * Binds the three views of a select-account-type row to the fields of a SelectAccountTypeAdapter
 * holder by resource id, and sets them back to null in reset. inject has to run before the
 * holder's bind writes to those fields.
 */
package com.account.book.quanzi.personal.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class SelectAccountTypeAdapter$MyHolder$$ViewInjector<T extends SelectAccountTypeAdapter.MyHolder> implements ButterKnife.Injector<T> {
    public SelectAccountTypeAdapter$MyHolder$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when the id is missing from the row, so the inflated layout must
        // contain accountIcon, subtype and accountRemark. The accountType field is looked up under
        // R.id.subtype.
        target.accountIcon = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.accountIcon, "field \'accountIcon\'"), R.id.accountIcon, "field \'accountIcon\'"));
        target.accountType = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.subtype, "field \'accountType\'"), R.id.subtype, "field \'accountType\'"));
        target.accountRemark = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.accountRemark, "field \'accountRemark\'"), R.id.accountRemark, "field \'accountRemark\'"));
    }

    public void reset(T target) {
        target.accountIcon = null;
        target.accountType = null;
        target.accountRemark = null;
    }

}
