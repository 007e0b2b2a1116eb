/*
 * Shows a grid of group categories with one selected item. Each cell shows a coloured icon, the
 * name, and a check mark when the bean's select flag is 1. A tap first passes the bean to the
 * click listener. Unless its uuid equals Constants.noneId, the tap then moves the select flag from
 * the previously selected bean to the tapped one and rebinds all rows. Selection is stored in the
 * beans themselves, which come from the list given to the constructor.
 */
package com.account.book.quanzi.group.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.group.entity.GroupCategory;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class GroupCategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GroupCategory.DataBean> categories;
    /**
     * The last bean that was bound with select == 1; handleItemClick clears its flag. It is
     * updated only during binding.
     */
    private GroupCategory.DataBean selectedBean;
    private IGroupCategoryClickListener clickListener;

    public GroupCategoryAdapter(Context context, List<GroupCategory.DataBean> categories) {
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent; the RecyclerView attaches it when laying it out.
        View view = View.inflate(context, R.layout.recorder_header_gridview_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        GroupCategory.DataBean bean = categories.get(position);
        CategoryColorUtils.bindGroupCategory(holder.categoryImg, bean);
        holder.categoryName.setText(bean.getCategoryName());
        // Only the value 1 counts as selected; any other value is drawn as unselected.
        if (bean.getSelect() == 1) {
            holder.select.setVisibility(View.VISIBLE);
            holder.categoryName.setTextColor(context.getResources().getColor(R.color.paycolor));
            // Recorded so the next tap can clear this bean's flag.
            selectedBean = bean;
        } else {
            holder.select.setVisibility(View.GONE);
            holder.categoryName.setTextColor(context.getResources().getColor(R.color.black));
        }
        // A new listener is set on each bind and captures this row's bean, so a recycled holder
        // reports the bean it now shows.
        holder.llCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                handleItemClick(bean, v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    final void handleItemClick(GroupCategory.DataBean bean, View v) {
        // The listener is told about every tap, including the noneId one, before any selection
        // changes.
        if (clickListener != null) {
            clickListener.itemClick(bean);
        }
        // Calling equals on Constants.noneId means a null uuid simply does not match. A matching
        // tap is reported but leaves the selection unchanged.
        if (Constants.noneId.equals(bean.getCategoryUuid())) {
            return;
        }
        if (selectedBean != null) {
            selectedBean.setSelect(0);
        }
        // Example: A is selected and B is tapped. A's flag becomes 0, B's becomes 1, and the full
        // rebind shows the check on B and makes B the selectedBean.
        bean.setSelect(1);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.category_img)
        CircleBackgroundView categoryImg;
        @BindView(R.id.select)
        ImageView select;
        @BindView(R.id.category_name)
        TextView categoryName;
        @BindView(R.id.ll_group_category_item)
        LinearLayout llCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface IGroupCategoryClickListener {
        void itemClick(GroupCategory.DataBean bean);
    }

    public void setClickListener(IGroupCategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
