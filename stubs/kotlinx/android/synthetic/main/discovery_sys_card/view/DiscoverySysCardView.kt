// Stand-in for the Kotlin Android Extensions synthetic properties of layout discovery_sys_card on a View (the
// compiler plugin is gone from Kotlin 1.8 on): each finds its view by id in the inflated layout.
package kotlinx.android.synthetic.main.discovery_sys_card.view

import android.view.View
import kotlinx.android.synthetic.SyntheticViews
import com.account.book.quanzi.R

val View.ll_content get() = SyntheticViews.find<android.widget.LinearLayout>(this, R.id.ll_content)
