/*
 * Lists TargetList entries, each row showing its info and target texts over a rounded image loaded
 * from the entry's getResId value. newViewHolder inflates target_list_item and binds its views
 * before bindData fills them. bindData sets all three shown views on every call, so a reused row
 * keeps nothing from its previous entry.
 */
package com.account.book.quanzi.personal.saveplan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.base.BaseAbsListAdapter;
import com.account.book.quanzi.base.BaseViewHolder;
import com.account.book.quanzi.personal.saveplan.bean.TargetList;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;

public class TargetListAdapter extends BaseAbsListAdapter {

    public TargetListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(int position) {
        View inflate = View.inflate(context, R.layout.target_list_item, null);
        ViewHolder viewHolder = new ViewHolder(inflate, this);
        // Without this bind the annotated fields stay null, and bindData would fail on its first
        // call.
        ButterKnife.bind(viewHolder, inflate);
        return viewHolder;
    }

    class ViewHolder extends BaseViewHolder<TargetList> {

        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.tv_target)
        TextView tvTarget;
        @BindView(com.account.book.quanzigrowth.R.id.rl_bg)
        RelativeLayout rlBg;
        @BindView(R.id.iv_bgs)
        ImageView bg;

        public ViewHolder(View itemView, BaseAbsListAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void bindData(int position, TargetList postInfo) {
            tvInfo.setText(postInfo.getInfo());
            tvTarget.setText(postInfo.getTarget());
            CommonImageLoader.getInstance().displayRounded(postInfo.getResId(), bg, 10);
            super.bindData(position, postInfo);
        }
    }
}
