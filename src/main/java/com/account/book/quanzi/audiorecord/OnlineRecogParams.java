package com.account.book.quanzi.audiorecord;

/**
 * Parameters for online recognition: the common ones plus the language model (pid).
 */
public class OnlineRecogParams extends CommonRecogParams {

    public OnlineRecogParams() {
        super();
        intParams.add("pid");
    }
}
