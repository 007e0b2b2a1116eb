/*
 * Shows the "recommend" tab of the community home screen; most loading is left to the base
 * fragment. When the base asks for the message bar, it fetches promotion topics from
 * "community/topics/promotions". A non-empty result marks the recommend header for reset and hands
 * the list to the adapter. Views found by id are kept in a map until the view is destroyed.
 */
package com.account.book.quanzi.personal.discovery.community

import android.view.View

import com.account.book.quanzi.network.HttpBuilder
import com.account.book.quanzi.network.rxjava.BaseObserver
import com.account.book.quanzi.personal.discovery.community.adapter.CommunityHomeCommonAdapter
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity
import com.account.book.quanzi.personal.discovery.community.entity.CommunityRecommendEntity
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityRecommendHeadViewHolder

class CommunityHomeRecommendFragment : CommunityHomeBaseFragment() {

    companion object{
        @JvmStatic
        fun newInstance(): CommunityHomeRecommendFragment {
            return CommunityHomeRecommendFragment()
        }
    }

    private val tag = "CommunityHomeRecommendFragment"

    override fun getCommunityType()= "recommend"

    override fun onMessageBarRequested() {
        HttpBuilder("community/topics/promotions").observeGetList(CommunityRecommendEntity::class.java)
            .subscribe(object : BaseObserver<List<CommunityRecommendEntity>>() {
                // An empty list changes nothing, so the adapter keeps whatever promotions it
                // already has.
                override fun onSuccess(t: List<CommunityRecommendEntity>) {
                    if (!t.isEmpty()) {
                        // The reset flag is set before the adapter gets the new list.
                        CommunityRecommendHeadViewHolder.setResetPending(true)
                        (mAdapter as CommunityHomeCommonAdapter).setPromotions(t as ArrayList<CommunityRecommendEntity>)
                    }
                }
            })
    }


    private var viewCache:  HashMap<Int, View?>? = null

    override fun findCachedView(resId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        // Stored nulls fail this check, so an id that was not found is searched again on each
        // call.
        var pushV = viewCache!![resId]
        if (pushV == null) {
            val view = view ?: null
            pushV = view?.findViewById<View?>(resId)
            viewCache!![resId] = pushV
        }
        return pushV
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared with the view so that a recreated layout never gets views from the
        // old one.
        clearViewCache()
    }
}
