// Stand-in for the Kotlin Android Extensions synthetic properties of layout discovery_score on a View (the
// compiler plugin is gone from Kotlin 1.8 on): each finds its view by id in the inflated layout.
package kotlinx.android.synthetic.main.discovery_score.view

import android.view.View
import kotlinx.android.synthetic.SyntheticViews
import com.account.book.quanzi.R

val View.image_view get() = SyntheticViews.find<android.widget.ImageView>(this, R.id.image_view)
val View.rl_root get() = SyntheticViews.find<android.view.View>(this, R.id.rl_root)
val View.tv_button get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv_button)
val View.tv_content get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv_content)
