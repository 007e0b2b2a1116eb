/*
 * Renders the community card on the discovery page and handles taps on it. `bind` fills in the
 * icon and name, and shows a round avatar when one exists. It then asks `RedDotManager` whether
 * the "discovery_community" dot is pending and shows that dot on the avatar or on the badge. The
 * click listener set in `init` reads those same dot views later. A tourist login gets the login
 * dialog instead. Otherwise the listener opens `CommunityHomeActivity`, reports analytics
 * according to whether a dot was visible, and dismisses the dot if one was.
 */
package com.account.book.quanzi.personal.discovery.view

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.account.book.quanzi.R
import com.account.book.quanzi.dao.SensorsApiManager
import com.account.book.quanzi.dao.ZhugeApiManager
import com.account.book.quanzi.databindings.ImageViewDataBinding
import com.account.book.quanzi.personal.discovery.community.CommunityHomeActivity
import com.account.book.quanzi.personal.discovery.model.DiscoveryQZCommunityCard
import com.account.book.quanzi.personal.utils.reddot.RedDotManager
import com.account.book.quanzi.tourist.LoginDialog
import com.account.book.quanzi.tourist.TouristModel
import com.account.book.quanzi.utils.MyLog
import com.account.book.quanzi.utils.imgloader.CommonImageLoader
import com.account.book.quanzi.utils.kt.gone
import com.account.book.quanzi.utils.kt.isVisible
import com.account.book.quanzi.utils.kt.show
import com.account.book.quanzi.utils.lazy
import kotlinx.android.synthetic.main.discovery_qz_community_view.view.*

class DiscoveryQZCommunityViewHolder(val context: Context, view: View)
    : DiscoveryViewHolder(view) {

    companion object {
        @JvmStatic
        fun createViewHolder(parent: ViewGroup, context: Context): DiscoveryQZCommunityViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(
                            R.layout.discovery_qz_community_view,
                            parent,
                            false
                    )
            return DiscoveryQZCommunityViewHolder(context, view)
        }
    }

    // Built lazily, so the dialog is only created the first time a tourist taps the card.
    private val loginDialog: LoginDialog by lazy { LoginDialog(context) }

    init {
        itemView.setOnClickListener {
            if (TouristModel.isTouristLogin(context)) {
                loginDialog.show()
            } else {
                context.startActivity(Intent(context, CommunityHomeActivity::class.java).apply {
                    MyLog.info("bbssss", "open")
                    SensorsApiManager.sensorsTrack("qz_discovery_bbs", null, null)
                    putExtra(CommunityHomeActivity.KEY_FROM_DISCOVERY, true)
                })
                // The dot views still hold the result of the last `checkRedDot` from `bind`. So at
                // tap time their visibility is how the handler tells whether a dot was shown.
                // Neither visible leads to the "no" branch.
                if (!itemView.iv_head_red_dot.isVisible() && !itemView.iv_badge.isVisible()) {
                    ZhugeApiManager.zhugeTrack(context,"4.4_发现页卡片_圈子社区","红点","无")
                    SensorsApiManager.sensorsTrack("qz_4_4_discovery_bbs",arrayOf("red"),arrayOf("no"))
                } else {
                    // The dot is cleared only when one was actually visible, and the tracking then
                    // reports "yes".
                    RedDotManager.dismissRedDot("discovery_community")
                    ZhugeApiManager.zhugeTrack(context,"4.4_发现页卡片_圈子社区","红点","有")
                    SensorsApiManager.sensorsTrack("qz_4_4_discovery_bbs",arrayOf("red"),arrayOf("yes"))
                }
            }
        }
    }

    fun bind(card: DiscoveryQZCommunityCard) {
        CommonImageLoader.getInstance().display(card.icon, itemView.iv_icon)
        itemView.tv_name.text = card.name

        // `isNullOrEmpty` treats a null avatar and an empty one the same way: the head view is
        // hidden.
        val hasAvatar = !card.avatar.isNullOrEmpty()
        if (hasAvatar) {
            itemView.iv_head.show()
            ImageViewDataBinding.loadCircleImage(itemView.iv_head, card.avatar)
        } else {
            itemView.iv_head.gone()
        }

        // The red dot sits on the avatar when there is one, otherwise the badge is used
        RedDotManager.checkRedDot("discovery_community") {
            if (it) {
                if (hasAvatar) {
                    itemView.iv_head_red_dot.show()
                    itemView.iv_badge.gone()
                } else {
                    itemView.iv_badge.show()
                    itemView.iv_head_red_dot.gone()
                }
            } else {
                // Both views are hidden when no dot is pending, so a recycled holder does not keep
                // the dot state of the previous card.
                itemView.iv_badge.gone()
                itemView.iv_head_red_dot.gone()
            }
        }
    }
}
