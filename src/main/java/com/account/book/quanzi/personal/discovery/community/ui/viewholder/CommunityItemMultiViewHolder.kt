/*
 * Shows a community post's pictures as a grid of square thumbnails inside imageLayout. The grid is
 * built once per holder and reused. Each bind reshapes it, using two columns for exactly four
 * pictures and three otherwise, and adds cells when there are more pictures than cells. Every cell
 * shares one side length, computed once. Tapping a cell opens the photo detail at that cell's
 * index.
 */
package com.account.book.quanzi.personal.discovery.community.ui.viewholder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayout
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.account.book.quanzi.R
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity
import com.account.book.quanzi.personal.discovery.community.listener.OnCommunityItemClickListener
import com.account.book.quanzi.personal.discovery.community.ui.dialog.listener.CommunityDialogListener
import com.account.book.quanzi.utils.imgloader.CommonImageLoader
import com.account.book.quanzi.utils.lazy

class CommunityItemMultiViewHolder(view: View, dialogListener: CommunityDialogListener,
    itemClickListener: OnCommunityItemClickListener) :
    CommunityItemViewHolder(view, dialogListener, itemClickListener) {
  companion object {
    @JvmStatic
    fun create(parent: ViewGroup, dialogListener: CommunityDialogListener,
        itemClickListener: OnCommunityItemClickListener): CommunityItemMultiViewHolder {
      return CommunityItemMultiViewHolder(
          Inflater.inflate(parent, R.layout.item_community), dialogListener, itemClickListener)
    }
  }

  /**
   * Side length of each cell, scaled from imageWidth by 158/574 and computed on first use, then
   * reused for every cell. An imageWidth of 1148 gives 316.
   */
  private val itemWidthDelegate = lazy { (imageWidth / 574) * 158 }

  private var gridLayout: GridLayout

  init {
    gridLayout = GridLayout(context)
    gridLayout.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT)
    imageLayout.addView(gridLayout)
  }

  override fun bind(item: CommunityEntity) {
    super.bind(item)
    val count: Int = item.images.size
    // First bind: there are no cells yet, so the column count is picked and one cell is made per
    // picture. For example, 4 pictures give a 2 by 2 grid and 6 give two rows of 3.
    if (gridLayout.childCount == 0) {
      gridLayout.columnCount = if (count == 4) 2 else 3
      for (i in 0 until count) {
        addImageView()
      }
    } else {
      // Reused holder: a change from three to two columns clears all cells first, so a 4-picture
      // post gets four fresh cells. A change to three columns keeps the existing cells and only
      // adjusts their number.
      if (gridLayout.columnCount == 3) {
        if (count == 4) {
          gridLayout.removeAllViews()
          gridLayout.columnCount = 2
        }
        adjustChildCount(count)
      } else {
        if (count != 4) {
          gridLayout.columnCount = 3
        }
        adjustChildCount(count)
      }
    }

    // The child at each index must already exist because it is cast straight to ImageView. The
    // listener is set again on every bind, so a reused cell opens the current post at its own
    // index.
    item.images.forEachIndexed { index, picture ->
      val view: ImageView = gridLayout.getChildAt(index) as ImageView
      CommonImageLoader.getInstance()
          .displayWithDrawable(picture.thumbnails, view, ColorDrawable(Color.parseColor("#eeeeee")))
      view.setOnClickListener { goToPhotoDetail(item, index) }
    }
  }

  private fun adjustChildCount(count: Int) {
    // When there are more pictures than cells, exactly the difference is appended. For example, 3
    // cells and 6 pictures add 3 cells.
    if (count > gridLayout.childCount) {
      val num = count - gridLayout.childCount
      for (i in 0 until num) {
        addImageView()
      }
    } else {
      val num = gridLayout.childCount - count
      for (i in 0 until num) {
        gridLayout.removeViews(count - 1, gridLayout.childCount - count)
      }
    }
  }

  /**
   * Each cell is a square of the shared side length, with top and left margins only and its
   * picture cropped to fill.
   */
  private fun addImageView() {
    val imgView = ImageView(context)
    val params = GridLayout.LayoutParams()
    params.width = itemWidth.toInt()
    params.height = itemWidth.toInt()
    params.setMargins(imageMargin, imageMargin, 0, 0)
    imgView.layoutParams = params
    imgView.scaleType = ImageView.ScaleType.CENTER_CROP
    gridLayout.addView(imgView)
  }

  private val itemWidth: Float by itemWidthDelegate
}
