// Stand-in for the Kotlin Android Extensions synthetic properties of layout dialog_statistic_select_time (the
// compiler plugin is gone from Kotlin 1.8 on): each finds its view by id in the inflated layout.
package kotlinx.android.synthetic.main.dialog_statistic_select_time

import android.app.Dialog
import kotlinx.android.synthetic.SyntheticViews
import com.account.book.quanzi.R

val Dialog.bottom_layout get() = SyntheticViews.find<android.view.View>(this, R.id.bottom_layout)
val Dialog.bottom_view get() = SyntheticViews.find<android.view.View>(this, R.id.bottom_view)
val Dialog.content_layout get() = SyntheticViews.find<android.view.View>(this, R.id.content_layout)
val Dialog.custom_ratio_group get() = SyntheticViews.find<com.account.book.quanzi.views.CustomRadioGroup>(this, R.id.custom_ratio_group)
val Dialog.month_grid_layout get() = SyntheticViews.find<android.view.ViewGroup>(this, R.id.month_grid_layout)
val Dialog.rl_left get() = SyntheticViews.find<android.view.View>(this, R.id.rl_left)
val Dialog.rl_right get() = SyntheticViews.find<android.view.View>(this, R.id.rl_right)
val Dialog.root_view get() = SyntheticViews.find<android.view.View>(this, R.id.root_view)
val Dialog.tv_month_start get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv_month_start)
val Dialog.year_grid_layout get() = SyntheticViews.find<android.view.ViewGroup>(this, R.id.year_grid_layout)
