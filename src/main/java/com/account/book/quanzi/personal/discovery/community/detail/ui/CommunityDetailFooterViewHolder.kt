/*
 * Binds the bottom row of the detail list. With zero comments it shows an empty-state block.
 * Otherwise it shows a tappable comment count that posts a CommunityDetailChangeTabEvent with
 * position 1 on the default EventBus. In both cases it passes the tab value to setHeight on
 * view_black.
 */
package com.account.book.quanzi.personal.discovery.community.detail.ui

import android.view.View
import android.view.ViewGroup
import com.account.book.quanzi.R
import com.account.book.quanzi.base.BaseVH
import com.account.book.quanzi.personal.discovery.community.detail.event.CommunityDetailChangeTabEvent
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity
import com.account.book.quanzi.utils.kt.gone
import com.account.book.quanzi.utils.kt.setHeight
import com.account.book.quanzi.utils.kt.show
import kotlinx.android.synthetic.main.footer_community_detail.view.*
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

/**
 * 社区详情页Footer
 */

class CommunityDetailFooterViewHolder(view: View) : BaseVH(view) {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): CommunityDetailFooterViewHolder {
            return CommunityDetailFooterViewHolder(BaseVH.inflate(parent, R.layout.footer_community_detail))
        }
    }

    /**
     * 根据数据源变化界面
     */
    fun setData(entity: CommunityEntity, tab:Int) {
        // Both branches set both blocks, so a recycled holder never keeps the previous entity's
        // state.
        if (entity.commentNum == 0) {
            itemView.rl_comment_count.gone()
            itemView.rl_no_data.show()
        } else {
            itemView.rl_comment_count.show()
            itemView.rl_no_data.gone()
            itemView.tv_comment_count.text = "查看全部${entity.commentNum}条评论"
            itemView.rl_comment_count.setOnClickListener {
                EventBus.getDefault().post(CommunityDetailChangeTabEvent(1))
            }
        }
        // Runs whatever the comment count is.
        itemView.view_black.setHeight(tab)
    }
}
