/*
 * Wires the views of one dynamic_item row into the fields of DynamicAdapter.ViewHolder, and later
 * releases them. The constructor finds each view by id under the row's root and casts it to the
 * field's declared type. ButterKnife.bind in DynamicAdapter.newViewHolder runs the constructor
 * before any bindData call reads those fields. unbind reverses the wiring once, so the holder no
 * longer references the row's views.
 */
package com.account.book.quanzi.personal.saveplan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzigrowth.R;

public class DynamicAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DynamicAdapter.ViewHolder holder;

    @UiThread
    public DynamicAdapter$ViewHolder_ViewBinding(DynamicAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        // Each lookup throws if its id is missing or the view has another type, so the row layout
        // must contain all eight views. The ids come from two R classes, matching the annotations
        // in DynamicAdapter, and both places must change together.
        holder.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        holder.ivHead = Utils.findRequiredViewAsType(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        holder.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        holder.tvDes = Utils.findRequiredViewAsType(view, com.account.book.quanzi.R.id.tv_des, "field 'tvDes'", TextView.class);
        holder.tvAmout = Utils.findRequiredViewAsType(view, com.account.book.quanzi.R.id.tv_amout, "field 'tvAmout'", TextView.class);
        holder.llTimeInfo = Utils.findRequiredViewAsType(view, com.account.book.quanzi.R.id.ll_time_info, "field 'llTimeInfo'", LinearLayout.class);
        holder.llLeftLine = Utils.findRequiredViewAsType(view, com.account.book.quanzi.R.id.ll_left_line, "field 'llLeftLine'", LinearLayout.class);
        holder.rlInfs = Utils.findRequiredViewAsType(view, com.account.book.quanzi.R.id.rl_ifs, "field 'rlInfs'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicAdapter.ViewHolder holder = this.holder;
        // A second unbind call fails here because the first call already cleared holder.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.tvTime = null;
        holder.ivHead = null;
        holder.tvName = null;
        holder.tvDes = null;
        holder.tvAmout = null;
        holder.llTimeInfo = null;
        holder.llLeftLine = null;
        holder.rlInfs = null;
    }
}
