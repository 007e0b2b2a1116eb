/*
 * Builds a discovery-page card for a community. The card has a horizontal list of hot topics,
 * filled by DiscoveryCommunityAdatper, and a column of article rows in ll_content. The constructor
 * inflates the layout at screen width and wires the list and the entry link once. Each call to
 * setData stores the card, shows or hides the entry link and rebuilds the article rows. Clicking
 * the entry link or an article opens its URL through BbsLiteSdkLauncher and sends tracking events.
 * The entry-link handler reads the stored card, so setData must run before that link can be
 * clicked.
 */
package com.account.book.quanzi.personal.discovery.view

import android.annotation.SuppressLint
import android.content.Context
import android.databinding.DataBindingUtil
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.account.book.quanzi.R
import com.account.book.quanzi.activity.BaseActivity
import com.account.book.quanzi.dao.SensorsApiManager
import com.account.book.quanzi.dao.ZhugeApiManager
import com.account.book.quanzi.databinding.ItemDiscoveryCommunityBinding
import com.account.book.quanzi.personal.discovery.adapter.DiscoveryCommunityAdatper
import com.account.book.quanzi.personal.discovery.model.DiscoveryLanrovanCommunityCard
import com.account.book.quanzi.utils.kt.gone
import com.account.book.quanzi.utils.kt.screenWidth
import com.account.book.quanzi.utils.kt.setMargins2
import com.account.book.quanzi.utils.kt.show
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanrovan.android.bbs.gaia.lib.webview.BbsLiteSdkLauncher

import kotlinx.android.synthetic.main.discovery_community.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk25.coroutines.onClick

@SuppressLint("ViewConstructor")
class DiscoveryCommunityView(context: Context, val mActivity: BaseActivity) : ConstraintLayout(context) {

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false so that the layout params set next are the ones used
        // when the layout is added by hand.
        val layout = inflater.inflate(R.layout.discovery_community, this, false) as ConstraintLayout
        layout.layoutParams = ConstraintLayout.LayoutParams(screenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT)

        addView(layout)

        // Must run after addView, because the synthetic view properties look up recyclerView and
        // into_community_view among this view's children.
        initViews()
    }

    private fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(context).also {
            it.orientation = LinearLayoutManager.HORIZONTAL
        }
        recyclerView.adapter = DiscoveryCommunityAdatper(context, mActivity)
        into_community_view.onClick {
            // With no community URL the click does nothing, and setData also hides the link in
            // that case.
            if (mCardLanrovan.communityUrl != null) {
                BbsLiteSdkLauncher().openUrl(mActivity, mCardLanrovan.communityUrl)

                ZhugeApiManager.zhugeTrack(context, "3.8_发现页卡片_社区_进入社区")
            }
        }
    }

    private lateinit var mCardLanrovan: DiscoveryLanrovanCommunityCard

    @SuppressLint("SetTextI18n")
    fun setData(cardLanrovan: DiscoveryLanrovanCommunityCard) {
        this.mCardLanrovan = cardLanrovan

        if (mCardLanrovan.communityUrl == null) {
            // INVISIBLE rather than GONE keeps the header's space reserved, so the layout does not
            // shift between cards with and without a link.
            into_community_view.visibility = View.INVISIBLE
            tv_into_community.visibility = View.INVISIBLE
            iv_arrow.visibility = View.INVISIBLE
        } else {
            into_community_view.visibility = View.VISIBLE
            tv_into_community.visibility = View.VISIBLE
            iv_arrow.visibility = View.VISIBLE
        }

        (recyclerView.adapter as DiscoveryCommunityAdatper).setTopics(cardLanrovan.hotTopics)

        // Clearing first stops repeated setData calls from appending duplicate rows.
        ll_content.removeAllViews()
        cardLanrovan.articles.forEachIndexed { index, layout ->
            val binding: ItemDiscoveryCommunityBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context), R.layout.item_discovery_community,
                    ll_content, false)

            // Only the first row's split line runs full width; every later row's line is indented
            // by 20dp.
            if (index == 0) binding.splitLine.setMargins2(0, 0, 0, 0)
            else binding.splitLine.setMargins2(context.dip(20), 0, 0, 0)

            binding.tvTitle.text = layout.title
            binding.tvContent.text = layout.content

            // Without an image the texts keep a right margin as well
            if (layout.imageUrl == null || layout.imageUrl.isEmpty()) {
                binding.imageView.gone()
                binding.tvTitle.setMargins2(context.dip(20), context.dip(18), context.dip(20), 0)
                binding.tvContent.setMargins2(context.dip(20), context.dip(6), context.dip(20), 0)
            } else {
                binding.imageView.show()
                binding.tvTitle.setMargins2(context.dip(20), context.dip(18), 0, 0)
                binding.tvContent.setMargins2(context.dip(20), context.dip(6), 0, 0)
                // The image is center-cropped to fill the view.
                Glide.with(context).load(layout.imageUrl)
                        .apply(RequestOptions.centerCropTransform())
                        .into(binding.imageView)
            }

            binding.tvAuthor.text = layout.author
            // For example, 12 views becomes "12次阅读".
            binding.tvViews.text = layout.views.toString() + "次阅读"

            // The lambda captures this row's article, so each row opens its own articleUrl.
            binding.root.onClick {
                SensorsApiManager.sensorsTrack("qz_discovery_theme", null, null)

                BbsLiteSdkLauncher().openUrl(mActivity, layout.articleUrl)

                ZhugeApiManager.zhugeTrack(context, "3.8_发现页卡片_社区_文章")
            }

            ll_content.addView(binding.root)
        }
    }

}
