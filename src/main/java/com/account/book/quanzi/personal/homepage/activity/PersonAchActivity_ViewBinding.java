/*
 * Binds the back button, title, split line and recycler view of PersonAchActivity by id under the
 * root view, and clears the same four fields on unbind. splitLine is a plain View; the other three
 * are type-checked. All ids come from the com.account.book.quanzigrowth R class.
 */
package com.account.book.quanzi.personal.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

public class PersonAchActivity_ViewBinding implements Unbinder {
    private PersonAchActivity target;

    @UiThread
    public PersonAchActivity_ViewBinding(PersonAchActivity target, View source) {
        this.target = target;

        target.splitLine=Utils.findRequiredView(source, R.id.split_line, "field 'splitLine'");
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonAchActivity target = this.target;
        // A second unbind throws, because target is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.tvTitle = null;
        target.recyclerView = null;
        target.splitLine=null;
    }
}
