// Stand-in for the Kotlin Android Extensions synthetic properties of layout fragment_achievement_milestones (the
// compiler plugin is gone from Kotlin 1.8 on): each finds its view by id in the inflated layout.
package kotlinx.android.synthetic.main.fragment_achievement_milestones

import android.support.v4.app.Fragment
import kotlinx.android.synthetic.SyntheticViews
import com.account.book.quanzi.R

val Fragment.recycler_view get() = SyntheticViews.find<android.support.v7.widget.RecyclerView>(this, R.id.recycler_view)
