/*
 * Gson model in which the data field itself is the boolean switch; getData returns it boxed
 * through isEnabled, and a missing field reads as false.
 */
package com.account.book.quanzi.personal.wallet.model;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class WalletSwitch extends BaseResponse {

    @SerializedName("data")
    private boolean enabled;

    @Override
    public Object getData() {
        return isEnabled();
    }

    public Boolean isEnabled() {
        return enabled;
    }
}
