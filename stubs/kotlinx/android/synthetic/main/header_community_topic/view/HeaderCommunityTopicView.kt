// Stand-in for the Kotlin Android Extensions synthetic properties of layout header_community_topic on a View (the
// compiler plugin is gone from Kotlin 1.8 on): each finds its view by id in the inflated layout.
package kotlinx.android.synthetic.main.header_community_topic.view

import android.view.View
import kotlinx.android.synthetic.SyntheticViews
import com.account.book.quanzi.R

val View.rl_sort get() = SyntheticViews.find<android.view.View>(this, R.id.rl_sort)
val View.tv_num get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv_num)
val View.tv_sort get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv_sort)
val View.tv_topic get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv_topic)
