/*
 * Binds the middle block of a post detail: the relative edit time and one action button. The
 * button deletes the post through the injected listener when the logged-in user created it.
 * Otherwise it opens the report screen for that post.
 */
package com.account.book.quanzi.personal.discovery.community.detail.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup

import com.account.book.quanzi.R
import com.account.book.quanzi.base.BaseVH
import com.account.book.quanzi.dao.LoginInfoDAO
import com.account.book.quanzi.personal.discovery.community.CommunityReportActivity
import com.account.book.quanzi.personal.discovery.community.detail.entity.CommunityDetailEntity
import com.account.book.quanzi.personal.discovery.community.ui.dialog.listener.CommunityDialogListener
import com.account.book.quanzi.utils.lazy
import com.account.book.quanzi.utils.kt.formatRelativeTime
import kotlinx.android.synthetic.main.middle_community_detail.view.*

class CommunityDetailMiddleViewHolder(
	view: View,
	private val communityDialogListener: CommunityDialogListener) : BaseVH(view) {

	companion object {
		@JvmStatic
		fun create(
			parent: ViewGroup,
			communityDialogListener: CommunityDialogListener
		): CommunityDetailMiddleViewHolder =
			CommunityDetailMiddleViewHolder(
				inflate(parent, R.layout.middle_community_detail),
				communityDialogListener
			)
	}

	// Read from stored login info on first use and then kept for the holder's life, so the id is
	// fetched only once per holder.
	private val userIdLazy = lazy {
		LoginInfoDAO(context).getLoginInfo().id
	}

	fun bindDetail(entity: CommunityDetailEntity) {
		itemView.tv_time.text = "编辑于：${entity.discussion.createTime.formatRelativeTime()}"
		// Ownership is decided by plain equality of the logged-in id and the post's creator id;
		// every other user gets the report action.
		if (getUserId() == entity.discussion.creatorId) {
			itemView.tv.text = "删除该贴"
			itemView.tv.setOnClickListener {
				communityDialogListener.deletePost(entity.discussion)
			}
		} else {
			itemView.tv.text = "举报该贴"
			itemView.tv.setOnClickListener {
				val intent = Intent(context, CommunityReportActivity::class.java)
				intent.putExtra("extra_report_id", entity.discussion.id)
				// The report screen receives the post id and report type 0 under these keys.
				intent.putExtra("extra_report_type", 0)
				context.startActivity(intent)
			}
		}
	}

	private fun getUserId() = userIdLazy.value

}
