/*
 * Returns the distribution channel name that PackerNg reads for the app, or "android" when it is
 * null or empty.
 */
package com.account.book.quanzi.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mcxiaoke.packer.helper.PackerNg;

public class ChannelUtils {
    /**
     * 获取渠道
     * @param context
     * @return
     */
    public static String getChannel(Context context) {

        String channelName =  PackerNg.getChannel(context);
        if(TextUtils.isEmpty(channelName)){
            channelName = "android";
        }
        return channelName;

    }
}
