/*
 * Puts the list view and the back image of an AddSinglePayerCosterActivity layout into its fields,
 * and clears them in unbind. Each lookup fails when the id is missing from the source view or
 * points to another view type. The back id comes from a separate R class. A second unbind throws,
 * since target is already null.
 */
package com.account.book.quanzi.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class AddSinglePayerCosterActivity_ViewBinding implements Unbinder {
    private AddSinglePayerCosterActivity target;

    @UiThread
    public AddSinglePayerCosterActivity_ViewBinding(AddSinglePayerCosterActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        target.mBack = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.back, "field 'mBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddSinglePayerCosterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.mBack = null;
    }
}
