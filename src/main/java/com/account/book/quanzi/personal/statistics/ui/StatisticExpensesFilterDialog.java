/*
 * Runs a full-width filter dialog pinned to the top of the screen. Its view model loads the book's
 * categories when the dialog is constructed, and the bound layout shows them as chips in two
 * StatisticFlowLayouts. The picked categories live only in the chips' selected state. The dialog
 * keeps the two "select all" boxes in step with that state. Reset clears everything without
 * telling the listener. Finish collects the picked uuids, expense group first, then income, passes
 * them to the listener and dismisses the dialog.
 */
package com.account.book.quanzi.personal.statistics.ui;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.account.book.quanzi.R;
import com.account.book.quanzi.databinding.DialogStatisticExpensesFilterBinding;
import com.account.book.quanzi.personal.statistics.viewmodel.StatisticExpensesFilterDialogVM;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 流水统计--分类筛选弹层: expense and income categories as chips, each group with a "select all"
 * box. Finish hands on the uuids of the picked categories, or null when none is picked.
 */
public class StatisticExpensesFilterDialog extends Dialog {

    /**
     * Built in the constructor, so the categories are read from the database before the dialog is
     * shown.
     */
    private final StatisticExpensesFilterDialogVM viewModel;
    private DialogStatisticExpensesFilterBinding binding;
    /**
     * Optional; without it, finish only dismisses.
     */
    private Function1<ArrayList<String>, Unit> onFilterSelectedListener;

    public StatisticExpensesFilterDialog(Activity context, int themeResId, String bookId) {
        super(context, themeResId);
        viewModel = new StatisticExpensesFilterDialogVM(context, bookId);
    }

    public void setOnFilterSelectedListener(Function1<ArrayList<String>, Unit> listener) {
        onFilterSelectedListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_statistic_expenses_filter, null, false);
        setContentView(binding.getRoot());
        binding.setViewModel(viewModel);
        // Applies the bindings at once rather than on the next frame, so the views are filled
        // before the listeners below are set.
        binding.executePendingBindings();

        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.TOP);
        }

        // A box click pushes its new checked state onto every chip of its group.
        binding.cbExpense.setOnClickListener(v -> selectAll(binding.flowExpense, binding.cbExpense.isChecked()));
        binding.cbIncome.setOnClickListener(v -> selectAll(binding.flowIncome, binding.cbIncome.isChecked()));
        // a chip keeps its group's box checked only while every chip of the group is picked
        binding.flowExpense.setClickItemListener(selected -> {
            binding.cbExpense.setChecked(allSelected(binding.flowExpense));
            return Unit.INSTANCE;
        });
        binding.flowIncome.setClickItemListener(selected -> {
            binding.cbIncome.setChecked(allSelected(binding.flowIncome));
            return Unit.INSTANCE;
        });
        // Reset changes selection only; the dialog stays open and the listener is not called.
        binding.tvReset.setOnClickListener(v -> {
            selectAll(binding.flowExpense, false);
            selectAll(binding.flowIncome, false);
            binding.cbExpense.setChecked(false);
            binding.cbIncome.setChecked(false);
        });
        binding.tvFinish.setOnClickListener(v -> {
            ArrayList<String> uuids = new ArrayList<>();
            addSelected(binding.flowExpense, uuids);
            addSelected(binding.flowIncome, uuids);
            if (onFilterSelectedListener != null) {
                // An empty pick is passed as null, never as an empty list.
                onFilterSelectedListener.invoke(uuids.isEmpty() ? null : uuids);
            }
            dismiss();
        });
    }

    private void selectAll(StatisticFlowLayout layout, boolean selected) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setSelected(selected);
        }
    }

    private boolean allSelected(StatisticFlowLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (!layout.getChildAt(i).isSelected()) {
                return false;
            }
        }
        // A group with no chips counts as not fully selected, so its box stays unchecked.
        return layout.getChildCount() > 0;
    }

    /**
     * Each chip holds its category's uuid in its tag.
     */
    private void addSelected(StatisticFlowLayout layout, ArrayList<String> uuids) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // A picked chip without a tag adds nothing.
            if (child.isSelected() && child.getTag() != null) {
                uuids.add(child.getTag().toString());
            }
        }
    }
}
