// Stand-in for the Kotlin Android Extensions synthetic properties of layout discovery_community (the
// compiler plugin is gone from Kotlin 1.8 on): each finds its view by id in the inflated layout.
package kotlinx.android.synthetic.main.discovery_community

import android.view.View
import kotlinx.android.synthetic.SyntheticViews
import com.account.book.quanzi.R

val View.into_community_view get() = SyntheticViews.find<android.view.View>(this, R.id.into_community_view)
val View.iv_arrow get() = SyntheticViews.find<android.view.View>(this, R.id.iv_arrow)
val View.ll_content get() = SyntheticViews.find<android.widget.LinearLayout>(this, R.id.ll_content)
val View.recyclerView get() = SyntheticViews.find<android.support.v7.widget.RecyclerView>(this, R.id.recyclerView)
val View.tv_into_community get() = SyntheticViews.find<android.view.View>(this, R.id.tv_into_community)
