/*
 * Shows the "follow" tab of the community home screen, relying on the base fragment for loading
 * and calling the hooks here. Opening the tab clears the community feed red dot. An empty result
 * inflates a placeholder whose button jumps to tab 0. Views found through findCachedView are held
 * in a map until the view is destroyed.
 */
package com.account.book.quanzi.personal.discovery.community

import android.view.View
import android.view.ViewStub
import android.widget.TextView

import com.account.book.quanzi.R
import com.account.book.quanzi.utils.kt.gone
import com.account.book.quanzi.utils.lazy

class CommunityHomeFollowFragment : CommunityHomeBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): CommunityHomeFollowFragment{
            return CommunityHomeFollowFragment()
        }
    }

    private val mViewStubLazy = lazy {
        view?.findViewById<View>(R.id.vs_no_data) as ViewStub
    }

    private val mViewStub: ViewStub by mViewStubLazy


    private val tag = "CommunityHomeFollowFragment"

    override fun initialize() {
        super.initialize()
        // Calling the object runs its invoke, which clears the "community_feed" red dot.
        ClearRedDotAction()

    }

    override fun getCommunityType() = "follow"

    override fun onEmptyResult() {
        // A ViewStub keeps a parent only until it is inflated, so the placeholder and its click
        // listener are set up at most once per view.
        if(mViewStub.parent != null){
            mViewStub.inflate()
            (findCachedView(R.id.tv_go_to_recommend) as TextView).setOnClickListener {
                (activity as CommunityHomeActivity).switchTab(0)
            }
        }
    }

    override fun onFirstPageLoaded() {
        // True only after onEmptyResult has inflated the stub, since inflation detaches it from
        // its parent.
        if(mViewStub.parent == null){
            mViewStub.gone()
        }
    }

    private var viewCache:  HashMap<Int, View?>? = null

    override fun findCachedView(resId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        // A null lookup result is stored as well, but it fails this check, so that id is searched
        // again on the next call.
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
        // Emptying the map stops views from the destroyed layout being returned after the view is
        // recreated.
        clearViewCache()
    }
}
