/*
 * Wraps the inflated other-city title layout in a holder that binds no data; create is its only
 * entry point.
 */
package com.account.book.quanzi.personal.discovery.community.ui.viewholder

import android.view.View
import android.view.ViewGroup
import com.account.book.quanzi.R
import com.account.book.quanzi.base.BaseVH

class CommunityOtherCityTitleViewHolder(view: View): BaseVH(view) {

    companion object {
        fun create(parent: ViewGroup) =
                CommunityOtherCityTitleViewHolder(inflate(parent, R.layout.layout_community_other_city_title))
    }

}
