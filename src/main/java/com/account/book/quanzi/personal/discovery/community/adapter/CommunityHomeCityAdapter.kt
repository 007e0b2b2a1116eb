/*
 * Lays out a city feed as one list. It can start with a message-center header and a current-city
 * no-data header, each optional. Then come the entries, which are posts or title rows for other
 * cities, and last the base class's load-more row. getItemViewType picks each row's kind from the
 * two header flags and from the entry at position minus the header count. onBindViewHolder uses
 * the same offset to fetch data and to choose split lines. Setting either flag redraws the whole
 * list.
 */
package com.account.book.quanzi.personal.discovery.community.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity
import com.account.book.quanzi.personal.discovery.community.entity.CommunityMessageBarEntity
import com.account.book.quanzi.personal.discovery.community.entity.CommunityOtherCityTitleEntity
import com.account.book.quanzi.personal.discovery.community.event.CommunityMessageBarEvent
import com.account.book.quanzi.personal.discovery.community.listener.OnCommunityItemClickListener
import com.account.book.quanzi.personal.discovery.community.message.CommunityMessageActivity
import com.account.book.quanzi.personal.discovery.community.ui.dialog.listener.CommunityDialogListener
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityCityNoDataHeader
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityItemMultiViewHolder
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityItemSingleViewHolder
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityItemViewHolder
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityMessageHeaderViewHolder
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityOtherCityTitleViewHolder
import com.account.book.quanzi.utils.delegateWithValue

import org.greenrobot.eventbus.EventBus

