/*
 * Shows group categories in a management grid built on BaseAbsListAdapter. Each cell shows an
 * icon, a name and a delete button, which is visible only when the mode is not MODE_NORMAL.
 * Tapping delete sets the bean's status to 1 and saves it through AppUtil.saveCategory. On success
 * the activity's saveCategories(null) is called, the bean is removed from the list, and the grid
 * refreshes. setCategoryMode does not notify, so a new mode appears only after the next rebind.
 */
package com.account.book.quanzi.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.base.BaseAbsListAdapter;
import com.account.book.quanzi.base.BaseViewHolder;
import com.account.book.quanzi.entity.DefaultResponse;
import com.account.book.quanzi.group.activity.GroupCategoryManagerActivity;
import com.account.book.quanzi.group.entity.GroupCategory;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GroupCategoryEditAdapter extends BaseAbsListAdapter<GroupCategory.DataBean> {
    /**
     * Starts in normal mode, so delete buttons stay hidden until the mode is changed and the grid
     * rebinds.
     */
    private GroupCategoryManagerActivity.CategoryMode categoryMode = GroupCategoryManagerActivity.CategoryMode.MODE_NORMAL;
    GroupCategoryManagerActivity activity;

    public GroupCategoryEditAdapter(GroupCategoryManagerActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setCategoryMode(GroupCategoryManagerActivity.CategoryMode categoryMode) {
        this.categoryMode = categoryMode;
    }

    @Override
    public BaseViewHolder createViewHolder(int viewType) {
        return inflateViewHolder(viewType);
    }

    public ViewHolder inflateViewHolder(int viewType) {
        View view = View.inflate(context, R.layout.personal_category_manager_grid_item, null);
        ViewHolder viewHolder = new ViewHolder(view, this);
        // Views are bound here because the ViewHolder constructor does not bind them itself.
        ButterKnife.bind(viewHolder, view);
        return viewHolder;
    }

    class ViewHolder extends BaseViewHolder<GroupCategory.DataBean> {

        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.category_img)
        CircleBackgroundView categoryImg;
        @BindView(R.id.category_name)
        TextView categoryName;

        public ViewHolder(View view, BaseAbsListAdapter adapter) {
            super(view, adapter);
        }

        @Override
        public void bindData(final int position, GroupCategory.DataBean dataBean) {
            CategoryColorUtils.bindGroupCategory(categoryImg, dataBean);
            categoryName.setText(dataBean.getCategoryName());
            if (categoryMode == GroupCategoryManagerActivity.CategoryMode.MODE_NORMAL) {
                // INVISIBLE keeps the button's space, so cells are the same size in both modes.
                delete.setVisibility(View.INVISIBLE);
            } else {
                delete.setVisibility(View.VISIBLE);
            }
            // The position is captured when the row is bound and is used to find the bean when
            // delete is tapped.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    onDeleteClick(position, v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            super.bindData(position, dataBean);
        }

        final void onDeleteClick(int position, View v) {
            deleteCategory(position);
        }

        private void deleteCategory(final int position) {
            // The bean is looked up by position when tapped; the removal after saving is done by
            // object, so it does not depend on that index staying valid.
            final GroupCategory.DataBean bean = GroupCategoryEditAdapter.this.getDataList().get(position);
            // Status 1 is set on the bean before it is sent with the save request.
            bean.setStatus(1);
            AppUtil.saveCategory(activity, bean, new BaseObserver<DefaultResponse>() {
                @Override
                public void onSuccess(DefaultResponse bills) {
                    // Runs only after the server accepts the save: the activity is told first,
                    // then the local list drops the bean and the grid redraws.
                    activity.saveCategories(null);
                    GroupCategoryEditAdapter.this.getDataList().remove(bean);
                    GroupCategoryEditAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }
}
