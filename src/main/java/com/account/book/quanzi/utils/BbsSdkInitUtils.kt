/*
 * Registers a user-info provider and three share handlers with BbsLiteSdkConfig. The user info
 * comes from the stored login record. Each share handler first loads the share icon as a bitmap
 * with Glide, then passes the page data to the WeChat or Weibo helper. The login record and the
 * bind-phone flag are read once, when setConfig runs. A later login change is seen only after
 * setConfig is called again.
 */
package com.account.book.quanzi.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import com.account.book.quanzi.Config.BaseConfig
import com.account.book.quanzi.dao.LoginInfoDAO
import com.account.book.quanzi.dao.WeiBoApiManager
import com.account.book.quanzi.dao.WeixinApiManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.michael.corelib.coreutils.Environment
import com.lanrovan.android.bbs.gaia.circlesdk.BbsLiteSdkConfig
import com.lanrovan.android.bbs.gaia.circlesdk.BbsLiteSdkInfo
import com.lanrovan.android.bbs.gaia.circlesdk.BbsLiteSdkShareHandler

object BbsSdkInitUtils {

    @JvmStatic
    fun setConfig(context: Context) {
        // This can be null when no login is stored; the user getters below then return an empty
        // string.
        val loginInfo = LoginInfoDAO(context).loginInfo
        // The phone counts as bound if either phone field is non-empty. A null login gives false,
        // because null == false is false.
        val isBindPhone =  loginInfo?.mobileStr?.isNullOrEmpty() == false || loginInfo?.mobile?.isNullOrEmpty() == false
        BbsLiteSdkConfig.setBbsLiteSdkInfo(object : BbsLiteSdkInfo {
            override fun getEnvType(): BbsLiteSdkInfo.EnvType {
                // The environment follows BaseConfig.isTestServer at the moment the SDK asks, not
                // at registration.
                return if (BaseConfig.isTestServer) BbsLiteSdkInfo.EnvType.DEBUG else BbsLiteSdkInfo.EnvType.RELEASE
            }

            override fun getAvator(): String {
                return loginInfo?.avatar230 ?: ""

            }

            override fun getNickName(): String {
                return loginInfo?.name ?: ""

            }

            override fun isBindPhone(): Boolean {
                return isBindPhone
            }

            override fun getUserId(): String? {
                return loginInfo?.id ?: ""

            }

            override fun getMarketCode(): String {
                // The channel is looked up from the context on each call.
                return ChannelUtils.getChannel(context)
            }

            override fun getPlatform(): Int {
                return 151
            }

            override fun getVersion(): String {
                // At most the first five characters of the version name
                val versionName = Environment.getVersionName(context)
                // For example, "3.10.12" is cut to "3.10.", and "2.1" is returned unchanged.
                return if (versionName.length > 5) versionName.slice(0..4) else versionName
            }

        })
        // Sharing starts only in onResourceReady, so if the icon fails to load, nothing is shared.
        BbsLiteSdkConfig.setWeChatShareHandler(object: BbsLiteSdkShareHandler.WeChat{
            override fun share(activity: Activity, data: BbsLiteSdkShareHandler.ShareData) {
                // The image is loaded with the application context rather than the activity, so
                // the request follows the application's lifecycle.
                Glide.with(activity.applicationContext)
                        .asBitmap()
                        .load(data.iconUrl)
                        .into(object : SimpleTarget<Bitmap>() {

                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                // This passes setConfig's captured context, not the share
                                // activity. The final argument 0 is the only difference from the
                                // next handler.
                                WeixinApiManager.WxShareWebpageObject(context,data.url,data.title,data.description,resource,0)
                            }
                        })

            }

        })

        // This is identical to the WeChat handler except that it passes 1 as the final argument.
        BbsLiteSdkConfig.setWeChatCircleOfFriendsHandler(object: BbsLiteSdkShareHandler.WeChatCircleOfFriends{
            override fun share(activity: Activity, data: BbsLiteSdkShareHandler.ShareData) {
                Glide.with(activity.applicationContext)
                        .asBitmap()
                        .load(data.iconUrl)
                        .into(object : SimpleTarget<Bitmap>() {

                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                WeixinApiManager.WxShareWebpageObject(context,data.url,data.title,data.description,resource,1)
                            }
                        })
            }
        })

        BbsLiteSdkConfig.setWeiboHandler(object: BbsLiteSdkShareHandler.Weibo{
            override fun share(activity: Activity, data: BbsLiteSdkShareHandler.ShareData) {
                Glide.with(activity.applicationContext)
                        .asBitmap()
                        .load(data.iconUrl)
                        .into(object : SimpleTarget<Bitmap>() {

                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                // Unlike the WeChat handlers, Weibo receives the share activity
                                // itself.
                                WeiBoApiManager.sendWeiboMessage(activity,data.url,data.title,data.description,resource)
                            }
                        })
            }
        })
    }

}
