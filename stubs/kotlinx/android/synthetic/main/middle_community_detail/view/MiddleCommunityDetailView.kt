// Stand-in for the Kotlin Android Extensions synthetic properties of layout middle_community_detail on a View (the
// compiler plugin is gone from Kotlin 1.8 on): each finds its view by id in the inflated layout.
package kotlinx.android.synthetic.main.middle_community_detail.view

import android.view.View
import kotlinx.android.synthetic.SyntheticViews
import com.account.book.quanzi.R

val View.tv get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv)
val View.tv_time get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv_time)
