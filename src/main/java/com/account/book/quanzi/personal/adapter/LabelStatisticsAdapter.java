/*
 * Adapter that shows one row per label statistics entity: the label name, the number of expenses
 * followed by a unit suffix, and the expense and income totals formatted through
 * DecimalFormatUtil. Each row's click hands the entity at that position to an optional listener.
 */
package com.account.book.quanzi.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.entity.LabelStatisticsEntity;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签统计adapter
 */


public class LabelStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LabelStatisticsEntity> labelList = new ArrayList<>();
    private Context context = null;
    private LabelStatisticsAdapter.OnItemClickListener onItemClickListener=null;

    /**
     * The given list is used directly, replacing the empty default, so it must not be null:
     * getItemCount reads its size.
     */
    public LabelStatisticsAdapter(Context context, List<LabelStatisticsEntity> list) {
        this.context = context;
        this.labelList = list;

    }

    /**
     * 添加 一个新的接口 用于监听数据
     */
    public interface OnItemClickListener {
        /**
         * Receives the clicked entity and the adapter position it was bound at.
         */
        void onItemClick(LabelStatisticsEntity entity, int position);
    }

    /**
     * 对外开放一个方法
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new DataViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.label_statistics_item, parent, false));
        return holder;

    }

    /**
     * Every row uses the same DataViewHolder type, so the cast always holds; all four texts are
     * reset on each bind, so recycled rows keep nothing from earlier entities.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ((DataViewHolder) holder).labelView.setText(labelList.get(position).getName());
        ((DataViewHolder) holder).countView.setText(labelList.get(position).getExpense_count() + "笔");
        ((DataViewHolder) holder).expenseView.setText(DecimalFormatUtil.format(labelList.get(position).getExpense()));
        ((DataViewHolder) holder).incomeView.setText(DecimalFormatUtil.format(labelList.get(position).getIncome()));

        ((DataViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 当点击的时候 如果接受数据的 接口不等于null 那么将会调用相应的方法
                // 就必须接受他传送过来的数据
                if (onItemClickListener != null) {
                    // position is the one captured when the row was bound, so the entity is looked
                    // up again at click time from the current list.
                    onItemClickListener.onItemClick(labelList.get(position),position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return labelList.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets text and the
     * click listener.
     */
    class DataViewHolder extends RecyclerView.ViewHolder {
        private TextView labelView;
        private RelativeLayout itemLayout;
        private TextView countView;
        private TextView incomeView;
        private TextView expenseView;

        public DataViewHolder(View view) {
            super(view);

            itemLayout=(RelativeLayout) view.findViewById(R.id.label_item);
            labelView = (TextView) view.findViewById(R.id.text_label);
            countView = (TextView) view.findViewById(R.id.text_count);
            incomeView = (TextView) view.findViewById(R.id.text_income);
            expenseView = (TextView) view.findViewById(R.id.text_expense);
        }
    }
}
