/*
 * Shows one image of a community post in a list row, sized to the screen width minus a fixed
 * margin. bindPhoto compares the photo's width-to-height ratio with a threshold. Tall photos get a
 * fixed-ratio frame, a long-image label and a Glide load that crops to that frame. Other photos
 * get a frame of their own ratio and load through CommonImageLoader. Either loader shows an error
 * label on failure, and tapping it retries the same load; tapping the image opens a full-screen
 * viewer over all of the post's images.
 */
package com.account.book.quanzi.personal.discovery.community.detail.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.account.book.quanzi.R
import com.account.book.quanzi.activity.PhotoExpenseDetailActivity
import com.account.book.quanzi.base.BaseVH
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity
import com.account.book.quanzi.personal.model.Photo
import com.account.book.quanzi.utils.ScreenShotUtils
import com.account.book.quanzi.utils.imgloader.CommonImageLoader
import com.account.book.quanzi.utils.imgloader.GlideApp
import com.account.book.quanzi.utils.kt.gone
import com.account.book.quanzi.utils.kt.setHeight
import com.account.book.quanzi.utils.kt.show
import com.account.book.quanzi.utils.lazy
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import kotlinx.android.synthetic.main.item_community_detail.view.*

import java.security.MessageDigest
import java.util.Date

class CommunityDetailImageViewHolder(view: View) : BaseVH(view) {
	companion object {
		@JvmStatic
		fun create(parent: ViewGroup): CommunityDetailImageViewHolder =
			CommunityDetailImageViewHolder(inflate(parent,
					R.layout.item_community_detail)
			)
	}
	
	/**
	 * Computed once per holder on first use, in pixels; for example, a 1080px screen and a 120px
	 * margin give 960.
	 */
	private val imageWidthLazy = lazy { //组件的宽度
		val screenWidth = ScreenShotUtils.getScreenWidth(context)
		screenWidth - context.resources.getDimension(R.dimen.dp40)
	}
	
	/**
	 * A photo whose width/height falls below this is drawn as a long image in a frame of
	 * fixedRatio instead of its own shape.
	 */
	private val ratioThreshold = 0.49444443f //组件宽：高的临界比例
	private val fixedRatio = 0.7494407f //组件宽：高的固定比例
	
	/**
	 * position indexes entity.images, so it must be within that list's range.
	 */
	fun bindPhoto(entity: CommunityEntity, position: Int) { //加载图片
		val photo = entity.images[position]
		// A zero height makes this infinite, so the photo goes to the else branch with a frame
		// height of 0.
		val ratio = photo.width.toFloat() / photo.height
		// Holders are reused, so an error label left by an earlier failed load is cleared first.
		itemView.tv_error.gone()
		if (ratio < ratioThreshold) {
			//显示长图效果
			val imageHeight = (getImageWidth() / fixedRatio).toInt()
			itemView.iv.setHeight(imageHeight)
			itemView.tv_long.show()
			
			loadWithGlide(photo.thumbnails, itemView.iv, getImageWidth().toInt(), imageHeight)
		} else {
			//直接按原始比例调整组件的大小，不会拉伸
			val imageHeight = (getImageWidth() / ratio).toInt()
			itemView.iv.setHeight(imageHeight)
			itemView.tv_long.gone()
			
			loadWithCommonLoader(photo.thumbnails, itemView.iv, getImageWidth().toInt(),
				imageHeight)
		}
		
		// The listener is replaced on every bind, so it captures the current entity and position
		// rather than those of an earlier row.
		itemView.iv.setOnClickListener {
			val list = mutableListOf<Photo>()
			entity.images.forEach {
				Photo().apply {
					// The viewer gets each image's url rather than the thumbnail shown here, in
					// the same order, so position still points at the tapped image.
					path = it.url
					date = Date()
				}.also(list::add)
			}
			val intent = Intent(context, PhotoExpenseDetailActivity::class.java)
			intent.putExtra("photo_index", position)
			intent.putParcelableArrayListExtra("photo_list", ArrayList(list))
			context.startActivity(intent)
			(context as Activity).overridePendingTransition(0, 0)
			
		}
		
	}
	
	/**
	 * Loads a long image at the frame's exact size and crops it to the frame's ratio; a failed
	 * load shows the error label, and tapping it repeats this call with the same arguments.
	 */
	private fun loadWithGlide(url: String, imageView: ImageView, width: Int, height: Int) {
		GlideApp.with(imageView.context)
			.load(url)
			.placeholder(ColorDrawable(Color.parseColor("#eeeeee")))
			.apply(RequestOptions().override(width, height))
			.transform(object : BitmapTransformation() {
				override fun transform(
					pool: BitmapPool,
					toTransform: Bitmap, outWidth: Int, outHeight: Int,
				): Bitmap {
					// Keeps the top of the bitmap at full width with height width / fixedRatio,
					// matching the frame's shape so the top of the long image shows.
					return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width,
						(toTransform.width / fixedRatio).toInt())
				}
				
				override fun updateDiskCacheKey(messageDigest: MessageDigest?) {
				}
			})
			.listener(object : RequestListener<Drawable> {
				override fun onResourceReady(
					resource: Drawable?, model: Any?, target: Target<Drawable>?,
					dataSource: DataSource?, isFirstResource: Boolean,
				): Boolean {
					itemView.tv_error.gone()
					// Returning false here and on failure leaves Glide to put the drawable or its
					// failure result into the target itself.
					return false
				}
				
				override fun onLoadFailed(
					e: GlideException?, model: Any?, target: Target<Drawable>?,
					isFirstResource: Boolean,
				): Boolean {
					itemView.tv_error.show()
					itemView.tv_error.setOnClickListener {
						loadWithGlide(url, imageView, width, height)
					}
					
					return false
				}
				
			})
			.into(imageView)
	}
	
	
	/**
	 * Loads a photo whose frame already matches its shape; success hides the error label, and
	 * failure shows it with a tap-to-retry that repeats this call.
	 */
	private fun loadWithCommonLoader(url: String, imageView: ImageView, width: Int, height: Int) {
		CommonImageLoader.getInstance()
			.displaySizedWithListener(url, imageView,
				ColorDrawable(Color.parseColor("#eeeeee")),
				width, height, object : CommonImageLoader.IDisplayListener {
					override fun onSuccess(drawable: Drawable?) {
						itemView.tv_error.gone()
					}
					
					override fun onError(e: Exception?) {
						itemView.tv_error.show()
						itemView.tv_error.setOnClickListener {
							loadWithCommonLoader(url, imageView, width, height)
						}
					}
				})
	}
	
	private fun getImageWidth() = imageWidthLazy.value
	
}
