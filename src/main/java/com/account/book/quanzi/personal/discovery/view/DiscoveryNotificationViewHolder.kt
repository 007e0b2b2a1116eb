/*
 * View holder for a discovery notification row with two actions. The close icon posts
 * DiscoveryCloseNotificationEvent and tracks the close. Tapping the row passes a fixed app URL to
 * PushUtil, posts the same event and tracks the open.
 */
package com.account.book.quanzi.personal.discovery.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.account.book.quanzi.R
import com.account.book.quanzi.dao.SensorsApiManager
import com.account.book.quanzi.personal.discovery.event.DiscoveryCloseNotificationEvent
import com.account.book.quanzi.utils.PushUtil

import org.greenrobot.eventbus.EventBus

class DiscoveryNotificationViewHolder(val context: Context, view: View) : DiscoveryViewHolder(view) {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, context: Context): DiscoveryNotificationViewHolder {
            // Inflated against the parent to get its layout params, with attachToRoot false
            // because the RecyclerView attaches the view itself.
            return DiscoveryNotificationViewHolder(context, LayoutInflater.from(parent.context).inflate(R.layout.discovery_notification, parent, false))
        }
    }

    init {

        // Listeners are set once here because neither action depends on bound data.
        itemView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            EventBus.getDefault().post(DiscoveryCloseNotificationEvent())

            SensorsApiManager.sensorsTrack("qz_4_5_notify_close")
        }

        itemView.setOnClickListener {
            PushUtil(context).handleUrl("qzzb://qufaya.com/setting/detail")

            EventBus.getDefault().post(DiscoveryCloseNotificationEvent())

            SensorsApiManager.sensorsTrack("qz_4_5_notify_open")
        }

    }

}
