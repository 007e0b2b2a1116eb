/*
 * Shows one category breakdown of a book's records as a pie chart with a list below it, and lets
 * the user share a screenshot of it with amounts shown or masked. onCreateView builds the binding
 * and its ClassifyStatisticVM, and onViewCreated passes the fragment arguments plus the inherited
 * book, user and time fields into that view model. initView sets up the chart, the share button
 * and, for the fragment whose index is 0, a banner ad. Member selection reaches the view model
 * through EventBus events. categoryIndex sits in the companion object, so every instance reads and
 * writes the same value.
 */
package com.account.book.quanzi.personal.statistics.fragment

import android.app.Activity
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.account.book.quanzi.R
import com.account.book.quanzi.Setting.SettingManager
import com.account.book.quanzi.activity.ShareActivity
import com.account.book.quanzi.common.Constants
import com.account.book.quanzi.common.ad.AdManager
import com.account.book.quanzi.dao.ZhugeApiManager
import com.account.book.quanzi.databinding.FragmentClassifyStatisticBinding
import com.account.book.quanzi.network.HttpBuilder
import com.account.book.quanzi.personal.statistics.event.StatisticLabelSelectMemberEvent
import com.account.book.quanzi.personal.statistics.event.StatisticSelectMemberEvent
import com.account.book.quanzi.personal.statistics.event.StatisticTakeScreenShotFinishEvent
import com.account.book.quanzi.personal.statistics.event.StatisticTakeScreenShotStartEvent
import com.account.book.quanzi.personal.statistics.viewmodel.ClassifyStatisticVM
import com.account.book.quanzi.personal.views.SelectItemDialog
import com.account.book.quanzi.utils.ScreenShotUtils
import com.account.book.quanzi.utils.kt.hide
import com.account.book.quanzi.utils.kt.show
import com.account.book.quanzi.utils.lazy
import com.github.mikephil.charting.animation.Easing
import com.qq.e.ads.banner.ADSize
import com.qq.e.ads.banner.AbstractBannerADListener
import com.qq.e.ads.banner.BannerView
import com.qq.e.comm.util.AdError

import java.io.File
import java.io.FileOutputStream

import kotlinx.android.synthetic.main.fragment_classify_statistic.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dip
import org.jetbrains.anko.forEachChildWithIndex
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

class ClassifyStatisticFragment : BaseStatisticFragment(),SelectItemDialog.OnItemSelectDialogListener {

