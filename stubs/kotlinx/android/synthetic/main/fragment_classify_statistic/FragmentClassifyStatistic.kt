// Stand-in for the Kotlin Android Extensions synthetic properties of layout fragment_classify_statistic (the
// compiler plugin is gone from Kotlin 1.8 on): each finds its view by id in the inflated layout.
package kotlinx.android.synthetic.main.fragment_classify_statistic

import android.support.v4.app.Fragment
import kotlinx.android.synthetic.SyntheticViews
import com.account.book.quanzi.R

val Fragment.ll_statistics_layout get() = SyntheticViews.find<android.view.ViewGroup>(this, R.id.ll_statistics_layout)
val Fragment.pie_chart get() = SyntheticViews.find<com.github.mikephil.charting.charts.PieChart>(this, R.id.pie_chart)
val Fragment.rl_pie_layout get() = SyntheticViews.find<android.view.View>(this, R.id.rl_pie_layout)
val Fragment.share_layout get() = SyntheticViews.find<android.view.View>(this, R.id.share_layout)
val Fragment.statistics_layout get() = SyntheticViews.find<android.widget.ScrollView>(this, R.id.statistics_layout)
val Fragment.tv_total get() = SyntheticViews.find<android.widget.TextView>(this, R.id.tv_total)
