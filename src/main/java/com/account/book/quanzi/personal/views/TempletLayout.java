/*
 * Shows a list of templates as data-bound child views of this LinearLayout and keeps at most one
 * of them selected. setData stores the list and rebuilds every child, each with its own
 * TempletItemVM. The binding is stored as the child's tag so setSelect can reach the view model
 * and text views by index. Clicking an item toggles its selection through setSelect and reports
 * the change to the optional listener.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.databinding.ItemTempletBinding;
import com.account.book.quanzi.personal.entity.TempletEntity;
import com.account.book.quanzi.personal.viewmodel.TempletItemVM;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板显示组件
 */
public class TempletLayout extends LinearLayout {

    /**
     * After each rebuild its indexes match the child view indexes, which setSelect relies on.
     */
    private List<TempletEntity> templets = new ArrayList<>();// 模板列表

    OnSelectTempletListener listener;// 监听器

    public TempletLayout(Context context) {
        this(context, null);
    }

    public TempletLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TempletLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSelectTempletListener(OnSelectTempletListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list itself rather than a copy, and discards all existing item views before
     * recreating them, so any earlier selection is lost.
     */
    public void setData(List<TempletEntity> data) {
        this.templets = data;
        rebuildItems();
    }

    /**
     * 构建所有item
     */
    private void rebuildItems() {
        removeAllViews();
        for(int i = 0;i<templets.size();i++) {
            final int position = i;
            final TempletEntity entity = templets.get(i);
            final ItemTempletBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_templet, this, false);
            final TempletItemVM viewModel = new TempletItemVM(getContext());
            viewModel.bindEntity(entity);
            // 限制文字最大宽度
            TextView tv = itemBinding.tvRemark;
            // The remark view is capped at the width of four sample full-width characters in its
            // own paint, so a long remark cannot widen the item past that.
            int maxW = (int) tv.getPaint().measureText("啊啊啊啊");
            tv.setMaxWidth(maxW);

            itemBinding.setVm(viewModel);

            // Only the last item gets 10dp left and right margins. The params are LinearLayout
            // ones because the item was inflated against this layout without being attached.
            if (i == templets.size() - 1) {
                LinearLayout.LayoutParams flp = (LayoutParams) itemBinding.getRoot().getLayoutParams();
                flp.setMargins(DisplayUtil.dip2px(getContext(), 10.0F), 0, DisplayUtil.dip2px(getContext(), 10.0F), 0);
            }

            itemBinding.getRoot().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected item clears every selection, since setSelect(-1)
                    // matches no index. Tapping any other item selects it alone.
                    if (viewModel.selected.get()) {
                        setSelect(-1);
                        if (listener != null) {
                            listener.onUnselectTemplet();
                        }
                    } else {
                        setSelect(position);
                        if (listener != null) {
                            listener.onSelectTemplet(position, entity);
                        }
                    }
                }
            });
            itemBinding.getRoot().setTag(itemBinding);
            TextView tvAmount = itemBinding.tvAmount;
            TextView tvRemark = itemBinding.tvRemark;
            // A zero cost and an empty remark each get the muted color and other values the normal
            // one. setSelect reapplies these same rules to unselected items.
            if (DecimalFormatUtil.isZero(entity.getCost())) {
                tvAmount.setTextColor(Color.parseColor("#FF999999"));
            } else {
                tvAmount.setTextColor(Color.parseColor("#FF777777"));
            }
            if (TextUtils.isEmpty(entity.getRemark())) {
                tvRemark.setTextColor(Color.parseColor("#FF999999"));
            } else {
                tvRemark.setTextColor(Color.parseColor("#FF777777"));
            }
            addView(itemBinding.getRoot());
        }
    }

    /**
     * 设置选中项
     */
    public void setSelect(int position) {
        // Position -1 or any value outside the child range leaves every item unselected.
        MyLog.debug("TempletLayout", "setSelect: " + position);
        for (int i = 0; i < getChildCount(); i++) {
            ItemTempletBinding binding = (ItemTempletBinding) getChildAt(i).getTag();
            binding.getVm().setSelected(i == position);
            // Requires the list to still hold one entry per child, as built by the last
            // rebuildItems.
            TempletEntity entity = templets.get(i);
            TextView tvAmount = binding.tvAmount;
            TextView tvRemark = binding.tvRemark;
            // The selected item shows both texts in the selection color, whatever its cost or
            // remark.
            if (i == position) {
                tvAmount.setTextColor(Color.parseColor("#FFF8A808"));
                tvRemark.setTextColor(Color.parseColor("#FFF8A808"));
            } else {
                if (DecimalFormatUtil.isZero(entity.getCost())) {
                    tvAmount.setTextColor(Color.parseColor("#FF999999"));
                } else {
                    tvAmount.setTextColor(Color.parseColor("#FF777777"));
                }
                if (TextUtils.isEmpty(entity.getRemark())) {
                    tvRemark.setTextColor(Color.parseColor("#FF999999"));
                } else {
                    tvRemark.setTextColor(Color.parseColor("#FF777777"));
                }
            }
        }
    }

    /** 选择模板监听器 */
    public interface OnSelectTempletListener {
        /**
         * Called after an unselected item is tapped, with its index and record.
         */
        void onSelectTemplet(int position, TempletEntity templetEntity);

        /**
         * Called after the selected item is tapped again and every item has been cleared.
         */
        void onUnselectTemplet();
    }
}
