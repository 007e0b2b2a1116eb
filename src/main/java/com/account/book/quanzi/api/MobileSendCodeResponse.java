/*
 * Response for sending a code; its data object declares no fields.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端返回数据格式
 */

public class MobileSendCodeResponse extends QuanZiResponseBase
{
    @SerializedName("data")
    public SendCodeData data;

    public final class SendCodeData
    {
    }
}
