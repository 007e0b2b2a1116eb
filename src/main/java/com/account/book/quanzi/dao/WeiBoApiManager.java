/*
 * Shares a link, text and image to Weibo through the Weibo share SDK from an Activity. One SDK
 * handle is created lazily, registered once and kept in a static field. sendWeiboMessage fetches
 * that handle and checks that the Weibo app is installed and supports the API. It then builds a
 * multi-part message from whichever of text, url and bitmap are present and sends it, which opens
 * Weibo's share screen. Any throwable along the way is caught and only printed.
 */
package com.account.book.quanzi.dao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.account.book.quanzi.utils.BitmapUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

public class WeiBoApiManager {

    /**
     * Shared by every call; it is set on first use and never cleared, so later activities reuse
     * the handle built with the first one.
     */
    private static IWeiboShareAPI mWeiboShareAPI;

    public static IWeiboShareAPI getmWeiboShareAPI(Activity context){
        if(mWeiboShareAPI == null){
            // registerApp runs only here, once per process, right after the handle is created.
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
            mWeiboShareAPI.registerApp();
        }
        return mWeiboShareAPI;
    }

    public static void sendWeiboMessage(Activity activity, String url, String title, String text, Bitmap logo){
        try{
            mWeiboShareAPI = getmWeiboShareAPI(activity);
            boolean intalled = mWeiboShareAPI.isWeiboAppInstalled();
            // When Weibo is missing or cannot take the API, nothing is sent and the caller gets no
            // signal.
            if(intalled == true && mWeiboShareAPI.isWeiboAppSupportAPI() && mWeiboShareAPI != null) {
                sendSingleMessage(activity, url, title, text, logo);
            }
        }catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    private static void sendSingleMessage(Activity activity, String url, String title, String text, Bitmap logo) {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Each part is added only when its input is present. For example, a null url with a logo
        // yields a text and image message with no webpage card.
        if (!TextUtils.isEmpty(text)){
            weiboMessage.textObject = getTextObj(text);
        }
        if(!TextUtils.isEmpty(url)){
            weiboMessage.mediaObject = getWebpageObj(url, title, text, logo);
        }

        if (logo != null){
            weiboMessage.imageObject = getImageObj(logo);
        }

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(activity, request);
    }

    /**
     * 创建多媒体（图片）消息对象。
     * @return 多媒体（图片）消息对象。
     */
    private static ImageObject getImageObj(Bitmap logo) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(logo);
        return imageObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     * @return 多媒体（网页）消息对象。
     */
    private static WebpageObject getWebpageObj(String url, String title, String content, Bitmap logo) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = content;

        // 设置 Bitmap 类型的缩略图到网页对象里
        if (logo != null){
            // The thumbnail is a reduced JPEG of the logo, while getImageObj sends the full bitmap
            // as the separate image part.
            mediaObject.thumbData = BitmapUtils.toSmallJpegBytes(logo);
        }

        mediaObject.actionUrl = url;
        // The same text fills both description and defaultText.
        mediaObject.defaultText = content;
        return mediaObject;
    }

    /**
     * 创建文本消息对象。
     * @return 文本消息对象。
     */
    private static TextObject getTextObj(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }
}
