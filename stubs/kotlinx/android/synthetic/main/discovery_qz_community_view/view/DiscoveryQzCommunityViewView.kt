// Stand-in for the Kotlin Android Extensions synthetic properties of layout discovery_qz_community_view on a View (the
// compiler plugin is gone from Kotlin 1.8 on): each finds its view by id in the inflated layout.
package kotlinx.android.synthetic.main.discovery_qz_community_view.view

import android.view.View
import kotlinx.android.synthetic.SyntheticViews
import com.account.book.quanzi.R

val View.iv_badge get() = SyntheticViews.find<android.view.View>(this, R.id.iv_badge)
val View.iv_head get() = SyntheticViews.find<android.widget.ImageView>(this, R.id.iv_head)
val View.iv_head_red_dot get() = SyntheticViews.find<android.view.View>(this, R.id.iv_head_red_dot)
val View.iv_icon get() = SyntheticViews.find<android.widget.ImageView>(this, R.id.iv_icon)
val View.tv_name get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv_name)
