/*
 * Shows recommended topics as swipeable pages in a list header, with a page indicator kept in step
 * by a page-change listener. bindData swaps in a new list and notifies the inner pager adapter,
 * which inflates one page per entry and opens the topic screen when a page is tapped. A flag
 * shared by all instances, set through setResetPending, makes the next bind jump to page 0 and
 * forces every existing page to be rebuilt.
 */
package com.account.book.quanzi.personal.discovery.community.ui.viewholder

import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.account.book.quanzi.R
import com.account.book.quanzi.base.BaseVH
import com.account.book.quanzi.dao.SensorsApiManager
import com.account.book.quanzi.databindings.ImageViewDataBinding
import com.account.book.quanzi.personal.discovery.community.entity.CommunityRecommendEntity
import com.account.book.quanzi.personal.discovery.community.topic.CommunityTopicActivity
import com.account.book.quanzi.utils.kt.gone
import com.account.book.quanzi.utils.kt.setVisible
import com.account.book.quanzi.utils.kt.show
import com.account.book.quanzi.utils.lazy
import com.account.book.quanzi.views.PageControl
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CommunityRecommendHeadViewHolder(view: View) : BaseVH(view) {

    /**
     * Read by the inner adapter for its count and its pages; replaced as a whole on each bind
     * rather than changed in place.
     */
    private var recommendData: ArrayList<CommunityRecommendEntity> = arrayListOf()
    private val mAdapter by lazy {
        CommunityRecommendPagerAdapter()
    }

    init {
        itemView.findViewById<ViewPager>(R.id.view_pager).adapter = mAdapter

        itemView.findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps the indicator dot matching the page the user swiped to.
            override fun onPageSelected(position: Int) {
                itemView.findViewById<PageControl>(R.id.page_control).setCurrentPage(position)
            }

        })
    }

    fun bindData(recommendData: ArrayList<CommunityRecommendEntity>, hasTab: Boolean) {
        itemView.findViewById<View>(R.id.split_line).setVisible(hasTab)
        // The indicator gets the new list size here, while the pager only learns it after
        // notifyDataSetChanged below.
        itemView.findViewById<PageControl>(R.id.page_control).setNumberOfPages(recommendData.size)
        if (CommunityRecommendHeadViewHolder.isResetPending) {
            itemView.findViewById<PageControl>(R.id.page_control).setCurrentPage(0)
            itemView.findViewById<ViewPager>(R.id.view_pager).currentItem = 0
        }
        this.recommendData = recommendData
        mAdapter.notifyDataSetChanged()
        // Cleared only after notifyDataSetChanged, because getItemPosition reads the flag during
        // that call; clearing it earlier would let the pager keep its old pages for the new list.
        CommunityRecommendHeadViewHolder.isResetPending = false
    }

    inner class CommunityRecommendPagerAdapter : PagerAdapter() {

        /**
         * instantiateItem returns the page view itself as its key, so an equality check against
         * the view is enough.
         */
        override fun isViewFromObject(view: View?, obj: Any?): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return recommendData.size
        }

        override fun instantiateItem(container: ViewGroup?, position: Int): Any {
            val view = LayoutInflater.from(container?.context).inflate(
                    R.layout.view_pager_community_recommend, container, false)
            val entity: CommunityRecommendEntity = recommendData[position]
            view.findViewById<TextView>(R.id.tv_topic).text = "#${entity.name}#"
            val descriptionView = view.findViewById<TextView>(R.id.tv_description)
            // A null or empty description hides the line instead of leaving a blank gap.
            if (entity.description.isNullOrEmpty()) {
                descriptionView.gone()
            } else {
                descriptionView.show()
                descriptionView.text = entity.description
            }
            ImageViewDataBinding.loadCropImage(view.findViewById<ImageView>(R.id.iv_bg), entity.imageUrl)
            view.setOnClickListener {
                // Starts the topic screen from the holder's context, passing the entity id as
                // extra_topic_id.
                val context = this@CommunityRecommendHeadViewHolder.context
                val intent = Intent(context, CommunityTopicActivity::class.java)
                intent.putExtra("extra_topic_id", entity.id)
                context.startActivity(intent)
                SensorsApiManager.sensorsTrack("qz_4_5_bbs_recommend_topic")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            container?.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
            val view = obj as View
            container?.removeView(view)
        }

        override fun getItemPosition(obj: Any?): Int {
            // POSITION_NONE tells the pager that every current page is gone, so during a reset
            // bind all pages are destroyed and built again from the new list; otherwise the
            // default keeps existing pages in place.
            return if (CommunityRecommendHeadViewHolder.isResetPending)
                PagerAdapter.POSITION_NONE
            else
                super.getItemPosition(obj)
        }
    }

    companion object {

        // When set, the next bind returns to the first page and the pager recreates its pages.
        private var isResetPending = false

        /**
         * The flag stays set until the next bindData on any instance clears it.
         */
        fun setResetPending(isResetPending: Boolean) {
            this.isResetPending = isResetPending
        }

        fun isResetPending() = isResetPending

        fun create(parent: ViewGroup) = CommunityRecommendHeadViewHolder(inflate(parent, R.layout.header_community_recommend))
    }
}
