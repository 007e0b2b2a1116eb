/*
 * Gson model of the bind-mobile reply. Data says whether the account needs merging and, if so,
 * carries MergeData: a merge token plus the current and the conflicting User. MergeData also holds
 * two client-side fields, selectType and seletTargetId, set through setters. BindWeixinResponse
 * reuses MergeData, so both bind flows share one merge model.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BindMobileResponse extends QuanZiResponseBase {

    @SerializedName("data")
    public Data data;

    /**
     * A non-static inner class; every getter and setter here just reads or writes one field.
     */
    public final class Data implements Serializable {

        /**
         * False when the key is missing, which leaves mergeData to be ignored.
         */
        @SerializedName("needMerge")
        private boolean needMerge;
        /**
         * Null unless the reply includes a "mergeData" object.
         */
        @SerializedName("mergeData")
        private MergeData mergeData;

        public boolean isNeedMerge() {
            return needMerge;
        }

        public void setNeedMerge(boolean needMerge) {
            this.needMerge = needMerge;
        }

        public MergeData getMergeData() {
            return mergeData;
        }

        public void setMergeData(MergeData mergeData) {
            this.mergeData = mergeData;
        }
    }

    /**
     * Holds both candidate users side by side so a caller can compare them and pick a target.
     */
    public final class MergeData implements Serializable {
        /**
         * A string under the same name as the "mergeToken" parameter that AccountMergeRequest
         * sends.
         */
        @SerializedName("mergeToken")
        private String mergeToken;
        @SerializedName("currentUser")
        private User currentUser;
        @SerializedName("conflictUser")
        private User conflictUser;
        //附加的,标示出用户选择哪个一个merge json 的 target user 对象
        private int selectType;
        private String seletTargetId;

        public int getSelectType() {
            return selectType;
        }

        public void setSelectType(int selectType) {
            this.selectType = selectType;
        }

        public String getSeletTargetId() {
            return seletTargetId;
        }

        public void setSeletTargetId(String seletTargetId) {
            this.seletTargetId = seletTargetId;
        }


        public String getMergeToken() {
            return mergeToken;
        }

        public void setMergeToken(String mergeToken) {
            this.mergeToken = mergeToken;
        }

        public User getCurrentUser() {
            return currentUser;
        }

        public void setCurrentUser(User currentUser) {
            this.currentUser = currentUser;
        }

        public User getConflictUser() {
            return conflictUser;
        }

        public void setConflictUser(User conflictUser) {
            this.conflictUser = conflictUser;
        }
    }

    /**
     * One user shown in a merge choice; expenseNum and days arrive as strings, not numbers.
     */
    public final class User implements Serializable {
        @SerializedName("account")
        private String account;
        @SerializedName("mobile")
        private String mobile;
        /**
         * Stored as text, so any numeric comparison needs parsing first.
         */
        @SerializedName("expenseNum")
        private String expenseNum;
        @SerializedName("days")
        private String days;
        @SerializedName("id")
        private String id;
        /**
         * False when the reply omits the key.
         */
        @SerializedName("recommend")
        private boolean recommend;
        @SerializedName("name")
        private String name;
        @SerializedName("avatar")
        private String avatar;
        /**
         * Filled from the nested "weixinInfo" object; null when absent.
         */
        @SerializedName("weixinInfo")
        private WeiXinInfo weiXinInfo;

        public String getExpenseNum() {
            return expenseNum;
        }

        public void setExpenseNum(String expenseNum) {
            this.expenseNum = expenseNum;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public boolean isRecommend() {
            return recommend;
        }

        public void setRecommend(boolean recommend) {
            this.recommend = recommend;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public WeiXinInfo getWeiXinInfo() {
            return weiXinInfo;
        }

        public void setWeiXinInfo(WeiXinInfo weiXinInfo) {
            this.weiXinInfo = weiXinInfo;
        }
    }
}
