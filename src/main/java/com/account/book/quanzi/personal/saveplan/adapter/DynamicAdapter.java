/*
 * Renders a list of RecordsBean entries as timeline rows grouped under date headers. newViewHolder
 * inflates dynamic_item and fills a ViewHolder's annotated fields. bindData then fills one row
 * from a record and its position. Rows are reused, so every branch in bindData sets visibility and
 * text explicitly rather than relying on what the layout or a previous record left behind.
 */
package com.account.book.quanzi.personal.saveplan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.base.BaseAbsListAdapter;
import com.account.book.quanzi.base.BaseViewHolder;
import com.account.book.quanzi.personal.saveplan.bean.RecordList;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;

public class DynamicAdapter extends BaseAbsListAdapter {

    public DynamicAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(int position) {
        View inflate = View.inflate(context, R.layout.dynamic_item, null);
        ViewHolder viewHolder = new ViewHolder(inflate, this);
        // Binding must happen before the holder is returned, because bindData reads the annotated
        // fields directly.
        ButterKnife.bind(viewHolder, inflate);
        return viewHolder;
    }

    class ViewHolder extends BaseViewHolder<RecordList.DataBean.RecordsBean> {

        @BindView(com.account.book.quanzigrowth.R.id.tv_time)
        TextView tvTime;
        @BindView(com.account.book.quanzigrowth.R.id.iv_head)
        ImageView ivHead;
        @BindView(com.account.book.quanzigrowth.R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.tv_amout)
        TextView tvAmout;
        @BindView(R.id.ll_time_info)
        LinearLayout llTimeInfo;
        @BindView(R.id.ll_left_line)
        LinearLayout llLeftLine;
        @BindView(R.id.rl_ifs)
        RelativeLayout rlInfs;

        public ViewHolder(View itemView, BaseAbsListAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void bindData(int position, RecordList.DataBean.RecordsBean postInfo) {
            String dateText = DateUtils.formatChineseDate(postInfo.getCts());

            // The header shows only when this record's formatted date differs from the previous
            // item's, so neighbours from one day share a single header. For example, with
            // positions 3 and 4 on the same day, only row 3 shows it. Same-day records separated
            // by another day each get a header. Position 0 compares against an empty string, so
            // the first row shows its header unless its own formatted date is empty.
            String previousDateText = position == 0 ? "" : DateUtils.formatChineseDate(((RecordList.DataBean.RecordsBean) getItems().get(position - 1)).getCts());
            if (!dateText.equals(previousDateText)) {
                tvTime.setText(dateText);
                llTimeInfo.setVisibility(View.VISIBLE);
            } else {
                llTimeInfo.setVisibility(View.GONE);
            }

            if (postInfo.isShowLine()) {
                llLeftLine.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the line's space in the layout, unlike GONE.
                llLeftLine.setVisibility(View.INVISIBLE);
            }

            if (TextUtils.isEmpty(postInfo.getRemark())) {
                tvDes.setVisibility(View.GONE);
            } else {
                tvDes.setVisibility(View.VISIBLE);
            }
            tvDes.setText(postInfo.getRemark());
            // A zero amount hides the amount block. Otherwise the sign picks the label, 存入 for
            // positive and 取出 for negative, and only the magnitude is shown, so -50 and 50 both
            // display as ¥ followed by the formatted 50.
            if (postInfo.getAmount() != 0) {
                tvAmout.setText("¥" + DecimalFormatUtil.format(Math.abs(postInfo.getAmount())));
                if (postInfo.getAmount() > 0) {
                    tvName.setText("存入");
                } else {
                    tvName.setText("取出");
                }
                rlInfs.setVisibility(View.VISIBLE);
            } else {
                tvAmout.setText("");
                rlInfs.setVisibility(View.GONE);

            }
            // Negative amounts are black, and zero or positive amounts use the teal shade.
            tvAmout.setTextColor(postInfo.getAmount() < 0 ? Color.BLACK : Color.parseColor("#42C5AD"));
            CommonImageLoader.getInstance().displayRounded(postInfo.getAvatar(), ivHead, 90);

            super.bindData(position, postInfo);
        }
    }
}
