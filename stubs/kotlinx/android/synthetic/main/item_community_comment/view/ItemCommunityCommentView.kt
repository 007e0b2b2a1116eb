// Stand-in for the Kotlin Android Extensions synthetic properties of layout item_community_comment on a View (the
// compiler plugin is gone from Kotlin 1.8 on): each finds its view by id in the inflated layout.
package kotlinx.android.synthetic.main.item_community_comment.view

import android.view.View
import kotlinx.android.synthetic.SyntheticViews
import com.account.book.quanzi.R

val View.comment_like_view get() = SyntheticViews.find<com.account.book.quanzi.personal.discovery.community.ui.view.CommunityCommentLikeView>(this, R.id.comment_like_view)
val View.iv_head get() = SyntheticViews.find<android.widget.ImageView>(this, R.id.iv_head)
val View.iv_head_tag get() = SyntheticViews.find<android.widget.ImageView>(this, R.id.iv_head_tag)
val View.tv_content get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv_content)
val View.tv_name get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv_name)
val View.tv_time get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv_time)
