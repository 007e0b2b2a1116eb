/*
 * Reads a push-bind reply whose data object is mapped to a class with no fields, so only the base
 * response fields carry values.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

public class PushBindResponse extends QuanZiResponseBase {

    @SerializedName("data")
    public PushBindData pushBindData;

    public final class PushBindData{

        @Override
        public String toString() {
            return "PushBindData{}";
        }
    }


    @Override
    public String toString() {
        return "PushBindResponse{" +
                "pushBindData=" + pushBindData +
                "} " + super.toString();
    }
}
