package com.account.book.quanzi.audiorecord;

import com.google.gson.annotations.SerializedName;

/**
 * The speech recognition engine the server chooses: 0 iFlytek, 1 Baidu.
 */
public class RecognizeResponse {

    /**
     * Engine of the voice entry, from /recognize/channel.
     */
    @SerializedName("type")
    public int type;

    /**
     * Engine for the next recognition, from /recognize/text.
     */
    @SerializedName("recognizeType")
    public int recognizeType;
}
