/*
 * Keeps a list of items for a RecyclerView and reserves the last adapter position for a load-more
 * row. That row's holder is built with loadMoreListener and is shown with the current
 * loadMoreState when bound. Subclasses supply getItemCount and the holders for the item rows, and
 * they call up to onBindViewHolder so the load-more row gets its state.
 */
package com.account.book.quanzi.personal.discovery.community.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityLoadMoreViewHolder

import java.util.ArrayList

abstract class CommunityBaseAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  companion object {
    const val TYPE_ITEM = 100
    const val TYPE_LOAD_MORE = 101
  }

  private val items = arrayListOf<T>()

  protected fun getItems() = items
  //加载更多监听
  var loadMoreListener: () -> Unit = {}
  //加载更多状态
  private var loadMoreState = 0

  protected fun getLoadMoreState() = loadMoreState

  /**
   * Only stores the state; the load-more row shows it the next time it is bound, so the caller
   * must notify for the change to appear.
   */
  fun setLoadMoreState(state: Int) {
    loadMoreState = state
  }

  override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int) =
          if (viewType == TYPE_LOAD_MORE) {
            CommunityLoadMoreViewHolder.create(parent!!, loadMoreListener)
          } else {
            createItemViewHolder(parent, viewType)
          }

  /**
   * 获取Item的Type
   */
  override fun getItemViewType(position: Int): Int {
    // With itemCount 6, position 5 is TYPE_LOAD_MORE and positions 0 to 4 are TYPE_ITEM.
    return if (position == itemCount - 1) {
      TYPE_LOAD_MORE
    } else {
      TYPE_ITEM
    }
  }

  /**
   * 创建Item的ViewHolder
   */
  abstract fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder

  /**
   * Binds only the load-more row; item rows are left for subclasses to bind.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
    //更新加载更多状态
    if (getItemViewType(position) == TYPE_LOAD_MORE) {
      (holder as CommunityLoadMoreViewHolder).showState(loadMoreState)
    }
  }

  /**
   * These add and clear methods change the list without notifying the view; of the list-changing
   * methods, only removeItem refreshes it.
   */
  fun addItems(datas: ArrayList<T>) {
    items.addAll(datas)
  }

  fun addItemsAt(index: Int, datas: ArrayList<T>) {
    items.addAll(index, datas)
  }

  fun addItem(any: T) {
    items.add(any)
  }

  fun addItemAt(index: Int, any: T) {
    items.add(index, any)
  }

  fun clear() {
    items.clear()
  }

  fun removeItem(data: T) {
    items.remove(data)
    notifyDataSetChanged()
  }

  /**
   * Returns the adapter's own list rather than a copy, so changes made through it change the
   * adapter's data.
   */
  fun getDataList(): ArrayList<T> {
    return items
  }
}
