// Stand-in for the Kotlin Android Extensions synthetic properties of layout item_community_comment_detail_load_more on a View (the
// compiler plugin is gone from Kotlin 1.8 on): each finds its view by id in the inflated layout.
package kotlinx.android.synthetic.main.item_community_comment_detail_load_more.view

import android.view.View
import kotlinx.android.synthetic.SyntheticViews
import com.account.book.quanzi.R

val View.ll_no_data get() = SyntheticViews.find<android.view.View>(this, R.id.ll_no_data)
val View.tv_all_comment get() = SyntheticViews.find<android.view.View>(this, R.id.tv_all_comment)
val View.tv_failed get() = SyntheticViews.find<android.view.View>(this, R.id.tv_failed)
val View.tv_loading get() = SyntheticViews.find<android.view.View>(this, R.id.tv_loading)
