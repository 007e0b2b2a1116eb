/*
 * Shows a budget screen's categories in two sections, those with a budget and those without, each
 * under a title row, and lets the user add, edit or clear a category's budget. setCategories
 * rebuilds the row list, sums the category budgets and raises the total budget if the sum exceeds
 * it. Each add, edit or delete goes through a dialog or click handler, then removeCategory, which
 * saves the category, rebuilds the rows and posts a BudgetCategoryUpdateEvent. setTotalBudget
 * should be called before setCategories, because the overrun check compares against the stored
 * total.
 */
package com.account.book.quanzi.personal.buget.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.preference.PreferenceManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.account.book.quanzi.R
import com.account.book.quanzi.base.BaseDatabindingVH
import com.account.book.quanzi.dao.ZhugeApiManager
import com.account.book.quanzi.databinding.ItemBudgetCategoryAddedBinding
import com.account.book.quanzi.databinding.ItemBudgetCategoryNotAddedBinding
import com.account.book.quanzi.databinding.ItemBudgetCategoryTitleBinding
import com.account.book.quanzi.personal.buget.entity.BudgetCategoryTitleEntity
import com.account.book.quanzi.personal.buget.event.BudgetCategoryUpdateEvent
import com.account.book.quanzi.personal.buget.event.TotalBudgetUpdateEvent
import com.account.book.quanzi.personal.buget.view.BudgetCategoryDialog
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl
import com.account.book.quanzi.personal.database.entity.CategoryEntity
import com.account.book.quanzi.utils.CategoryColorUtils
import com.account.book.quanzi.utils.kt.formatBudget
import com.account.book.quanzi.utils.kt.isZeroBudget
import com.account.book.quanzi.utils.lazy
import com.account.book.quanzi.views.MessageDialog
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk25.coroutines.onClick

