/*
 * Looks up the fifteen views of a plan_list_item row, stores them in PlanListAdapter.ViewHolder's
 * fields, and clears them again in unbind. PlanListAdapter.newViewHolder runs the constructor
 * through ButterKnife.bind. Only after the constructor returns can the adapter attach the
 * tvCreateNew click listener or run bindData. Every lookup is required, so a layout missing any of
 * these ids fails when the row is created, not later when data is bound.
 */
package com.account.book.quanzi.personal.saveplan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class PlanListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PlanListAdapter.ViewHolder holder;

    @UiThread
    public PlanListAdapter$ViewHolder_ViewBinding(PlanListAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        holder.tvStatus = Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
        holder.pbPlan = Utils.findRequiredViewAsType(view, R.id.pb_plan, "field 'pbPlan'", ProgressBar.class);
        holder.tvPlan = Utils.findRequiredViewAsType(view, R.id.tv_plan, "field 'tvPlan'", TextView.class);
        holder.tvPlanInfo = Utils.findRequiredViewAsType(view, R.id.tv_plan_info, "field 'tvPlanInfo'", TextView.class);
        holder.rlProgress = Utils.findRequiredViewAsType(view, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
        holder.tvFinishInfo = Utils.findRequiredViewAsType(view, R.id.tv_finish_info, "field 'tvFinishInfo'", TextView.class);
        holder.tvPlanFinish = Utils.findRequiredViewAsType(view, R.id.tv_plan_finish, "field 'tvPlanFinish'", TextView.class);
        holder.tvAmout = Utils.findRequiredViewAsType(view, R.id.tv_amout, "field 'tvAmout'", TextView.class);
        holder.rlFinish = Utils.findRequiredViewAsType(view, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
        // tv_create_new is cast to LinearLayout, so the layout must declare it as one or this
        // lookup throws.
        holder.tvCreateNew = Utils.findRequiredViewAsType(view, R.id.tv_create_new, "field 'tvCreateNew'", LinearLayout.class);
        holder.ivBg = Utils.findRequiredViewAsType(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        holder.ivMb = Utils.findRequiredViewAsType(view, R.id.iv_mb, "field 'ivMb'", ImageView.class);
        holder.llNew = Utils.findRequiredViewAsType(view, R.id.ll_new, "field 'llNew'", LinearLayout.class);
        // line keeps the plain View type, so this lookup checks only that the id exists.
        holder.line = Utils.findRequiredView(view, R.id.v_line, "field 'line'");
        holder.tvAdver = Utils.findRequiredViewAsType(view, R.id.tv_adver, "field 'tvAdver'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlanListAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing holder before nulling the fields makes any later unbind call throw above
        // instead of running again.
        this.holder = null;
        holder.tvStatus = null;
        holder.pbPlan = null;
        holder.tvPlan = null;
        holder.tvPlanInfo = null;
        holder.rlProgress = null;
        holder.tvFinishInfo = null;
        holder.tvPlanFinish = null;
        holder.tvAmout = null;
        holder.rlFinish = null;
        holder.tvCreateNew = null;
        holder.ivBg = null;
        holder.ivMb = null;
        holder.llNew = null;
        holder.line = null;
        holder.tvAdver = null;
    }
}
