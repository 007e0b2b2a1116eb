/*
 * Adds one selectable tag view per category to a StatisticFlowLayout through a data-binding
 * attribute. Each tag is a small centered TextView whose background and text color come from
 * selectors, so its look follows its selected state. A tap flips that state and reports the new
 * value to the layout's clickItemListener.
 */
@file:JvmName("StatisticExpensensFilterDialogDataBindingKt")

package com.account.book.quanzi.personal.statistics.databindings

import android.content.Context
import android.databinding.BindingAdapter
import android.view.Gravity
import android.widget.TextView
import com.account.book.quanzi.R
import com.account.book.quanzi.personal.database.entity.CategoryEntity
import com.account.book.quanzi.personal.statistics.ui.StatisticFlowLayout
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk25.coroutines.onClick

private fun Context.createFilterItemView(s: String): TextView {
    return TextView(this).apply {
        gravity = Gravity.CENTER
        // The tag has a fixed 27dp height and 14dp padding on each side.
        height = dip(27)
        backgroundResource = R.drawable.selector_statistic_filter_item_bg
        setTextColor(resources.getColorStateList(R.color.selector_statistic_filter_item_text))
        textSize = 12f
        setPadding(context.dip(14), 0, context.dip(14), 0)
        text = s
    }
}

@BindingAdapter("filterCategories")
fun StatisticFlowLayout?.setFilterCategories(list: ArrayList<CategoryEntity>?) {
    if (this == null || list == null) return

    list.forEach {
        val name = it.name
        val tagView = context.createFilterItemView(name)
        // The tag holds the category uuid rather than the name.
        tagView.tag = it.uuid
        tagView.onClick {
            // The selection state lives on the view itself, and the listener receives only the new
            // state, not which category changed.
            tagView.isSelected = !tagView.isSelected
            clickItemListener?.invoke(tagView.isSelected)
        }
        addView(tagView)
    }
}
