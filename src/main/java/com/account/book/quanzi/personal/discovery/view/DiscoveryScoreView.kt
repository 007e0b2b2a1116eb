/*
 * Shows a points-claim card on the discovery page. The `init` block inflates the layout at full
 * screen width and fixed height, then wires the clicks. `setData` stores the card and fills in the
 * image and texts. A tap on the root posts a push event carrying the card's url. The button posts
 * to the card's `buttonUrl`. Success toasts the points and posts a close event, and failure also
 * posts a close event. `setData` must run before any tap, because both listeners read `mCard`.
 */
package com.account.book.quanzi.personal.discovery.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.widget.Toast
import com.account.book.quanzi.R
import com.account.book.quanzi.dao.ZhugeApiManager
import com.account.book.quanzi.network.HttpBuilder
import com.account.book.quanzi.network.exception.ApiException
import com.account.book.quanzi.network.rxjava.BaseObserver
import com.account.book.quanzi.personal.discovery.event.DiscoveryCloseCardEvent
import com.account.book.quanzi.personal.discovery.event.DiscoveryPushEvent
import com.account.book.quanzi.personal.discovery.model.DiscoveryScoreCard
import com.account.book.quanzi.personal.statistics.model.DiscoveryScoreData
import com.account.book.quanzi.utils.kt.screenWidth
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.discovery_score.view.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk25.coroutines.onClick

class DiscoveryScoreView(context: Context) : ConstraintLayout(context) {

    /**
     * `lateinit`, so a click before `setData` throws `UninitializedPropertyAccessException`.
     */
    private lateinit var mCard: DiscoveryScoreCard

    private fun initView() {
        rl_root.onClick { EventBus.getDefault().post(DiscoveryPushEvent(mCard.url)) }
        tv_button.onClick {
            // The response is parsed as `DiscoveryScoreData`. `mCard` is read when the click
            // happens, so the URL comes from the most recently set card.
            HttpBuilder(mCard.buttonUrl).observePostJson(DiscoveryScoreData::class.java)
                    .subscribe(object : BaseObserver<DiscoveryScoreData>() {

                        override fun onSuccess(data: DiscoveryScoreData) {
                            Toast.makeText(context, "已领取${data.points}分", Toast.LENGTH_SHORT).show()

                            // The close event carries the card id, so the claimed card can be
                            // removed.
                            EventBus.getDefault().post(DiscoveryCloseCardEvent(mCard.id))

                            ZhugeApiManager.zhugeTrack(context,"3.8_发现页卡片_积分领取")
                        }

                        override fun onFailure(e: ApiException?) {
                            // After the base observer's failure handling, the card is closed
                            // anyway, so success and failure both dismiss it.
                            super.onFailure(e)
                            EventBus.getDefault().post(DiscoveryCloseCardEvent(mCard.id))
                        }
                    })
        }
    }

    init {
        // The view is inflated without attaching. Its layout params are then replaced with screen
        // width × `dp82` before `addView`, which overrides the root size set in the XML.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        (inflater.inflate(R.layout.discovery_score, this, false) as ConstraintLayout).let {
            it.layoutParams = ConstraintLayout.LayoutParams(context.screenWidth(), resources.getDimensionPixelSize(R.dimen.dp82))
            addView(it)
        }
        // This must run after the inflated child is added, since `rl_root` and `tv_button` are
        // looked up among this view's children.
        initView()
    }

    fun setData(card: DiscoveryScoreCard) {
        mCard = card
        Glide.with(context)
                .load(card.icon)
                .apply(RequestOptions.centerCropTransform())
                .into(image_view)

        tv_content.text = card.content
        tv_button.text = card.button
    }
}
