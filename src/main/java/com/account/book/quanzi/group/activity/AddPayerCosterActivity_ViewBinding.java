/*
 * Puts the title text, finish text and list view of an AddPayerCosterActivity layout into the
 * activity's fields, and clears them again in unbind. Each lookup fails when its id is absent from
 * the source view or the view there has another type. A second unbind throws, because the first
 * one already set target to null.
 */
package com.account.book.quanzi.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class AddPayerCosterActivity_ViewBinding implements Unbinder {
    private AddPayerCosterActivity target;

    @UiThread
    public AddPayerCosterActivity_ViewBinding(AddPayerCosterActivity target, View source) {
        this.target = target;

        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
        target.mFinishTextView = Utils.findRequiredViewAsType(source, R.id.finish, "field 'mFinishTextView'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddPayerCosterActivity target = this.target;
        // The null target marks bindings already cleared, so only the first unbind reaches the
        // field resets.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTextView = null;
        target.mFinishTextView = null;
        target.mListView = null;
    }
}
