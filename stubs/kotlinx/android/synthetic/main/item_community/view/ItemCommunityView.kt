// Stand-in for the Kotlin Android Extensions synthetic properties of layout item_community on a View (the
// compiler plugin is gone from Kotlin 1.8 on): each finds its view by id in the inflated layout.
package kotlinx.android.synthetic.main.item_community.view

import android.view.View
import kotlinx.android.synthetic.SyntheticViews
import com.account.book.quanzi.R

val View.comment_layout get() = SyntheticViews.find<android.view.ViewGroup>(this, R.id.comment_layout)
val View.comment_like_view get() = SyntheticViews.find<com.account.book.quanzi.personal.discovery.community.ui.view.CommunityCommentLikeView>(this, R.id.comment_like_view)
val View.image_layout get() = SyntheticViews.find<android.widget.RelativeLayout>(this, R.id.image_layout)
val View.iv_follow get() = SyntheticViews.find<android.view.View>(this, R.id.iv_follow)
val View.iv_head get() = SyntheticViews.find<android.widget.ImageView>(this, R.id.iv_head)
val View.iv_head_tag get() = SyntheticViews.find<android.widget.ImageView>(this, R.id.iv_head_tag)
val View.iv_more get() = SyntheticViews.find<android.view.View>(this, R.id.iv_more)
val View.ll_comment_more get() = SyntheticViews.find<android.view.View>(this, R.id.ll_comment_more)
val View.ll_share get() = SyntheticViews.find<android.view.View>(this, R.id.ll_share)
val View.split_line get() = SyntheticViews.find<android.view.View>(this, R.id.split_line)
val View.tv_comment_more get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv_comment_more)
val View.tv_content get() = SyntheticViews.find<com.account.book.quanzi.widget.EllipsizeTextView>(this, R.id.tv_content)
val View.tv_name get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv_name)
val View.tv_share get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv_share)
val View.tv_title get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv_title)