class BudgetCategoryAdapter(val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val tag = "BudgetCategoryAdapter"

    /**
     * Row kinds returned by getItemViewType and matched again in createItemViewHolder.
     */
    private val titleViewType = 0
    private val addedViewType = 1
    private val notAddedViewType = 2

    /**
     * Holds the display rows, with title entities mixed in among the real categories.
     */
    private var categoryList = arrayListOf<CategoryEntity>()

    private var totalBudget = 0.0
    /**
     * Sum of the budgets of the list last passed to setCategories, used to cap the dialog amount.
     */
    private var categoryBudgetSum = 0.0

    fun setTotalBudget(totalBudget: Double) {
        this.totalBudget = totalBudget
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = categoryList[position]
        return when {
            // Titles are checked first because a title entity is itself a CategoryEntity and has a
            // budget too.
            item is BudgetCategoryTitleEntity -> titleViewType
            item.budget.isZeroBudget() -> notAddedViewType
            else -> addedViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItemViewHolder(holder as BaseDatabindingVH, position)
    }

    /**
     * Any view type other than title or added falls through to the not-added layout.
     */
    fun createItemViewHolder(parent: ViewGroup?, viewType: Int): BaseDatabindingVH {
        return when (viewType) {
            titleViewType -> {
                val binding: ItemBudgetCategoryTitleBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_budget_category_title, parent, false)
                BaseDatabindingVH(binding.root).apply { this.binding = binding }
            }
            addedViewType -> {
                val binding: ItemBudgetCategoryAddedBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_budget_category_added, parent, false)
                BaseDatabindingVH(binding.root).apply { this.binding = binding }
            }
            else -> {
                val binding: ItemBudgetCategoryNotAddedBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_budget_category_not_added, parent, false)
                BaseDatabindingVH(binding.root).apply { this.binding = binding }
            }
        }
    }

    /**
     * The binding's class, not the view type, picks the branch, so it stays in step with
     * createItemViewHolder.
     */
    fun bindItemViewHolder(holder: BaseDatabindingVH?, position: Int) {
        val binding = holder?.binding
        val item = categoryList[position]
        when (binding) {
            is ItemBudgetCategoryTitleBinding -> {
                // Only title rows get the title binding, so this cast holds while the row list
                // comes from setCategories.
                item as BudgetCategoryTitleEntity
                binding.tvTitle.text = item.title
            }
            is ItemBudgetCategoryAddedBinding -> {
                CategoryColorUtils.bindCategoryView(categoryDao, binding.circleIcon, item.uuid)
                binding.tvName.text = item.name
                binding.tvBudget.text = "预算金额：${item.budget.formatBudget()}"

                // The click handlers capture this row's item, and each rebind replaces them.
                // Clearing the budget to 0.0 moves the category to the not-added section on
                // refresh.
                binding.tvDelete.onClick {
                    item.budget = 0.0
                    removeCategory(item)

                    ZhugeApiManager.zhugeTrack(mContext, "3.6_预算_删除分类预算")
                }

                binding.tvEdit.onClick {
                    showBudgetDialog(item, item.budget, false)
                }
            }
            is ItemBudgetCategoryNotAddedBinding -> {
                CategoryColorUtils.bindCategoryView(categoryDao, binding.circleIcon, item.uuid)
                binding.tvName.text = item.name

                binding.tvAdd.onClick {
                    showBudgetDialog(item, 0.0, true)
                }
            }
        }
        // Applies the binding changes now rather than on the next frame, so recycled rows do not
        // show stale data.
        binding?.executePendingBindings()
    }

    private fun showBudgetDialog(item: CategoryEntity, budget: Double, isAdd: Boolean) {
        val dialog = BudgetCategoryDialog(mContext)
        // The cap is what the total leaves unassigned, e.g. total 1000 with 600 already assigned
        // gives 400.
        dialog.setMaxBudget(totalBudget - categoryBudgetSum)
        dialog.setBudget(budget)
        dialog.show()
        dialog.setOnBudgetChangedListener {
            // Only a changed amount is saved and tracked, so confirming the same value causes no
            // write or event.
            if (it != item.budget) {
                item.budget = it
                removeCategory(item)

                /** 统计 **/
                ZhugeApiManager.zhugeTrack(dialog.context, if (isAdd) "3.6_预算_添加分类预算" else "3.6_预算_编辑分类预算",
                        "金额", it.toString())
            }
        }
    }

    /**
     * Writes the updated item through the DAO, then rebuilds the sections from the current rows
     * with the title rows removed, so the item moves to its new section.
     */
    private fun removeCategory(item: CategoryEntity) {
        categoryDao.updateCategory(item)
        setCategories(categoryList.filterNot { it is BudgetCategoryTitleEntity })
        EventBus.getDefault().post(BudgetCategoryUpdateEvent())
    }

    fun setCategories(categoryList: List<CategoryEntity>) {
        // Categories with a non-zero budget go into the added section. That section's title is
        // shown only when it has at least one category.
        val addedCategory = categoryList.filterNot { it.budget.isZeroBudget() }
        val tList = arrayListOf<CategoryEntity>()
        if (addedCategory.isNotEmpty()) {
            tList.add(BudgetCategoryTitleEntity("已添加"))
            tList.addAll(addedCategory)
        }

        // The not-added title is always added, even when no category lacks a budget.
        tList.add(BudgetCategoryTitleEntity("未添加"))
        tList.addAll(categoryList.filter { it.budget.isZeroBudget() })

        // The sum covers every entry passed in, including any title entities.
        var sum = 0.0
        categoryList.forEach {
            sum += it.budget
        }
        categoryBudgetSum = sum

        // If the category budgets exceed the total, the total is raised to match, e.g. total 500
        // with categories of 300 and 400 becomes 700, and listeners get the new value.
        if (categoryBudgetSum > totalBudget) {
            totalBudget = categoryBudgetSum
            EventBus.getDefault().post(TotalBudgetUpdateEvent(totalBudget))

            val isOverTotalBudget =
                    PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("isOverTotalBudget", false)
            // The stored preference flag limits the explanation dialog to the first overrun. Later
            // overruns still raise the total silently.
            if (!isOverTotalBudget) {
                PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("isOverTotalBudget", true).apply()
                val dialog = MessageDialog(mContext)
                dialog.setMessageText("分类预算之和不能超过总预算\n" +
                        "已为您将总预算修改为${totalBudget.formatBudget()}")
                dialog.setCommitText("知道了")
                dialog.show()
            }
        }

        // The list is swapped in and the whole view refreshed only after the sums and events above
        // are done.
        this.categoryList = tList
        notifyDataSetChanged()
    }

    /**
     * One DAO serves both icon binding and saving budget changes.
     */
    private val categoryDao by lazy {
        CategoryDAOImpl(mContext)
    }
}
