/*
 * Inflates a blank footer layout and sets the blank view inside it to the height passed to create,
 * so the holder acts as a plain spacer of caller-chosen size.
 */
package com.account.book.quanzi.personal.discovery.community.ui.viewholder

import android.view.View
import android.view.ViewGroup
import com.account.book.quanzi.R
import com.account.book.quanzi.base.BaseVH
import com.account.book.quanzi.utils.kt.setHeight

class CommonBlankFooterViewHolder(view: View, height: Int) : BaseVH(view) {

  companion object {

    @JvmStatic
    fun create(parent: ViewGroup, height: Int): CommonBlankFooterViewHolder {
      return CommonBlankFooterViewHolder(Inflater.inflate(parent, R.layout.footer_common_blank),
          height)
    }

  }

  init {
    val blankView = view.findViewById<View>(R.id.blank_view)
    blankView.setHeight(height)
  }

}
