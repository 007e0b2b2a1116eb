/*
 * Butter Knife view binding for a lend/borrow list row: the constructor looks up the row's seven
 * child views in the inflated item view and stores them in the holder's fields. unbind() later
 * nulls those same fields, so the two methods must list the same fields.
 */
package com.account.book.quanzi.personal.lendAndBorrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

public class LendBorrowMainAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind(); null afterwards marks the binding as cleared.
     */
    private LendBorrowMainAdapter.ViewHolder target;

    @UiThread
    public LendBorrowMainAdapter$ViewHolder_ViewBinding(LendBorrowMainAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is absent or has a different view
        // type; the quoted field name is used only in that error message.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvAssociateName = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tv_associate_name, "field 'tvAssociateName'", TextView.class);
        target.ivTransfer = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.iv_transfer, "field 'ivTransfer'", ImageView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvCost = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tv_cost, "field 'tvCost'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, com.account.book.quanzi.R.id.content, "field 'content'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LendBorrowMainAdapter.ViewHolder target = this.target;
        // A second unbind() call throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the check above triggers on any later
        // call.
        this.target = null;

        target.ivIcon = null;
        target.tvAssociateName = null;
        target.ivTransfer = null;
        target.tvDate = null;
        target.tvCost = null;
        target.tvBalance = null;
        target.content = null;
    }
}
