// Stand-in for the Kotlin Android Extensions synthetic properties of layout item_community_detail on a View (the
// compiler plugin is gone from Kotlin 1.8 on): each finds its view by id in the inflated layout.
package kotlinx.android.synthetic.main.item_community_detail.view

import android.view.View
import kotlinx.android.synthetic.SyntheticViews
import com.account.book.quanzi.R

val View.iv get() = SyntheticViews.find<android.widget.ImageView>(this, R.id.iv)
val View.tv_error get() = SyntheticViews.find<android.view.View>(this, R.id.tv_error)
val View.tv_long get() = SyntheticViews.find<android.view.View>(this, R.id.tv_long)
