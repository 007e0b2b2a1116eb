/*
 * Shows a community list's footer status: loading, no more data, failure with retry, or nothing.
 * showState picks which of three child views is visible from an integer code. The retry callback
 * passed to create runs when the failure text is tapped.
 */
package com.account.book.quanzi.personal.discovery.community.ui.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.account.book.quanzi.R
import com.account.book.quanzi.base.BaseVH
import com.account.book.quanzi.utils.kt.gone
import com.account.book.quanzi.utils.kt.hide
import com.account.book.quanzi.utils.kt.show

open class CommunityLoadMoreViewHolder(view: View, val retryListener: (() -> Unit)?) : BaseVH(view) {

  companion object {

    @JvmStatic
    fun create(parent: ViewGroup, retryListener: (() -> Unit)?): CommunityLoadMoreViewHolder {
      return CommunityLoadMoreViewHolder(Inflater.inflate(parent, R.layout.item_community_load_more), retryListener)
    }
  }

  /**
   * Codes are 0 for loading, 1 for no data, 3 for failed, and 4 hides the whole item. Any other
   * code, such as 2, leaves the views unchanged. Each call looks up the child views again.
   */
  open fun showState(state: Int) {
    when (state) {
      0 -> {
        itemView.findViewById<TextView>(R.id.tv_loading).show()
        itemView.findViewById<LinearLayout>(R.id.ll_no_data).hide()
        itemView.findViewById<TextView>(R.id.tv_failed).hide()
      }
      1 -> {
        itemView.findViewById<TextView>(R.id.tv_loading).hide()
        itemView.findViewById<LinearLayout>(R.id.ll_no_data).show()
        itemView.findViewById<TextView>(R.id.tv_failed).hide()
      }
      3 -> {
        itemView.findViewById<TextView>(R.id.tv_loading).hide()
        itemView.findViewById<LinearLayout>(R.id.ll_no_data).hide()
        itemView.findViewById<TextView>(R.id.tv_failed).show()
        // The listener is reattached every time state 3 is shown. With a null retryListener, the
        // tap does nothing.
        itemView.findViewById<TextView>(R.id.tv_failed).setOnClickListener {
          retryListener?.invoke()
        }
      }
      4 -> itemView.gone()
    }
  }
}
