// Stand-in for the Kotlin Android Extensions synthetic properties of layout item_community_comment_title on a View (the
// compiler plugin is gone from Kotlin 1.8 on): each finds its view by id in the inflated layout.
package kotlinx.android.synthetic.main.item_community_comment_title.view

import android.view.View
import kotlinx.android.synthetic.SyntheticViews
import com.account.book.quanzi.R

val View.tv get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv)
