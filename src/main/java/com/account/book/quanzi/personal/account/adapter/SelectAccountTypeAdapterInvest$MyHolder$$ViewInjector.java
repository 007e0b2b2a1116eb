/*
 * Binds the image and name views of an invest grid item to a SelectAccountTypeAdapterInvest
 * holder, and clears them in reset. The image field comes from R.id.normal_tv_balance and the name
 * from R.id.name_up. findRequiredView throws if either id is missing from the layout.
 */
package com.account.book.quanzi.personal.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class SelectAccountTypeAdapterInvest$MyHolder$$ViewInjector<T extends SelectAccountTypeAdapterInvest.MyHolder> implements ButterKnife.Injector<T> {
    public SelectAccountTypeAdapterInvest$MyHolder$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.category_img = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.normal_tv_balance, "field \'category_img\'"), R.id.normal_tv_balance, "field \'category_img\'"));
        target.category_name = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.name_up, "field \'category_name\'"), R.id.name_up, "field \'category_name\'"));
    }

    public void reset(T target) {
        target.category_img = null;
        target.category_name = null;
    }

}