class CommunityHomeCityAdapter(
        val context: Context,
        private val dialogListener: CommunityDialogListener,
        private val itemClickListener: OnCommunityItemClickListener
) : CommunityBaseAdapter<CommunityEntity>() {

  companion object {
    const val TYPE_ITEM_NORMAL = 104
    const val TYPE_ITEM_SINGLE_PHOTO = 105
    const val TYPE_ITEM_MULTI_PHOTO = 106
    const val TYPE_ITEM_MESSAGE_HEADER = 110
    const val TYPE_ITEM_CURRENT_CITY_NO_DATA_HEADER = 111
    const val TYPE_ITEM_OTHER_CITY_TITLE = 112
  }

  //message bar 信息
  private var messageBarEntity: CommunityMessageBarEntity? = null
  //最后一条“其他城市”标题线的位置
  private var lastOtherCityTitlePosition: Int = 0

  /**
   * 设置消息中心实体
   */
  fun setMessageBarEntity(entity: CommunityMessageBarEntity?) {
    // Does not notify; the message header shows the new entity on its next bind.
    messageBarEntity = entity
  }

  /**
   * 设置是否显示最新消息栏
   */
  var hasHeader: Boolean by delegateWithValue(false, { notifyDataSetChanged() })

  /**
   * 设置是否显示当前城市无数据项
   */
  var hasNoCityDataHeader: Boolean by delegateWithValue(false, { notifyDataSetChanged() })

  /**
   * 获取Header的数量
   * @return item的数量
   */
  private fun getHeaderCount(): Int {
    // 是否显示Header  显示且数量为1，不显示且为0
    var headerCount = if (hasHeader) 1 else 0
    // 是否显示当前城市无数据Header
    headerCount = if (hasNoCityDataHeader) headerCount + 1 else headerCount
    // With both flags set this is 2; with neither it is 0.
    return headerCount
  }

  /**
   * Any type not listed, which here is TYPE_ITEM_MESSAGE_HEADER, falls to the else branch and gets
   * the message header.
   */
  override fun createItemViewHolder(parent: ViewGroup?, viewType: Int) = when (viewType) {
    //无图
    TYPE_ITEM_NORMAL -> CommunityItemViewHolder.create(parent!!, dialogListener, itemClickListener)
    //单图
    TYPE_ITEM_SINGLE_PHOTO -> CommunityItemSingleViewHolder.create(parent!!, dialogListener, itemClickListener)
    //多图
    TYPE_ITEM_MULTI_PHOTO -> CommunityItemMultiViewHolder.create(parent!!, dialogListener, itemClickListener)
    // 当前城市无数据头布局
    TYPE_ITEM_CURRENT_CITY_NO_DATA_HEADER -> CommunityCityNoDataHeader.create(parent!!)
    // 当前无数据显示其他城市标题
    TYPE_ITEM_OTHER_CITY_TITLE -> CommunityOtherCityTitleViewHolder.create(parent!!)
    //消息中心头布局
    else -> CommunityMessageHeaderViewHolder.create(parent!!).apply {
      // A tap opens the message screen asking it to show unread messages, then posts a message bar
      // event with false.
      setClickMessageListener {
        context.startActivity(Intent(context, CommunityMessageActivity::class.java).apply {
          putExtra("extra_show_unread", true)
        })
        // 发送消息栏事件
        EventBus.getDefault().post(CommunityMessageBarEvent(false))
      }
    }
  }

  /**
   * With 3 entries and both headers the count is 3 + 1 + 2 = 6, and position 5 is the load-more
   * row.
   */
  override fun getItemCount(): Int {
    //item个数+加载更多+是否有头布局
    return getItems().size + 1 + getHeaderCount()
  }

  override fun getItemViewType(position: Int): Int {
    return when {
      // This is checked first, so with no entries and no headers, position 0 is the load-more row.
      position == itemCount - 1 -> TYPE_LOAD_MORE
      // 有消息布局且有当前城市无数据布局时
      hasHeader && hasNoCityDataHeader && (position == 0 || position == 1) -> {
        if (position == 0) TYPE_ITEM_MESSAGE_HEADER else TYPE_ITEM_CURRENT_CITY_NO_DATA_HEADER
      }
      // 只有消息布局时
      hasHeader && !hasNoCityDataHeader && position == 0 -> {
        TYPE_ITEM_MESSAGE_HEADER
      }
      // 只有无数据布局时
      !hasHeader && hasNoCityDataHeader && position == 0 -> {
        TYPE_ITEM_CURRENT_CITY_NO_DATA_HEADER
      }
      else -> {
        // With both headers, position 4 maps to entry 2.
        val realPosition = position - getHeaderCount()
        if (getItems()[realPosition] is CommunityOtherCityTitleEntity) {
          // This is a side effect: it records the title's index in list terms for
          // onBindViewHolder. It holds the last title row whose type was asked for.
          lastOtherCityTitlePosition = realPosition
          TYPE_ITEM_OTHER_CITY_TITLE
        } else {
          // The number of photos picks the layout: none, one, or several.
          when (getItems()[realPosition].images.size) {
            0 -> TYPE_ITEM_NORMAL
            1 -> TYPE_ITEM_SINGLE_PHOTO
            else -> TYPE_ITEM_MULTI_PHOTO
          }
        }
      }
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
    // Lets the base class bind the load-more row.
    super.onBindViewHolder(holder, position)
    //更新数据
    // 去除最新消息泡泡数量 和 无数据提示 位置的数量
    val realPosition = position - getHeaderCount()
    // Header holders ignore realPosition. The no-data header shows its split line only at position
    // 0, meaning no message header sits above it.
    when (holder) {
      is CommunityItemSingleViewHolder -> holder.bind(getItems()[realPosition])// 单图
      is CommunityItemMultiViewHolder -> holder.bind(getItems()[realPosition])// 多图
      is CommunityItemViewHolder -> holder.bind(getItems()[realPosition])// 无图
      is CommunityMessageHeaderViewHolder -> holder.bind(messageBarEntity)// 消息中心头布局
      is CommunityCityNoDataHeader -> holder.showSplitLine = position == 0// 设置是否显示上下分割线
    }
    // 设置分割线是否显示
    if (holder is CommunityItemViewHolder) {
      // Hides the line on the first entry under any header; with one header, that is position 1.
      // Also hides it on the entry right after the recorded other-city title. The > 0 test skips a
      // title at index 0. For example, a title at index 3 hides the line on entry 4.
      if (position == getHeaderCount() && (hasHeader || hasNoCityDataHeader)) {
        // position = 头布局的数量 说明是第一个Item的位置  隐藏分割线
        holder.setSplitLineVisible(false)
      } else if (lastOtherCityTitlePosition > 0 && realPosition == lastOtherCityTitlePosition + 1) {
        // 其他城市标题的下一个说明是第一个其他城市的数据  隐藏分割线
        holder.setSplitLineVisible(false)
      } else {
        // All other post rows show their split line.
        holder.setSplitLineVisible(true)
      }
    }
  }

}
