/*
 * Shows PlanListData items as cards, each in either a finished or an in-progress layout, with a
 * background image and an overlay. newViewHolder inflates plan_list_item, binds its views, and
 * makes tvCreateNew open TargetListActivity for a result on the hosting Activity. An optional
 * Advertisement, given through setAdvertisement, adds a clickable title under the last card only.
 * Rows are reused, so bindData sets every toggled view in both branches on each call.
 */
package com.account.book.quanzi.personal.saveplan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.base.BaseAbsListAdapter;
import com.account.book.quanzi.base.BaseViewHolder;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.saveplan.activity.TargetListActivity;
import com.account.book.quanzi.personal.saveplan.bean.Advertisement;
import com.account.book.quanzi.personal.saveplan.bean.PlanListData;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.PushUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;

public class PlanListAdapter extends BaseAbsListAdapter {

    /**
     * Same object as the context handed to the base constructor, kept as an Activity because
     * startActivityForResult needs one.
     */
    private Activity activity;
    /**
     * Stays null until setAdvertisement is called. bindData and onAdvertClick read it directly.
     */
    private Advertisement advertisement = null;

    public PlanListAdapter(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public ViewHolder newViewHolder(int position) {
        View inflate = View.inflate(activity, R.layout.plan_list_item, null);
        ViewHolder viewHolder = new ViewHolder(inflate, this);
        ButterKnife.bind(viewHolder, inflate);
        // The listener can be attached only after ButterKnife.bind has filled tvCreateNew. It is
        // set once per holder, not on each bind.
        viewHolder.tvCreateNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTargetList(v);
            }
        });
        return viewHolder;
    }

    private void startTargetList(View v) {
        Intent intent = new Intent(context, TargetListActivity.class);
        // Request code 4 identifies this launch when the result comes back to the activity.
        activity.startActivityForResult(intent, 4);
        ZhugeApiManager.zhugeTrack(activity, "3.9_存钱计划_添加计划");
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
        // All rows are rebound because bindData decides which row shows the advertisement title.
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder<PlanListData> {

        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.pb_plan)
        ProgressBar pbPlan;
        @BindView(R.id.tv_plan)
        TextView tvPlan;
        @BindView(R.id.tv_plan_info)
        TextView tvPlanInfo;
        @BindView(R.id.rl_progress)
        RelativeLayout rlProgress;
        @BindView(R.id.tv_finish_info)
        TextView tvFinishInfo;
        @BindView(R.id.tv_plan_finish)
        TextView tvPlanFinish;
        @BindView(R.id.tv_amout)
        TextView tvAmout;
        @BindView(R.id.rl_finish)
        RelativeLayout rlFinish;
        @BindView(R.id.tv_create_new)
        LinearLayout tvCreateNew;
        @BindView(R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.iv_mb)
        ImageView ivMb;
        @BindView(R.id.ll_new)
        LinearLayout llNew;
        @BindView(R.id.v_line)
        View line;
        @BindView(R.id.tv_adver)
        TextView tvAdver;

        public ViewHolder(View itemView, BaseAbsListAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void bindData(int position, PlanListData postInfo) {

            if (postInfo.isFinished()) {//完成
                // Both layouts are toggled because a reused row may have shown the other state
                // before.
                rlFinish.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                tvFinishInfo.setText(AppUtil.formatPlanTime(postInfo));
                tvPlanFinish.setText(postInfo.getName());
                tvAmout.setText("¥" + DecimalFormatUtil.format(postInfo.getGoalAmount()));
            } else {
                rlProgress.setVisibility(View.VISIBLE);
                rlFinish.setVisibility(View.GONE);

                // Percent of goal reached, later truncated by the int cast. For example, 250 of
                // 1000 gives 25.0 and progress 25, while 333 of 1000 gives 33.3 and progress 33.
                // ProgressBar clamps anything beyond the max of 100.
                double percent = ((double) postInfo.getCompletedAmount() / postInfo.getGoalAmount()) * 100;

                pbPlan.setMax(100);
                pbPlan.setProgress((int) percent);
                tvPlan.setText(postInfo.getName());
                tvPlanInfo.setText("¥" + DecimalFormatUtil.format(postInfo.getCompletedAmount()) + "/" + DecimalFormatUtil.format(postInfo.getGoalAmount()));
            }
            // An empty background falls back to an image chosen by plan type. Otherwise the
            // background string is loaded as a rounded image.
            if (TextUtils.isEmpty(postInfo.getBackground())) {
                AppUtil.loadTargetImage(postInfo.getType(), ivBg, 10);
            } else {
                CommonImageLoader.getInstance().displayRounded(postInfo.getBackground(), ivBg, 10);
            }

            CommonImageLoader.getInstance().displayRounded(R.drawable.mb_target_list, ivMb, 10);

            // The title appears only on the last position, and only when an ad with a non-empty
            // title is set. Every other case hides it, which a reused row needs because it may
            // have been the last row earlier.
            if (advertisement != null && !TextUtils.isEmpty(advertisement.getDataBean().getTitle())) {
                if (position == getItems().size() - 1) {
                    tvAdver.setText(advertisement.getDataBean().getTitle());
                    tvAdver.setVisibility(View.VISIBLE);
                    // The URL is read at click time, so it follows the latest setAdvertisement.
                    tvAdver.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onAdvertClick(v);
                        }
                    });
                } else {
                    tvAdver.setVisibility(View.GONE);
                }
            } else {
                tvAdver.setVisibility(View.GONE);
            }
            super.bindData(position, postInfo);
        }

        private void onAdvertClick(View v) {
            new PushUtil(context).handleUrl(advertisement.getDataBean().getUrl());
        }
    }
}