    // 分享弹框
    private val mSelectItemDialog: SelectItemDialog by lazy {
        SelectItemDialog(context).apply {
            setOnItemSelectDialogListener(this@ClassifyStatisticFragment)
            setFirstItemText("分享时显示金额")
            setSecondItemText("分享时隐藏金额")
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View {
        val binding: FragmentClassifyStatisticBinding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_classify_statistic, container, false)
        // The view model is built before binding so the layout's vm variable is set while the view
        // is being created.
        viewModel = ClassifyStatisticVM(context)
        binding.setVm(viewModel as ClassifyStatisticVM)
        return binding.root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The category list, label, member flag and type all come from the arguments Bundle, and
        // each has a default except the category list.
        val categoryList = arguments.getStringArrayList("extra_category_list")
        val labelName = arguments.getString("extra_label", "")
        val isMember = arguments.getBoolean("extra_is_member_statistic", false)
        val type = arguments.getInt("extra_type", 0)
        // This writes the shared companion field, so the most recently set up instance decides the
        // value every instance sees.
        categoryIndex = arguments.getInt("INDEX", 0)
        (viewModel as ClassifyStatisticVM).setupWithLabel(bookId, userId, startTime, endTime, labelName, categoryList, isMember, type)
    }


    override fun initView(view: View?) {
        super.initView(view)
        //设置饼状图
        initPieChart()

        share_layout.onClick {
            mSelectItemDialog.show()
        }

        // The banner loads only when AdManager.classify_count is true, this fragment's index is 0
        // and the first classify config is the tencent_social_ads platform.
        if (AdManager.classify_count && categoryIndex == 0){
            val adPlatformConfigs = AdManager.classifyConfig[0]
            if (adPlatformConfigs.name.equals("tencent_social_ads")){
                loadBannerAd()
            }
        }
    }

    private fun initPieChart() {
        //饼状图
        pie_chart.run {

            // Slices are drawn as percentages of the total, so the chart shows shares rather than
            // raw amounts.
            setUsePercentValues(true)
            description.isEnabled = false
            setExtraOffsets(0F, 10F, 0F, 10F)

            dragDecelerationFrictionCoef = 0.95f

            setCenterText("")

            isDrawHoleEnabled = true
            setHoleColor(Color.WHITE)

            //holein + transparentCirlce尺寸
            holeRadius = 70f

            setDrawCenterText(true)

            // 触摸转动动画
            isRotationEnabled = true
            //点击突出扇形
            isHighlightPerTapEnabled = false

            legend.isEnabled = false
            //设置以0-1动态并发旋转动画
            this.animateY(1200, Easing.EasingOption.EaseInOutQuad)

        }
    }

    override fun selectFirst() {
        //截屏分享
        shareScreenShot()
        //点击截屏分享后记录
        ZhugeApiManager.zhugeTrack(context,
                "213_饼图分享_显示金额")
    }

    override fun selectSecond() {
        // The total and every row's tv_cost text are saved before masking, so the real values can
        // be put back once the shot is taken.
        val totalCost = tv_total.text
        val costList = arrayListOf<String>()
        tv_total.text = "***"
        ll_statistics_layout.forEachChildWithIndex { index, view ->
            view.findViewById<TextView>(R.id.tv_cost).run {
                // Indexes arrive in child order starting at 0, so inserting at the index appends.
                // The same index is used later to restore each row.
                costList.add(index, text as String)
                text = "***"
            }
        }

        //截屏分享
        shareScreenShot()

        // Restoring happens after shareScreenShot returns. By then the bitmap has already been
        // written, so only the masked values appear in the shared image.
        tv_total.text = totalCost
        ll_statistics_layout.forEachChildWithIndex { index, view ->
            view.findViewById<TextView>(R.id.tv_cost).run {
                text = costList[index]
            }
        }
        //点击截屏分享后记录
        ZhugeApiManager.zhugeTrack(context,
                "213_饼图分享_隐藏金额")
    }


    /**
     * 截屏
     */
    private fun shareScreenShot() {
        // The share button is hidden so it does not appear in the image. The start and finish
        // events let other listeners change the screen around the capture.
        share_layout.hide()
        EventBus.getDefault().post(StatisticTakeScreenShotStartEvent())
        //截屏占比图
        var bitmap = ScreenShotUtils.shotView(rl_pie_layout)
        //截屏下方统计列表
        if ((viewModel as ClassifyStatisticVM).statisticsList.size > 0) {
            val itemBitmap = ScreenShotUtils.shotScrollView(context,
                    statistics_layout)
            bitmap = ScreenShotUtils.mergeBitmap(bitmap, itemBitmap)
        }

        // This captures the whole activity, passing 90 dp converted to pixels as the second
        // argument.
        val bitmapFull = ScreenShotUtils.shotActivity(activity, activity.dip(90))

        // The PNG goes to a file in the cache and the share screen gets its path: a long merged
        // shot in the intent itself could pass the size a transaction may carry.
        val file = File(activity.cacheDir, "statistic_share.png")
        val os = FileOutputStream(file)
        // The taller image is saved. For example, a merged shot 2400 px tall beats a 1800 px
        // activity shot, and a short merged shot falls back to the full screen.
        if (bitmap.height > bitmapFull.height){
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
        }else{
            bitmapFull.compress(Bitmap.CompressFormat.PNG, 100, os)
        }
        os.close()

        share_layout.show()
        EventBus.getDefault().post(StatisticTakeScreenShotFinishEvent())

        // 跳转分享页面
        activity.startActivity<ShareActivity>(
                "bitmap_path" to file.path,
                "start" to viewModel.startTime,
                "end" to viewModel.endTime,
                "ZHUGE_KEY" to "213_饼图统计_分享"
        )
    }

    /**
     * Delivered on the main thread because the view model reload can touch bound views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StatisticSelectMemberEvent) {

        viewModel.changeUserId(event.userId)
        // An empty user id means all members are selected. That is the only case tracked here.
        if (event.userId.length == 0) {
            ZhugeApiManager.zhugeTrack(context, "3.4_饼图统计_全部成员")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StatisticLabelSelectMemberEvent) {

        val label = arguments.getString("extra_label", "")
        // Label-member events apply only to fragments created with a non-empty label. Others
        // ignore them.
        if (label.length > 0) {
            viewModel.changeUserId(event.userId)
        }
    }

    private fun loadBannerAd(){
        // The channel property selects the app id and key from the Constants maps for both the
        // report and the banner.
        val channel = SettingManager.getInstance().getProperty("channel")
        // Action 3 is reported before the request. Receive, click and close report 0, 1 and 2.
        reportAd(3,Constants.channelAppKey[channel] + "")
        val bannerContainer = view?.findViewById<View>(R.id.ad_img) as ViewGroup
        val bv = BannerView(context as Activity, ADSize.BANNER, Constants.channelAppId[channel], Constants.channelAppKey[channel])
        // 设置广告轮播时间
        bv.setRefresh(30)
        bv.setADListener(object : AbstractBannerADListener() {
            override fun onNoAD(error: AdError) {
                Log.i("AD_DEMO", String.format("Banner onNoAD，eCode = %d, eMsg = %s", error.errorCode, error.errorMsg))
            }

            override fun onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive")
                reportAd(0,Constants.channelAppKey[channel] + "")
            }

            override fun onADClicked() {
                super.onADClicked()
                reportAd(1,Constants.channelAppKey[channel] + "")
            }

            override fun onADClosed() {
                super.onADClosed()
                reportAd(2,Constants.channelAppKey[channel] + "")
            }
        })
        bannerContainer.addView(bv)
        /* 发起广告请求，收到广告数据后会展示数据    */
        bv.loadAD()
    }

    private fun reportAd(action: Int, appKey: String) {
        // Every report posts the same fixed platform, slot and type values as JSON. Only the
        // action code changes between calls.
        val http = HttpBuilder("/ad/report")
                .addParam("adPlatform", 2)
                .addParam("adSlot", 1)
                .addParam("adTitle", "")
                .addParam("adId", "")
                .addParam("action", action)
                .addParam("adType", 1)
        http.executePostJson()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        private var categoryIndex = 0
    }
}
