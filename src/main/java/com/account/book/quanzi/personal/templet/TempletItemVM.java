/*
 * View model for one template item, exposing observable price, remark, visibility and selection
 * state to data binding.
 */
package com.account.book.quanzi.personal.templet;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.account.book.quanzi.utils.DecimalFormatUtil;

public class TempletItemVM {
    public final ObservableField<String> price = new ObservableField<>();
    public final ObservableField<String> remarkText = new ObservableField<>();
    public final ObservableBoolean selected = new ObservableBoolean();
    public final ObservableBoolean remarkVisible = new ObservableBoolean();

    public void bind(TempletEntity data) {
        // The price text is the yuan sign followed by the formatted cost.
        price.set("¥" + DecimalFormatUtil.format(data.getCost()));
        // An empty or null remark only hides the remark view.
        if (TextUtils.isEmpty(data.getRemark())) {
            remarkVisible.set(false);
        } else {
            remarkVisible.set(true);
            // Hash characters in the remark are shown as spaces.
            remarkText.set(data.getRemark().replace("#", " "));
        }
    }

    public void setSelected(boolean select) {
        selected.set(select);
    }
}
