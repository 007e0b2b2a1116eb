/*
 * Custom LinearLayout that shows one inflated item per template and lets the user toggle a single
 * selection. setData stores the list, and rebuildItems recreates every child with a TempletItemVM,
 * text colours and an account icon. A click goes to onItemClick, which calls setSelect to recolour
 * all children and then tells the listener. Child i must stay in step with templets entry i.
 */
package com.account.book.quanzi.personal.templet;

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
import com.account.book.quanzi.personal.controller.AccountAttributeController;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

public class TempletLayout extends LinearLayout {
    private OnSelectTempletListener listener;
    /**
     * Kept in the same order as the child views; setSelect looks entries up by child index.
     */
    private List<TempletEntity> templets = new ArrayList<>();
    private IAccountDAO accountDao;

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

    public void setData(List<TempletEntity> data) {
        // Stored by reference, then every child is rebuilt, which also drops any previous
        // selection highlight.
        templets = data;
        rebuildItems();
    }

    private void rebuildItems() {
        // A fresh DAO is created on each rebuild and used below to look up each template's
        // account.
        accountDao = new AccountDAOImpl(getContext());
        removeAllViews();
        for (int i = 0; i < templets.size(); i++) {
            // A final copy, so that each item's click listener keeps its own index.
            final int position = i;
            TempletEntity t = templets.get(i);
            ItemTempletBinding view = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_templet, this, false);
            final TempletItemVM vm = new TempletItemVM();
            vm.bind(t);
            TextView tvTitle = view.tvTitle;
            // Caps the title width at the measured width of a four-character sample string in the
            // title's own font.
            tvTitle.setMaxWidth((int) tvTitle.getPaint().measureText("啊啊啊啊"));
            view.setViewModel(vm);
            // Only the last item gets 10dp left and right margins.
            if (i == templets.size() - 1) {
                //set last item's margins
                ((LayoutParams) view.getRoot().getLayoutParams()).setMargins(DisplayUtil.dip2px(getContext(), 10), 0, DisplayUtil.dip2px(getContext(), 10), 0);
            }
            view.getRoot().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(vm, position, t, v);
                }
            });
            // The binding is stored as the root's tag so that setSelect can get it back from the
            // child view.
            view.getRoot().setTag(view);

            //按是否填写金额和备注设置文字颜色
            TextView tvSubtitle = view.tvSubtitle;
            // Grey when the amount is zero and darker grey when it is filled; these colours must
            // match the unselected branch of setSelect.
            if (DecimalFormatUtil.isZero(t.getCost())) {
                tvSubtitle.setTextColor(Color.parseColor("#FF999999"));
            } else {
                tvSubtitle.setTextColor(Color.parseColor("#FF777777"));
            }
            if (TextUtils.isEmpty(t.getRemark())) {
                tvTitle.setTextColor(Color.parseColor("#FF999999"));
            } else {
                tvTitle.setTextColor(Color.parseColor("#FF777777"));
            }
            //控制账户的图标
            if (!TextUtils.isEmpty(t.getAccountId())) {
                // queryById returns a plain object that is cast here; a missing account falls back
                // to the no-account icon, as does an empty accountId.
                AccountEntity account =
                        (AccountEntity) accountDao.queryById(t.getAccountId());
                if (account != null) {
                    AccountAttributeController.loadIcon(account, view.ivIcon);
                } else {
                    view.ivIcon.setImageResource(R.drawable.no_select_account);
                }
            } else {
                view.ivIcon.setImageResource(R.drawable.no_select_account);
            }

            addView(view.getRoot());
        }
    }

    void onItemClick(TempletItemVM vm, int position, TempletEntity t, View view) {
        // Tapping the selected item clears the selection, because -1 matches no child index;
        // tapping any other item selects it and deselects the rest.
        if (vm.selected.get()) {
            setSelect(-1);
            if (listener != null) {
                listener.onUnselectTemplet();
            }
        } else {
            setSelect(position);
            if (listener != null) {
                listener.onSelectTemplet(position, t);
            }
        }
    }

    public void setSelect(int index) {
        MyLog.verbose("TempletLayout", "setSelect: " + index);
        for (int i = 0; i < getChildCount(); i++) {
            // Assumes every child was added by rebuildItems with its binding as the tag.
            ItemTempletBinding binding = (ItemTempletBinding) getChildAt(i).getTag();
            binding.getViewModel().setSelected(i == index);
            TempletEntity entity = templets.get(i);
            TextView tvSubtitle = binding.tvSubtitle;
            TextView tvTitle = binding.tvTitle;
            // The selected item gets the highlight colour on both texts; the others go back to the
            // fill-based colours set in rebuildItems.
            if (i == index) {
                tvSubtitle.setTextColor(Color.parseColor("#FFF8A808"));
                tvTitle.setTextColor(Color.parseColor("#FFF8A808"));
            } else {
                if (DecimalFormatUtil.isZero(entity.getCost())) {
                    tvSubtitle.setTextColor(Color.parseColor("#FF999999"));
                } else {
                    tvSubtitle.setTextColor(Color.parseColor("#FF777777"));
                }

                if (TextUtils.isEmpty(entity.getRemark())) {
                    tvTitle.setTextColor(Color.parseColor("#FF999999"));
                } else {
                    tvTitle.setTextColor(Color.parseColor("#FF777777"));
                }
            }
        }
    }

}
