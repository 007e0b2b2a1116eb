package com.account.book.quanzi.personal.discovery.community.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity
import com.account.book.quanzi.personal.discovery.community.entity.CommunityMessageBarEntity
import com.account.book.quanzi.personal.discovery.community.entity.CommunityRecommendEntity
import com.account.book.quanzi.personal.discovery.community.event.CommunityMessageBarEvent
import com.account.book.quanzi.personal.discovery.community.listener.OnCommunityItemClickListener
import com.account.book.quanzi.personal.discovery.community.message.CommunityMessageActivity
import com.account.book.quanzi.personal.discovery.community.ui.dialog.listener.CommunityDialogListener
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityItemMultiViewHolder
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityItemSingleViewHolder
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityItemViewHolder
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityMessageHeaderViewHolder
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityRecommendHeadViewHolder

import org.greenrobot.eventbus.EventBus

/**
 * Adapter of the recommend and follow feeds. Rows: optional message header, optional promotion
 * pager, the posts, then the load-more footer.
 */
class CommunityHomeCommonAdapter(
        val context: Context,
        private val dialogListener: CommunityDialogListener,
        private val itemClickListener: OnCommunityItemClickListener
) : CommunityBaseAdapter<CommunityEntity>() {

  companion object {
    const val TYPE_ITEM_NORMAL = 104
    const val TYPE_ITEM_SINGLE_PHOTO = 105
    const val TYPE_ITEM_MULTI_PHOTO = 106
    const val TYPE_ITEM_MESSAGE_HEADER = 110
    const val TYPE_ITEM_RECOMMEND_HEADER = 113
  }

  private var messageBarEntity: CommunityMessageBarEntity? = null
  private var messageBarVisible = false
  private var promotions: ArrayList<CommunityRecommendEntity> = arrayListOf()

  fun setMessageBarEntity(entity: CommunityMessageBarEntity?) {
    messageBarEntity = entity
  }

  fun setMessageBarVisible(visible: Boolean) {
    messageBarVisible = visible
    notifyDataSetChanged()
  }

  /**
   * 设置推荐话题, shown as a pager above the posts
   */
  fun setPromotions(list: ArrayList<CommunityRecommendEntity>) {
    promotions = list
    notifyDataSetChanged()
  }

  private fun hasPromotions() = promotions.isNotEmpty()

  private fun getHeaderCount() = (if (messageBarVisible) 1 else 0) + (if (hasPromotions()) 1 else 0)

  override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
    TYPE_ITEM_SINGLE_PHOTO -> CommunityItemSingleViewHolder.create(parent!!, dialogListener, itemClickListener)
    TYPE_ITEM_MULTI_PHOTO -> CommunityItemMultiViewHolder.create(parent!!, dialogListener, itemClickListener)
    TYPE_ITEM_RECOMMEND_HEADER -> CommunityRecommendHeadViewHolder.create(parent!!)
    TYPE_ITEM_MESSAGE_HEADER -> CommunityMessageHeaderViewHolder.create(parent!!).apply {
      setClickMessageListener {
        context.startActivity(Intent(context, CommunityMessageActivity::class.java).apply {
          putExtra("extra_show_unread", true)
        })
        // The bar goes away once its messages are opened.
        EventBus.getDefault().post(CommunityMessageBarEvent(false))
      }
    }
    else -> CommunityItemViewHolder.create(parent!!, dialogListener, itemClickListener)
  }

  override fun getItemCount(): Int {
    return getItems().size + 1 + getHeaderCount()
  }

  override fun getItemViewType(position: Int): Int {
    return when {
      position == itemCount - 1 -> TYPE_LOAD_MORE
      messageBarVisible && position == 0 -> TYPE_ITEM_MESSAGE_HEADER
      hasPromotions() && position == getHeaderCount() - 1 -> TYPE_ITEM_RECOMMEND_HEADER
      else -> when (getItems()[position - getHeaderCount()].images.size) {
        0 -> TYPE_ITEM_NORMAL
        1 -> TYPE_ITEM_SINGLE_PHOTO
        else -> TYPE_ITEM_MULTI_PHOTO
      }
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
    super.onBindViewHolder(holder, position)
    val realPosition = position - getHeaderCount()
    when (holder) {
      is CommunityItemSingleViewHolder -> holder.bind(getItems()[realPosition])
      is CommunityItemMultiViewHolder -> holder.bind(getItems()[realPosition])
      is CommunityItemViewHolder -> holder.bind(getItems()[realPosition])
      is CommunityMessageHeaderViewHolder -> holder.bind(messageBarEntity, hasPromotions())
      is CommunityRecommendHeadViewHolder -> holder.bindData(promotions, true)
    }
    if (holder is CommunityItemViewHolder) {
      // The first post under a header has no top divider.
      holder.setSplitLineVisible(!(realPosition == 0 && getHeaderCount() > 0))
    }
  }
}
