package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to binding a phone number. When the number (or WeChat account) already has an account of
 * its own, needMerge is set and mergeData describes both accounts for the merge screens.
 */
public class BindMobileResponse extends QuanZiResponseBase {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("needMerge")
        private boolean needMerge;
        @SerializedName("mergeData")
        private MergeData mergeData;

        public boolean isNeedMerge() {
            return needMerge;
        }

        public MergeData getMergeData() {
            return mergeData;
        }
    }

    /**
     * The two accounts and the token that authorises merging them. The merge screen records which
     * one the user keeps (selectType 0 the WeChat one, 1 the phone one) and its id.
     */
    public static class MergeData implements Serializable {
        @SerializedName("mergeToken")
        private String mergeToken;
        @SerializedName("currentUser")
        private User currentUser;
        @SerializedName("conflictUser")
        private User conflictUser;
        private String seletTargetId;
        private int selectType;

        public String getMergeToken() {
            return mergeToken;
        }

        public User getCurrentUser() {
            return currentUser;
        }

        public User getConflictUser() {
            return conflictUser;
        }

        public String getSeletTargetId() {
            return seletTargetId;
        }

        public void setSeletTargetId(String seletTargetId) {
            this.seletTargetId = seletTargetId;
        }

        public int getSelectType() {
            return selectType;
        }

        public void setSelectType(int selectType) {
            this.selectType = selectType;
        }
    }

    /**
     * One side of a merge: who it is and how much it holds; recommend marks the one the server
     * suggests keeping.
     */
    public static class User implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("weixinInfo")
        private WeiXinInfo weiXinInfo;
        @SerializedName("expenseNum")
        private int expenseNum;
        @SerializedName("days")
        private int days;
        @SerializedName("recommend")
        private boolean recommend;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public WeiXinInfo getWeiXinInfo() {
            return weiXinInfo;
        }

        public int getExpenseNum() {
            return expenseNum;
        }

        public int getDays() {
            return days;
        }

        public boolean isRecommend() {
            return recommend;
        }
    }
}
