/*
 * Adapter for a location search list: position 0 is a header row, the last position is a footer,
 * and the rows between show addresses with the search keyword highlighted. The host sets the
 * keyword and the footer state, and each change rebinds the whole list. Clicks on an address or on
 * the header call the listener's onSelect, with the header passing a null entity. Binding the
 * footer in its searching state calls onBack.
 */
package com.account.book.quanzi.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.entity.ExpenseAddressEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 全选记录支出地点搜索adapter
 */

public class LocationSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<ExpenseAddressEntity> addressList = new ArrayList<>();
    private Context context = null;
    private LocationSearchAdapter.onItemClickListener itemClickListener = null;
    /**
     * One highlight span shared by every row, colored from the orange1 resource.
     */
    private ForegroundColorSpan highlightSpan; // 关键字样式
    /**
     * Null or empty means no highlighting.
     */
    private String keyword;
    /**
     * Footer state read while binding: 4 shows the end-of-list tip, 5 shows the progress spinner
     * and the search tip; other values leave the footer as it was.
     */
    private int footState; // 底部加载标识

    public LocationSearchAdapter(Context context, List<ExpenseAddressEntity> list) {
        this.context = context;
        this.addressList = list;
        this.keyword = null;
        highlightSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.orange1));

    }

    public void setItemClickListener(LocationSearchAdapter.onItemClickListener l) {
        this.itemClickListener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // View types follow getItemViewType: 1 is the header, 3 the footer, and anything else an
        // address row.
        if(viewType == 1){
            holder = new HeadDataHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.location_head_view, parent, false));
        }else if(viewType == 3){
            holder = new FootDataHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.location_foot_view, parent, false));
        }else{
            holder = new ContentDataHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.location_item_view, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ContentDataHolder){

            // A selected address shows its check icon and hides the detail line; an unselected one
            // only hides the icon.
            if (addressList.get(position).getSelected()) {
                ((ContentDataHolder) holder).selectIcon.setVisibility(View.VISIBLE);
                ((ContentDataHolder) holder).infoAddressView.setVisibility(View.GONE);
            }
            else {
                ((ContentDataHolder) holder).selectIcon.setVisibility(View.GONE);
            }

            // Case-insensitive match of the keyword in the name and in the address; -1 when there
            // is no keyword or no match. E.g. keyword park in Central Park gives index1 = 8, so
            // the span covers characters 8 to 12.
            int index1 = TextUtils.isEmpty(keyword) ? -1 : addressList.get(position).getName().toLowerCase().indexOf(keyword.toLowerCase());
            int index2 = TextUtils.isEmpty(keyword) ? -1 : addressList.get(position).getAddress().toLowerCase().indexOf(keyword.toLowerCase());

            // 主标题
            if (index1 == -1) {
                ((ContentDataHolder) holder).mainAddressView.setText(addressList.get(position).getName());
            }else{
                // Only the first match is colored, spanning keyword.length() characters from the
                // match start.
                SpannableStringBuilder s = new SpannableStringBuilder(addressList.get(position).getName());
                //把关键字所在字符串的特定位置颜色设为橙色。
                s.setSpan(highlightSpan, index1, index1 + keyword.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((ContentDataHolder) holder).mainAddressView.setText(s);
            }

            // 详细地址
            if (index2 == -1) {
                ((ContentDataHolder) holder).infoAddressView.setText(addressList.get(position).getAddress());
            }else{
                SpannableStringBuilder s = new SpannableStringBuilder(addressList.get(position).getAddress());
                //把关键字所在字符串的特定位置颜色设为橙色。
                s.setSpan(highlightSpan, index2, index2 + keyword.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((ContentDataHolder) holder).infoAddressView.setText(s);
            }

            ((ContentDataHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reports the address at this position and shows its check icon at once,
                    // without waiting for a rebind.
                    itemClickListener.onSelect(addressList.get(position),position);
                    ((ContentDataHolder) holder).selectIcon.setVisibility(View.VISIBLE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else if(holder instanceof FootDataHolder){
            // 页脚视图
            if(position == 0) {
                ((FootDataHolder) holder).footerLayout.setVisibility(View.GONE);
            } else {
                // State 5 also calls onBack while binding, so every rebind of the footer in that
                // state calls the listener again.
                switch (footState) {
                    case 4:
                        ((FootDataHolder) holder).footerLayout.setVisibility(View.VISIBLE);
                        ((FootDataHolder) holder).progressBar.setVisibility(View.INVISIBLE);
                        ((FootDataHolder) holder).tipsView.setText("已经到底啦");
                        break;
                    case 5:
                        ((FootDataHolder) holder).footerLayout.setVisibility(View.VISIBLE);
                        ((FootDataHolder) holder).progressBar.setVisibility(View.VISIBLE);
                        ((FootDataHolder) holder).tipsView.setText("正在搜索附近位置");
                        itemClickListener.onBack();
                        break;
                    default:
                        break;
                }
            }
        }else if(holder instanceof HeadDataHolder){
            ((HeadDataHolder) holder).dismissLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                        ((HeadDataHolder) holder).dismissIcon.setVisibility(View.VISIBLE);
                        // The header click reports a null entity with position 0 and shows the
                        // header's own check icon.
                        itemClickListener.onSelect(null,position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // One extra row beyond the addresses, so an empty list still has one row.
        return addressList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so it is always the header, and the last position is the
        // footer. E.g. with 3 addresses the count is 4, giving types 1, 2, 2, 3.
        return position == 0 ? 1 : ((position + 1 == getItemCount()) ? 3 : 2);
    }

    /**
     * 添加 一个新的接口 用于监听数据
     */
    public interface onItemClickListener {
        /**
         * entity is null when the header row was clicked.
         */
        void onSelect(ExpenseAddressEntity entity, int position);

        /**
         * Called when the footer is bound in state 5.
         */
        void onBack();
    }

    class ContentDataHolder extends RecyclerView.ViewHolder {
        TextView mainAddressView;
        TextView infoAddressView;
        ImageView selectIcon;
        RelativeLayout itemLayout;

        public ContentDataHolder(View view) {
            super(view);
            if (view == null) {
                return;
            }

            mainAddressView = (TextView) view.findViewById(R.id.main_address);
            infoAddressView = (TextView) view.findViewById(R.id.info_address);
            selectIcon = (ImageView) view.findViewById(R.id.item_select_dismiss);
            itemLayout = (RelativeLayout) view.findViewById(R.id.item_relativelayout);

        }
    }

    class HeadDataHolder extends RecyclerView.ViewHolder {
        RelativeLayout dismissLayout;
        ImageView dismissIcon;

        public HeadDataHolder(View view) {
            super(view);
            if (view == null) {
                return;
            }
            dismissLayout = (RelativeLayout) view.findViewById(R.id.location_dismiss);
            dismissIcon = (ImageView) view.findViewById(R.id.select_dismiss);
        }
    }

    class FootDataHolder extends RecyclerView.ViewHolder {
        RelativeLayout footerLayout = null;
        ProgressBar progressBar = null;
        TextView tipsView = null;

        public FootDataHolder(View view) {
            super(view);
            if (view == null) {
                return;
            }
            footerLayout = (RelativeLayout) view.findViewById(R.id.footer_layout);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            tipsView = (TextView) view.findViewById(R.id.text_tips);
        }
    }

    /**
     * Changes the highlighted text and rebinds all rows so each is matched against the new
     * keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    // 设置页脚视图状态
    public void setFootState(int state) {
        // Rebinds all rows so the footer picks up the new state.
        this.footState = state;
        notifyDataSetChanged();
    }
}
