/*
 * Builds and sends a POST that edits an existing task identified by a path segment and a task id.
 * Its JSON body holds the same eighteen properties as the create request. A Builder collects
 * values through chained with* calls, build hands them to the private constructor, and the
 * constructor writes the URL method string that embeds path and task id. At send time
 * getHttpEntity calls toJsonString and wraps its output as a UTF-8 StringEntity; the reply is
 * parsed as CommonResponse.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.MyGson;
import com.account.book.quanzi.utils.MyLog;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class PeriodEditRequest extends TokenQuanZiRequest<CommonResponse>{

    /**
     * The initializer runs before the constructor body, so the constructor appends to this prefix
     * rather than to null.
     */
    @URLRequireParam("api_method")
    private String api_method = "personalexpensebook";

    /**
     * Private, so Builder.build is the only caller. The parameter order must stay in step with
     * build: adjacent parameters of one type (path and the String fields, startTime and endTime,
     * latitude and longitude) would still compile if swapped, and their values would go to the
     * wrong fields.
     */
    private PeriodEditRequest( String path, int taskId, int type, double cost, int repeatType, String categoryUuid, String categoryName, String categoryIcon,
                               String accountUuid, String accountName, int accountType, String images, String remark,
                               String startTime, String endTime, double latitude, double longitude, String location, String currencyType, double currencyCost) {
        // For path "abc" and taskId 12 this yields "personalexpensebook/abc/task/12/edit". If
        // withTaskId was never called the id part is 0, and an unset path becomes the text "null".
        api_method = api_method + "/" +path + "/task/" +taskId +"/edit";
        this.type = type;
        this.cost = cost;
        this.repeatType = repeatType;
        this.categoryUuid = categoryUuid;
        this.categoryName = categoryName;
        this.categoryIcon = categoryIcon;
        this.accountUuid = accountUuid;
        this.accountName = accountName;
        this.accountType = accountType;
        this.images = images;
        this.remark = remark;
        this.startTime = startTime;
        this.endTime = endTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.location = location;
        this.currencyCost = currencyCost;
        this.currencyType = currencyType;
    }

    private int type;
    private double cost;
    private int repeatType;
    private String categoryUuid;
    private String categoryName;
    /**
     * A String here, so addProperty sends it as a JSON string.
     */
    private String categoryIcon;
    private String accountUuid;
    private String accountName;
    private int accountType;
    private String images;
    private String remark;
    private String startTime;
    private String endTime;
    private double latitude;
    private double longitude;
    private String location;
    private double currencyCost;
    private String currencyType;

    /**
     * Returns null when the StringEntity constructor throws; the exception is first reported
     * through ExceptionReportUtil and printed.
     */
    @Override
    public HttpEntity getHttpEntity() {
        StringEntity stringEntity = null;
        try {
            // The "utf-8" charset makes non-ASCII text such as remark or categoryName encode as
            // UTF-8 bytes.
            stringEntity = new StringEntity(toJsonString(), "utf-8");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return stringEntity;
    }

    @Override
    public String toJsonString() {
        // Numbers are added as JSON numbers and Strings as JSON strings, so startTime and endTime
        // travel as strings. A null String becomes JsonNull, and MyGson decides whether that key
        // is written.
        JsonObject root = new JsonObject();
        root.addProperty("type", type);
        root.addProperty("cost", cost);
        root.addProperty("repeatType", repeatType);
        root.addProperty("categoryUuid", categoryUuid);
        root.addProperty("categoryName", categoryName);
        root.addProperty("categoryIcon", categoryIcon);
        root.addProperty("accountUuid", accountUuid);
        root.addProperty("accountName", accountName);
        root.addProperty("accountType", accountType);
        root.addProperty("images", images);
        root.addProperty("remark", remark);
        root.addProperty("startTime", startTime);
        root.addProperty("endTime", endTime);
        root.addProperty("latitude", latitude);
        root.addProperty("longitude", longitude);
        root.addProperty("location", location);
        root.addProperty("currencyCost", currencyCost);
        root.addProperty("currencyType", currencyType);
        String jsonStr = MyGson.toJson(root);
        // The body is logged under tag "newwork" before it is returned, so each send writes the
        // full payload, location included, to MyLog.
        MyLog.e("newwork", jsonStr);
        return jsonStr;
    }
    /**
     * Every field starts at 0, 0.0 or null, and unset values reach the body and URL unchanged.
     * Setters may run in any order, and repeating one keeps the last value.
     */
    public static class Builder {
        private String path;
        private int taskId;

        private int type;
        private double cost;
        private int repeatType;
        private String categoryUuid;
        private String categoryName;
        private String categoryIcon;
        private String accountUuid;
        private String accountName;
        private int accountType;
        private String images;
        private String remark;
        private String startTime;
        private String endTime;
        private double latitude;
        private double longitude;
        private String location;
        private double currencyCost;
        private String currencyType;

        public Builder() {
        }

        public Builder withPath(String path){
            this.path = path;
            return this;
        }

        /**
         * The task id is used only in the URL, never in the JSON body.
         */
        public Builder withTaskId(int taskId){
            this.taskId = taskId;
            return this;
        }

        public Builder withType(int type){
            this.type = type;
            return this;
        }
        public Builder withCost(double cost){
            this.cost = cost;
            return this;
        }
        public Builder withRepeatType(int repeatType){
            this.repeatType = repeatType;
            return this;
        }
        public Builder withCategoryUuid(String categoryUuid){
            this.categoryUuid = categoryUuid;
            return this;
        }
        public Builder withCategoryName(String categoryName){
            this.categoryName = categoryName;
            return this;
        }
        public Builder withCategoryIcon(String categoryIcon){
            this.categoryIcon = categoryIcon;
            return this;
        }
        public Builder withAccountUuid(String accountUuid){
            this.accountUuid = accountUuid;
            return this;
        }
        public Builder withAccountName(String accountName){
            this.accountName = accountName;
            return this;
        }
        public Builder withAccountType(int accountType){
            this.accountType = accountType;
            return this;
        }
        public Builder withImages(String images){
            this.images = images;
            return this;
        }
        public Builder withRemark(String remark){
            this.remark = remark;
            return this;
        }
        public Builder withStartTime(String startTime){
            this.startTime = startTime;
            return this;
        }
        public Builder withEndTime(String endTime){
            this.endTime = endTime;
            return this;
        }
        public Builder withLatitude(double latitude){
            this.latitude = latitude;
            return this;
        }
        public Builder withLongitude(double longitude){
            this.longitude = longitude;
            return this;
        }
        public Builder withLocation(String location){
            this.location = location;
            return this;
        }
        /**
         * withCurrencyType comes before withCurrencyCost here, the reverse of their order in the
         * constructor call. This does not matter, since each setter only stores its value.
         */
        public Builder withCurrencyType(String currencyType){
            this.currencyType = currencyType;
            return this;
        }
        public Builder withCurrencyCost(double currencyCost){
            this.currencyCost = currencyCost;
            return this;
        }

        /**
         * Each call creates a new request from the values held at that moment, so a Builder can be
         * reused; changing the Builder afterwards leaves requests already built untouched.
         */
        public PeriodEditRequest build(){
            return new PeriodEditRequest(
                    path,
                    taskId,
                    type,
                    cost,
                    repeatType,
                    categoryUuid,
                    categoryName,
                    categoryIcon,
                    accountUuid,
                    accountName,
                    accountType,
                    images,
                    remark,
                    startTime,
                    endTime,
                    latitude,
                    longitude,
                    location,
                    currencyType,
                    currencyCost);
        }
    }
}
