// Stand-in for the Kotlin Android Extensions synthetic properties of layout header_community_comment_detail on a View (the
// compiler plugin is gone from Kotlin 1.8 on): each finds its view by id in the inflated layout.
package kotlinx.android.synthetic.main.header_community_comment_detail.view

import android.view.View
import kotlinx.android.synthetic.SyntheticViews
import com.account.book.quanzi.R

val View.iv_head get() = SyntheticViews.find<android.widget.ImageView>(this, R.id.iv_head)
val View.iv_head_tag get() = SyntheticViews.find<android.widget.ImageView>(this, R.id.iv_head_tag)
val View.tv_content get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv_content)
val View.tv_name get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv_name)
