// Stand-in for the Kotlin Android Extensions synthetic properties of layout footer_community_detail on a View (the
// compiler plugin is gone from Kotlin 1.8 on): each finds its view by id in the inflated layout.
package kotlinx.android.synthetic.main.footer_community_detail.view

import android.view.View
import kotlinx.android.synthetic.SyntheticViews
import com.account.book.quanzi.R

val View.rl_comment_count get() = SyntheticViews.find<android.view.View>(this, R.id.rl_comment_count)
val View.rl_no_data get() = SyntheticViews.find<android.view.View>(this, R.id.rl_no_data)
val View.tv_comment_count get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv_comment_count)
val View.view_black get() = SyntheticViews.find<android.view.View>(this, R.id.view_black)
