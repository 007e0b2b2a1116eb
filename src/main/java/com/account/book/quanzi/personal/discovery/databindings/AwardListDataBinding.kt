package com.account.book.quanzi.personal.discovery.databindings

import android.app.Dialog
import android.databinding.BindingAdapter
import android.databinding.DataBindingUtil
import android.support.v7.widget.GridLayout
import android.view.LayoutInflater
import android.view.Window

import com.account.book.quanzi.R
import com.account.book.quanzi.databinding.DialogAwardDetailBinding
import com.account.book.quanzi.databinding.ItemAwardListBinding
import com.account.book.quanzi.personal.discovery.model.AwardEntity
import com.account.book.quanzi.personal.discovery.viewmodel.AwardItemVM

/**
 * One cell per award; a tap opens the award's detail dialog. Every bind rebuilds the cells.
 */
@BindingAdapter("awards")
fun bindAwards(grid: GridLayout, awards: List<AwardEntity>?) {
    grid.removeAllViews()
    val inflater = LayoutInflater.from(grid.context)
    awards?.forEach { award ->
        val vm = AwardItemVM(award)
        val binding = DataBindingUtil.inflate<ItemAwardListBinding>(inflater, R.layout.item_award_list, grid, false)
        binding.setViewModel(vm)
        binding.executePendingBindings()
        binding.root.setOnClickListener {
            val dialog = Dialog(grid.context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val detail = DataBindingUtil.inflate<DialogAwardDetailBinding>(inflater, R.layout.dialog_award_detail, null, false)
            detail.setViewModel(vm)
            detail.executePendingBindings()
            detail.closeLayout.setOnClickListener { dialog.dismiss() }
            dialog.setContentView(detail.root)
            dialog.show()
        }
        grid.addView(binding.root)
    }
}
