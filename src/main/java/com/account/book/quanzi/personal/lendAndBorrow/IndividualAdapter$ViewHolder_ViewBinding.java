/*
 * Binds the five row views of IndividualAdapter's item holder (icon, name, amount, account name,
 * creation time) from the row layout and clears them on unbind. Binding runs from the holder's
 * constructor, before the click listener is attached there.
 */
package com.account.book.quanzi.personal.lendAndBorrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class IndividualAdapter$ViewHolder_ViewBinding implements Unbinder {
    private IndividualAdapter.ViewHolder target;

    /**
     * Each lookup is by id within the row's view. The view must exist and be of the stated widget
     * class, otherwise the failure message names the field.
     */
    @UiThread
    public IndividualAdapter$ViewHolder_ViewBinding(IndividualAdapter.ViewHolder target, View source) {
        this.target = target;

        target.expenseIcon = Utils.findRequiredViewAsType(source, R.id.expense_icon, "field 'expenseIcon'", ImageView.class);
        target.expenseName = Utils.findRequiredViewAsType(source, R.id.expense_name, "field 'expenseName'", TextView.class);
        target.costText = Utils.findRequiredViewAsType(source, R.id.cost_text, "field 'costText'", TextView.class);
        target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    }

    /**
     * Clears target before anything else, so a repeated unbind throws IllegalStateException
     * instead of clearing twice. It then drops each of the five view references.
     */
    @Override
    @CallSuper
    public void unbind() {
        IndividualAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expenseIcon = null;
        target.expenseName = null;
        target.costText = null;
        target.tvAccountName = null;
        target.tvCreateTime = null;
    }
}
