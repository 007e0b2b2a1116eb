/*
 * Holds one label row's texts in public fields that a layout binds to directly. setData sums the
 * cost of the label's entries and counts them.
 */
package com.account.book.quanzi.personal.statistics.viewmodel.item;

import android.databinding.ObservableField;

import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.statistics.model.SingleClassifyLabelData;
import com.account.book.quanzi.utils.DecimalFormatUtil;

/**
 * One label row of a category's month page: the label, the total of its entries and their count.
 */
public class SingleClassifyLabelVM {

    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> cost = new ObservableField<>();
    public final ObservableField<String> count = new ObservableField<>();

    public void setData(SingleClassifyLabelData data) {
        // An empty entry list gives a total of 0 and "0笔".
        double total = 0;
        for (ExpenseEntity entity : data.getEntities()) {
            // Costs are added with their sign.
            total += entity.getCost();
        }
        name.set(data.getName());
        // same texts as the ones measured for the column widths
        cost.set(DecimalFormatUtil.formatAmount(total));
        count.set(data.getEntities().size() + "笔");
    }
}
