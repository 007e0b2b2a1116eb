/*
 * RecyclerView adapter that lists fund entries from a P2P sync detail response, one row per
 * FundListData. onCreateViewHolder inflates the item layout into a MyHolder. onBindViewHolder
 * hands the entry at that position to MyHolder.bindData, which formats the amount, yield rate and
 * earnings. The entry's type chooses the icon, the earnings label and which earnings figure is
 * shown.
 */
package com.account.book.quanzi.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.AccountP2pSyncDetailResponse;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.AutoAdjustSizeTextView;

import java.util.List;

public class P2pSyncDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list itself rather than a copy, so the rows reflect whatever that list
     * contains.
     */
    private List<AccountP2pSyncDetailResponse.FundListData> fundList = null;

    public P2pSyncDetailAdapter(List<AccountP2pSyncDetailResponse.FundListData> data) {
        this.fundList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false lets the row take layout params from
        // the RecyclerView without being added to it yet.
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_p2p_sync_detail, parent, false));
    }

    /**
     * Every holder comes from onCreateViewHolder, which only builds MyHolder, so this cast holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyHolder) holder).bindData(fundList.get(position));
    }

    @Override
    public int getItemCount() {
        return fundList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.category)
        TextView category;
        @BindView(R.id.invest_money)
        AutoAdjustSizeTextView invest_money;
        @BindView(R.id.invest_money_)
        TextView invest_money_;
        @BindView(R.id.earn_percent)
        TextView earn_percent;
        @BindView(R.id.earn_percent_view)
        View earn_percent_view;
        @BindView(R.id.earn_percent_)
        TextView earn_percent_;
        @BindView(R.id.earn)
        AutoAdjustSizeTextView earn;
        @BindView(R.id.earn_)
        TextView earn_;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // P2pSyncDetailAdapter$MyHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(AccountP2pSyncDetailResponse.FundListData data) {
            //金额
            invest_money.setText(DecimalFormatUtil.formatAmount(data.amount));

            //收益率
            earn_percent.setText(DecimalFormatUtil.formatDecimal(data.profit * 100) + "%");


            // When name is empty the category text is left unchanged, so a recycled row keeps the
            // text it had before.
            if (!TextUtils.isEmpty(data.name)) {
                category.setText(data.name);
            }

            // Types 1 and 3 get the fixed-term icon and the expected earnings at maturity; every
            // other type gets the current icon and yesterday's earnings.
            if (data.type == 1 || data.type == 3) {
                icon.setImageResource(R.drawable.dingqi);
                earn_.setText("预期到期收益");
                earn.setText(DecimalFormatUtil.formatDecimal(data.expectedEarning));
            } else {
                icon.setImageResource(R.drawable.huoqi);
                earn_percent_view.setVisibility(View.VISIBLE);
                earn_.setText("昨日收益");
                earn.setText(DecimalFormatUtil.formatDecimal(data.yesterdayEarnedAmount));
            }

            // Type 3 also went through the first branch above and additionally hides the yield
            // view; type 1 leaves its visibility as it was.
            if (data.type == 3) {
                earn_percent_view.setVisibility(View.INVISIBLE);
            }
        }
    }
}
