// Stand-in for the Kotlin Android Extensions synthetic properties of layout fragment_community_comment (the
// compiler plugin is gone from Kotlin 1.8 on): each finds its view by id in the inflated layout.
package kotlinx.android.synthetic.main.fragment_community_comment

import android.support.v4.app.Fragment
import kotlinx.android.synthetic.SyntheticViews
import com.account.book.quanzi.R

val Fragment.back get() = SyntheticViews.find<android.view.View>(this, R.id.back)
val Fragment.et get() = SyntheticViews.find<android.widget.EditText>(this, R.id.et)
val Fragment.keyboard_view get() = SyntheticViews.find<android.view.View>(this, R.id.keyboard_view)
val Fragment.push_layout get() = SyntheticViews.find<android.view.View>(this, R.id.push_layout)
val Fragment.recycler_view get() = SyntheticViews.find<android.support.v7.widget.RecyclerView>(this, R.id.recycler_view)
val Fragment.refresh_layout get() = SyntheticViews.find<com.account.book.quanzi.personal.views.RefreshLayout>(this, R.id.refresh_layout)
val Fragment.tv_push get() = SyntheticViews.find<android.view.View>(this, R.id.tv_push)
