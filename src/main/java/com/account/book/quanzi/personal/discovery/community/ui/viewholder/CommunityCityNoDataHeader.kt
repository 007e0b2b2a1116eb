/*
 * Inflates a header layout holding a go-push text and a split line. Tapping the text posts a
 * CommunityGoPushEvent on the default EventBus, so any registered subscriber does the handling.
 * showSplitLine controls whether the split line is shown.
 */
package com.account.book.quanzi.personal.discovery.community.ui.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.account.book.quanzi.R
import com.account.book.quanzi.base.BaseVH
import com.account.book.quanzi.personal.discovery.community.event.CommunityGoPushEvent
import com.account.book.quanzi.utils.delegateWithValue
import com.account.book.quanzi.utils.kt.setVisible
import org.greenrobot.eventbus.EventBus

class CommunityCityNoDataHeader(view: View) : BaseVH(view) {

  /**
   * Starts as false. The block given to delegateWithValue receives the value and shows or hides
   * the split line to match, looking the view up again each time.
   */
  var showSplitLine by delegateWithValue(false) { value ->
    val splitLine: View = itemView.findViewById(R.id.split_line)
    splitLine.setVisible(value)
  }

  init {
    val goPush = itemView.findViewById<TextView>(R.id.tv_go_push)
    // The holder does nothing else on tap, and the event carries no data.
    goPush.setOnClickListener {
      EventBus.getDefault().post(CommunityGoPushEvent())
    }
  }

  companion object {
    fun create(parent: ViewGroup): CommunityCityNoDataHeader {
      return CommunityCityNoDataHeader(
          Inflater.inflate(parent, R.layout.header_community_city_nodata))
    }
  }
}
