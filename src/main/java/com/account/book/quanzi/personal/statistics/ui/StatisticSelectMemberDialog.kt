/*
 * Shows a titleless dialog holding a scrolling vertical list that is rebuilt from members on every
 * setMembers call. Each row loads a head image through HeadImageDAO and shows the name, coloured
 * when the row's user id equals selectedUserId. A click records that id, redraws the rows, tells
 * the listener and closes the dialog. Until setMembers is called the list is empty.
 */
package com.account.book.quanzi.personal.statistics.ui

import android.app.Dialog
import android.content.Context
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.view.LayoutInflater
import android.view.Window
import android.widget.LinearLayout
import android.widget.ScrollView
import com.account.book.quanzi.R
import com.account.book.quanzi.dao.HeadImageDAO
import com.account.book.quanzi.databinding.StatisticSelectMemberDialogItemBinding
import com.account.book.quanzi.personal.database.entity.MemberEntity
import com.account.book.quanzi.personal.statistics.interfaces.OnSelectMemberListener

/**
 * 统计--选择成员弹层: one row (head and name) per member of the book; picking a row hands its
 * user id on ("" for everyone) and closes the dialog.
 */
class StatisticSelectMemberDialog(context: Context) : Dialog(context) {

    private var members: List<MemberEntity> = emptyList()
    /**
     * "" stands for everyone; a member with a null user id is compared as "".
     */
    private var selectedUserId = ""
    private var selectMemberListener: OnSelectMemberListener? = null
    private val listLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        // Must come before setContentView, since Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(ScrollView(context).apply { addView(listLayout) })
    }

    fun setMembers(members: List<MemberEntity>, selectedUserId: String) {
        this.members = members
        this.selectedUserId = selectedUserId
        updateRows()
    }

    fun setSelectMemberListener(listener: OnSelectMemberListener) {
        selectMemberListener = listener
    }

    private fun updateRows() {
        // Cleared first, so repeated setMembers calls never stack rows.
        listLayout.removeAllViews()
        for (member in members) {
            val binding = DataBindingUtil.inflate<StatisticSelectMemberDialogItemBinding>(
                    LayoutInflater.from(context), R.layout.statistic_select_member_dialog_item, listLayout, false)
            // The "everyone" row shows the head of the book's owner (role 1)
            val headUserId = if (member.userId.isNullOrEmpty()) members.firstOrNull { it.role == 1 }?.userId else member.userId
            binding.userHeadView.loadHeadImage(HeadImageDAO.getHeadImageUrl(headUserId))
            binding.nameText.text = member.name
            // The picked member is marked by its name colour
            binding.nameText.setTextColor(Color.parseColor(if ((member.userId ?: "") == selectedUserId) "#f5a623" else "#000000"))
            binding.root.setOnClickListener {
                selectedUserId = member.userId ?: ""
                // Redrawn before dismissing, so the dialog shows the new pick if it is shown
                // again.
                updateRows()
                selectMemberListener?.selectMember(selectedUserId)
                dismiss()
            }
            listLayout.addView(binding.root)
        }
    }
}
