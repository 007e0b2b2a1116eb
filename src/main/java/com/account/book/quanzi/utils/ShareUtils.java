/*
 * Shares a web page to Weibo or WeChat through the app's API managers, with a fixed title, a
 * thumbnail and a description. A single instance keeps the latest Context. It reads resource
 * strings and an optional JSON document config from "app_preference" once, when it is created.
 */
package com.account.book.quanzi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.WeiBoApiManager;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.entity.DocumentEntity;

/**
 * 分享
 */

public class ShareUtils {

	/**
	 * The latest Context is kept, and shareToWeibo casts it to Activity, so callers sharing to Weibo
	 * must pass an Activity.
	 */
	private static ShareUtils instance = null;
	private Context context = null;

	private String imageUrl = null;
	private String title = "圈子账本";
	private String description = null;
	private Bitmap thumbnail = null;
	private DocumentEntity documentConfig;

	private ShareUtils(Context context) {

		this.context = context;

		new Thread(new Runnable() {

			@Override
			public void run() {
				thumbnail = BitmapUtils.downloadBitmap(imageUrl);
			}
		});

		imageUrl = context.getResources().getString(R.string.image_url);
		// DOCUMENT_CONFIG is read only here, so a config stored after the first getInstance call
		// is not picked up.
		SharedPreferences settings = context.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
		String config = settings.getString("DOCUMENT_CONFIG", null);

		// With no stored config, documentConfig stays null and the share methods below fall back to
		// the description.
		if (config != null) {
			documentConfig = GsonUtils.fromJson(config, DocumentEntity.class);
		}
		description = context.getResources().getString(R.string.description);
	}

	public static ShareUtils getInstance(Context context) {
		if (instance == null) {
			instance = new ShareUtils(context);
		}
		// The instance is built once, but each call swaps in the caller's Context, which the share
		// methods then use.
		instance.context = context;
		return instance;
	}

	public void shareToWeibo(String htmlUrl) {
		// Without a thumbnail, the share_icon drawable is decoded and kept on the instance for
		// later shares.
		if(thumbnail==null){
			thumbnail = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_icon);
		}
		WeiBoApiManager.sendWeiboMessage((Activity) context, htmlUrl, title, documentConfig != null ? documentConfig.getShareToFriendWeibo() : description, thumbnail);
	}

	public void shareToWeixin(int flag, String htmlUrl) {
		if(thumbnail==null){
			thumbnail = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_icon);
		}
		// Flag 0 uses the fixed title and puts the config's friend text in the description. Any
		// other flag puts that text in the title slot and the resource description below it. flag
		// itself is passed on unchanged.
		if (flag == 0) {
			WeixinApiManager.WxShareWebpageObject(context, htmlUrl, title, documentConfig != null ? documentConfig.getShareToFriend() : description, thumbnail, flag);
		} else {
			WeixinApiManager.WxShareWebpageObject(context, htmlUrl, documentConfig != null ? documentConfig.getShareToFriend() : title, description, thumbnail, flag);
		}
	}

}
