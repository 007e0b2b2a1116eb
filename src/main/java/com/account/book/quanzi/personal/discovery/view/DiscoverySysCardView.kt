/*
 * Builds a vertical list inside ll_content with one inflated row for each item of a
 * DiscoverySysCard. Each row shows an icon, a name, an optional message and a red-dot badge, and
 * the badge is driven by RedDotManager under a key built from the item's id. Tapping a row posts a
 * DiscoveryPushEvent with the item's URL and clears that red dot if it is showing. The tap then
 * sends analytics events to both trackers. setData can be called again, because it first removes
 * the rows from the previous call.
 */
package com.account.book.quanzi.personal.discovery.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.account.book.quanzi.Config.PushConfig
import com.account.book.quanzi.R
import com.account.book.quanzi.dao.SensorsApiManager
import com.account.book.quanzi.dao.ZhugeApiManager
import com.account.book.quanzi.personal.discovery.event.DiscoveryPushEvent
import com.account.book.quanzi.personal.discovery.model.DiscoverySysCard
import com.account.book.quanzi.personal.utils.reddot.RedDotManager
import com.account.book.quanzi.utils.MyLog
import com.account.book.quanzi.utils.imgloader.CommonImageLoader
import com.account.book.quanzi.utils.kt.getScreenWidth
import com.account.book.quanzi.utils.kt.setVisible
import com.account.book.quanzi.utils.kt.show
import com.account.book.quanzigrowth.R as GrowthR
import kotlinx.android.synthetic.main.discovery_sys_card.view.*
import org.greenrobot.eventbus.EventBus

class DiscoverySysCardView(context: Context) : LinearLayout(context) {

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.discovery_sys_card, this, false) as ConstraintLayout
        view.layoutParams = ConstraintLayout.LayoutParams(context.getScreenWidth(), ConstraintLayout.LayoutParams.WRAP_CONTENT)
        addView(view)
    }

    fun setData(sysCard: DiscoverySysCard) {
        // Clearing first makes a repeated setData call rebuild the list instead of adding a second
        // copy of every row.
        ll_content.removeAllViews()
        sysCard.cardItems.forEachIndexed { index, item ->
            MyLog.verbose("DiscoverySysCardView", "index: $index, item: $item")
            val itemView = LayoutInflater.from(ll_content.context).inflate(R.layout.discovery_sys_card_item_layout, ll_content, false)

            // The divider is hidden only on the first row, so lines appear between rows. For
            // example, three items give two visible dividers.
            itemView.findViewById<View>(GrowthR.id.split_line).setVisible(index != 0)
            CommonImageLoader.getInstance().display(item.icon, itemView.findViewById<View>(GrowthR.id.iv_icon) as ImageView)

            (itemView.findViewById<View>(GrowthR.id.tv_name) as TextView).text = item.name

            (itemView.findViewById<View>(GrowthR.id.tv_message) as TextView).apply {
                // The message view is shown and filled only when the message is non-null and
                // non-empty. Otherwise it keeps whatever visibility the row layout gives it.
                if (item.message?.isNotEmpty() == true) {
                    show()
                    text = item.message
                }
            }

            val badge = itemView.findViewById<View>(GrowthR.id.iv_badge) as ImageView
            // The badge follows the red-dot state for the key "discovery_item_" plus the item's
            // id. The click handler clears this same key, so the two strings must stay identical.
            RedDotManager.observe("discovery_item_" + item.id) {
                badge.setVisible(it)
            }

            itemView.setOnClickListener {
                EventBus.getDefault().post(DiscoveryPushEvent(item.url))
                // The red dot is cleared only when the badge is currently visible, so tapping a
                // row without a dot makes no clear call.
                if (badge.visibility == View.VISIBLE) {
                    RedDotManager.clear("discovery_item_" + item.id)
                }

                // Items are matched to analytics events by comparing their URL with fixed index
                // positions in PushConfig.pushUrlPatterns. Each check runs independently of the
                // others.
                if (item.url == PushConfig.pushUrlPatterns[29]) {
                    //分享
                    SensorsApiManager.sensorsTrack("qz_discovery_share", null, null)
                }

                if (item.url == PushConfig.pushUrlPatterns[34]) {
                    //成就
                    SensorsApiManager.sensorsTrack("qz_discovery_achievements", null, null)
                }

                if (item.url == PushConfig.pushUrlPatterns[33]) {
                    //浪迹足迹
                    SensorsApiManager.sensorsTrack("qz_discovery_bill_map", null, null)
                }

                if (item.url == PushConfig.pushUrlPatterns[28]) {
                    //财务分析
                    SensorsApiManager.sensorsTrack("qz_discovery_financial_analysis", null, null)
                }

                // This case is matched by the item's display name rather than by its URL, so
                // renaming the item stops this event from being sent.
                if (item.name == "月报"){
                    //月报
                    SensorsApiManager.sensorsTrack("qz_discovery_month_report", null, null)
                }

                // This event is sent on every tap, and its name includes the item name, so every
                // item produces a different event name.
                ZhugeApiManager.zhugeTrack(context, "3.3_发现页卡片_${item.name}")
            }
            // Rows are appended in the same order as cardItems.
            ll_content.addView(itemView)
        }
    }
}
