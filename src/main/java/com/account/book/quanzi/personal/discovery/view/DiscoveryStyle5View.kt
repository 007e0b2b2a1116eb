/*
 * Shows one discovery card as an image, a title and a button that fills the screen width. The
 * caller must call setData before the button can be tapped, because the click handler reads the
 * stored card. A tap posts a push event with the card's URL and then a close event with the card's
 * id, both on the default EventBus.
 */
package com.account.book.quanzi.personal.discovery.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import com.account.book.quanzi.R
import com.account.book.quanzi.personal.discovery.event.DiscoveryCloseCardEvent
import com.account.book.quanzi.personal.discovery.event.DiscoveryPushEvent
import com.account.book.quanzi.personal.discovery.model.DiscoveryCommonCard
import com.account.book.quanzi.utils.kt.getScreenWidth
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.discovery_score.view.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk25.coroutines.onClick

class DiscoveryStyle5View : ConstraintLayout {

    /**
     * Set only by setData, and this field is lateinit, so a tap on the button before any setData
     * call throws because the field has not been set.
     */
    private lateinit var mCard: DiscoveryCommonCard

    constructor(context: Context) : super(context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.discovery_score, this, false) as ConstraintLayout
        // The row is given the full screen width and a fixed height from the dp82 dimension,
        // replacing whatever size the layout file declares.
        view.layoutParams = ConstraintLayout.LayoutParams(context.getScreenWidth(), resources.getDimensionPixelSize(R.dimen.dp82))
        addView(view)
        initView()
    }

    private fun initView() {
        // The push event is posted before the close event, so listeners see the navigation request
        // first and then the request to remove this card.
        tv_button.onClick {
            EventBus.getDefault().post(DiscoveryPushEvent(mCard.url))
            EventBus.getDefault().post(DiscoveryCloseCardEvent(mCard.id))
        }
    }

    fun setData(card: DiscoveryCommonCard) {
        mCard = card
        Glide.with(context).load(card.image).apply(RequestOptions.centerCropTransform()).into(image_view)
        tv_content.text = card.title
        tv_button.text = card.button
    }
}
