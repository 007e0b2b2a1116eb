/*
 * Static helpers around the WeChat SDK. Every call builds and registers an IWXAPI, shows a toast
 * and stops when WeChat is not installed, and otherwise sends either an auth request or a share
 * message. Before sending a share, each method records its scene in WXInfoManager so the answer
 * can be matched later. send, thumbData and checkInstalled are shared by all the share methods.
 */
package com.account.book.quanzi.dao;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * WeChat login and sharing through the WeChat SDK. The login's auth code and the share result
 * come back through the WXEntryActivity to WXInfoManager.
 */
public class WeixinApiManager {

    /**
     * The app id registered with WeChat, the same placeholder WXEntryActivity uses.
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * The original id of the mini program the book invitations open.
     */
    private static final String MINI_PROGRAM_ID = "YOUR_WX_MINI_PROGRAM_ID";

    // Thumbnails above WeChat's 32 KB limit are refused, so they are scaled to this size.
    private static final int THUMB_SIZE = 120;

    public static IWXAPI getIWXAPI(Context context) {
        // The application context is used so the API object holds no reference to the calling
        // activity.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        // Registration runs on every call, so each helper works without any earlier setup step.
        api.registerApp(APP_ID);
        return api;
    }

    /**
     * Asks WeChat for an auth code; WXInfoManager hands it to the login listener.
     */
    public static void login(Context context) {
        IWXAPI api = getIWXAPI(context);
        if (!checkInstalled(context, api)) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // This scope asks for a code that grants access to the user's profile, not just a silent
        // login.
        req.scope = "snsapi_userinfo";
        // WeChat sends this state back with the auth answer, so the answer can be matched to this
        // request.
        req.state = "quanzi_login";
        api.sendReq(req);
    }

    /**
     * Shares an image to a chat (scene 0) or to Moments (scene 1).
     */
    public static void WxShareImageObject(Context context, Bitmap bitmap, int scene) {
        IWXAPI api = getIWXAPI(context);
        // A null bitmap is checked before the install check, so it returns without a toast.
        if (bitmap == null || !checkInstalled(context, api)) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        message.thumbData = thumbData(bitmap);
        // WXInfoManager reports the share under this type when WeChat answers.
        WXInfoManager.getWXInfoManager(context).setShareType(scene);
        // The transaction prefix "img" plus the time makes each request id distinct.
        send(api, "img", message, scene);
    }

    /**
     * Shares a web page to a chat (scene 0) or to Moments (scene 1).
     */
    public static void WxShareWebpageObject(Context context, String url, String title, String description, Bitmap thumb, int scene) {
        IWXAPI api = getIWXAPI(context);
        if (!checkInstalled(context, api)) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        // Without a thumb the message is sent with no thumbnail data.
        if (thumb != null) {
            message.thumbData = thumbData(thumb);
        }
        // WXInfoManager reports the share under this type when WeChat answers.
        WXInfoManager.getWXInfoManager(context).setShareType(scene);
        send(api, "webpage", message, scene);
    }

    /**
     * Shares a page of the mini program; WeChat versions without mini programs open url instead.
     */
    public static void WXMiniProgramWebpageObject(Context context, String url, String title, String description, Bitmap thumb, int scene, String path) {
        IWXAPI api = getIWXAPI(context);
        if (!checkInstalled(context, api)) {
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = url;
        // The mini program is addressed by MINI_PROGRAM_ID; url is the fallback page for clients
        // that cannot open mini programs.
        miniProgram.userName = MINI_PROGRAM_ID;
        miniProgram.path = path;
        // Opens the released build of the mini program.
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            message.thumbData = thumbData(thumb);
        }
        // WXInfoManager reports the share under this type when WeChat answers.
        WXInfoManager.getWXInfoManager(context).setShareType(scene);
        send(api, "miniProgram", message, scene);
    }

    private static void send(IWXAPI api, String type, WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type plus the current milliseconds gives a new id each time, for example
        // "webpage1700000000000".
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        // Only scene 0 means a chat; every other value, including 2, goes to Moments.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private static boolean checkInstalled(Context context, IWXAPI api) {
        // Returns false after a short toast, which every caller uses to stop silently.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private static byte[] thumbData(Bitmap bitmap) {
        // The bitmap is always scaled to 120 by 120, so non-square pictures are stretched.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        // createScaledBitmap can return the source bitmap when no scaling is needed; only a new
        // copy is recycled, so the caller's bitmap stays usable.
        if (thumb != bitmap) {
            thumb.recycle();
        }
        return out.toByteArray();
    }
}
