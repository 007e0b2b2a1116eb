/*
 * Fills TargetListAdapter.ViewHolder's four view fields from a target_list_item row and clears
 * them in unbind, which may run only once. The bg field reads id iv_bgs, and rl_bg comes from the
 * quanzigrowth R class. Both must stay in step with the @BindView annotations and the layout.
 */
package com.account.book.quanzi.personal.saveplan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class TargetListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TargetListAdapter.ViewHolder holder;

    @UiThread
    public TargetListAdapter$ViewHolder_ViewBinding(TargetListAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        holder.tvInfo = Utils.findRequiredViewAsType(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
        holder.tvTarget = Utils.findRequiredViewAsType(view, R.id.tv_target, "field 'tvTarget'", TextView.class);
        holder.rlBg = Utils.findRequiredViewAsType(view, com.account.book.quanzigrowth.R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
        holder.bg = Utils.findRequiredViewAsType(view, R.id.iv_bgs, "field 'bg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TargetListAdapter.ViewHolder holder = this.holder;
        // A repeated unbind throws because the first call cleared holder.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.tvInfo = null;
        holder.tvTarget = null;
        holder.rlBg = null;
        holder.bg = null;
    }
}
