/*
 * Shows a community post's first picture in one image view inside imageLayout, sized from the
 * picture's width-to-height ratio. The view is created once at 180dp square. Each bind replaces
 * that size, loads the thumbnail at exactly the new width and height, and makes a tap open the
 * photo detail.
 */
package com.account.book.quanzi.personal.discovery.community.ui.viewholder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.account.book.quanzi.R
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity
import com.account.book.quanzi.personal.discovery.community.listener.OnCommunityItemClickListener
import com.account.book.quanzi.personal.discovery.community.ui.dialog.listener.CommunityDialogListener
import com.account.book.quanzi.utils.imgloader.CommonImageLoader

class CommunityItemSingleViewHolder(view: View, dialogListener: CommunityDialogListener,
    itemClickListener: OnCommunityItemClickListener) :
    CommunityItemViewHolder(view, dialogListener, itemClickListener) {
  companion object {
    @JvmStatic
    fun create(parent: ViewGroup, dialogListener: CommunityDialogListener,
        itemClickListener: OnCommunityItemClickListener): CommunityItemSingleViewHolder {
      return CommunityItemSingleViewHolder(
          Inflater.inflate(parent, R.layout.item_community), dialogListener, itemClickListener)
    }
  }

  private val imageView: ImageView
  // Width-to-height ratio limits for a single picture
  private val maxRatio: Float = 3.1265824f
  private val minRatio: Float = 0.49444443f

  /**
   * Longest side for pictures within the ratio limits. An imageWidth of 1000 gives 627.18, which
   * is truncated to 627 when applied.
   */
  private val maxWidth: Float = imageWidth * 0.6271777f

  init {
    val params = RelativeLayout.LayoutParams(
        context.resources.getDimension(R.dimen.dp180).toInt(),
        context.resources.getDimension(R.dimen.dp180).toInt())
    params.setMargins(imageMargin, imageMargin, 0, 0)
    imageView = ImageView(context)
    imageView.layoutParams = params
    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    imageLayout.addView(imageView)
  }

  override fun bind(item: CommunityEntity) {
    super.bind(item)
    // Only the first picture is read, so the list must not be empty. A height of 0 with a positive
    // width makes the ratio infinite, which takes the fixed-size wide branch.
    val picture = item.images[0]
    val width = picture.width
    val height = picture.height
    val ratio = width.toFloat() / height.toFloat()
    val params = imageView.layoutParams as RelativeLayout.LayoutParams
    // Wide pictures use maxWidth as width and derive the height. For 800x400 the ratio is 2, so
    // with maxWidth 627.18 the box is 627 by 313. Above maxRatio, both sides come from imageWidth
    // instead, so the box stops getting flatter.
    if (width > height) {
      if (ratio > maxRatio) {
        params.width = ((imageWidth / 574) * 494).toInt()
        params.height = (imageWidth / maxRatio).toInt()
      } else {
        params.width = maxWidth.toInt()
        params.height = (maxWidth / ratio).toInt()
      }
    } else if (width < height) {
      if (ratio < minRatio) {
        params.height = maxWidth.toInt()
        params.width = (maxWidth.toInt() * minRatio).toInt()
      } else {
        params.height = maxWidth.toInt()
        params.width = (maxWidth.toInt() * ratio).toInt()
      }
    } else {
      // Square pictures get a maxWidth by maxWidth box.
      params.width = maxWidth.toInt()
      params.height = maxWidth.toInt()
    }
    // The new size is set on the view, and the loader is given the same width and height.
    imageView.layoutParams = params
    CommonImageLoader.getInstance()
        .displayWithSizedPlaceholder(picture.thumbnails, imageView, ColorDrawable(Color.parseColor("#eeeeee")),
            params.width, params.height)
    imageView.setOnClickListener {
      goToPhotoDetail(item)
    }
  }
}
