/*
 * Gson maps the instalment products that can be chosen. Each product has an id, a period count
 * with its unit, and a lowest and highest amount.
 */
package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 一分期-可选分期产品
 */
public class ProductsResponse extends QuanZiResponseBase {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("productList")
        private ArrayList<ProductListBean> productList;

        public ArrayList<ProductListBean> getProductList() {
            return productList;
        }

        public static class ProductListBean {
            @SerializedName("productNo")//产品编号
            private String productNo;
            /**
             * periods comes as a String such as "12", and unit says what one period is; parse it
             * before doing arithmetic with it.
             */
            @SerializedName("periods")//期数
            private String periods;
            @SerializedName("unit")//期数单位 D/W/M/Y
            private String unit;
            /**
             * The limits are in fen, so a minAmt of 100000 and a maxAmt of 500000 allow amounts
             * from 1000.00 to 5000.00 yuan; check the chosen amount against both.
             */
            @SerializedName("minAmt")//最低额度，单位：分
            private int minAmt;
            @SerializedName("maxAmt")//最高额度，单位：分
            private int maxAmt;

            public String getProductNo() {
                return productNo;
            }

            public String getPeriods() {
                return periods;
            }

            public String getUnit() {
                return unit;
            }

            public int getMinAmt() {
                return minAmt;
            }

            public int getMaxAmt() {
                return maxAmt;
            }
        }
    }
}
