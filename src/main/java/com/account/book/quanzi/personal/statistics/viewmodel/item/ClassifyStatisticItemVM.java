/*
 * Holds one category row's three display strings in observable fields that a layout binds. bind
 * fills them from a Statistics item and can be called again to overwrite them when the row is
 * reused.
 */
package com.account.book.quanzi.personal.statistics.viewmodel.item;

import android.databinding.ObservableField;

import com.account.book.quanzi.entity.Statistics;
import com.account.book.quanzi.utils.DecimalFormatUtil;

/**
 * One row of the category statistics: the category's name, its amount, and its share with the
 * number of entries.
 */
public class ClassifyStatisticItemVM {

    private final ObservableField<String> name = new ObservableField<>();
    private final ObservableField<String> cost = new ObservableField<>();
    private final ObservableField<String> count = new ObservableField<>();

    public ObservableField<String> getName() {
        return name;
    }

    public ObservableField<String> getCost() {
        return cost;
    }

    public ObservableField<String> getCount() {
        return count;
    }

    public void bind(Statistics statistic) {
        name.set(statistic.getName());
        cost.set(DecimalFormatUtil.formatDecimal(statistic.getCast()));
        // shares under 1% show as "<1", as the member rows do
        String per = statistic.getPer() < 1 ? "<1" : DecimalFormatUtil.formatDecimal(statistic.getPer());
        // With a share of 0.4 and 3 entries, the text is "<1% 3笔". A share of exactly 0 also shows
        // "<1".
        count.set(per + "% " + statistic.getExpenseCount() + "笔");
    }
}
