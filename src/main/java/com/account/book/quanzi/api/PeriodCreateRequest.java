/*
 * Builds and sends a POST that creates a record under a path segment. Its JSON body holds type,
 * amounts, category, account, images, remark, time range, coordinates and currency. Callers fill a
 * Builder through chained with* calls and then call build, which passes every value to the private
 * constructor; the constructor also sets the URL method string. When the request is sent,
 * getHttpEntity calls toJsonString and wraps the result as a UTF-8 StringEntity. The reply is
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
public class PeriodCreateRequest extends TokenQuanZiRequest<CommonResponse>{

    /**
     * The initializer runs before the constructor body, so the constructor appends to this prefix
     * rather than to null; the URLRequireParam annotation names it api_method.
     */
    @URLRequireParam("api_method")
    private String api_method = "personalexpensebook";

    /**
     * Private, so instances come only from Builder.build. The argument order here must match the
     * order build passes them, because several neighbours share a type: startTime and endTime are
     * both String, and latitude and longitude are both double.
     */
    private PeriodCreateRequest(String path, int type, double cost, int repeatType, String categoryUuid, String categoryName, String categoryIcon,
                                String accountUuid, String accountName, int accountType, String images, String remark, String startTime,
                                String endTime, double latitude, double longitude, String location, String currencyType, double currencyCost) {
        // For path "abc" the value becomes "personalexpensebook/abc/tasks/checkvip"; a path never
        // set on the Builder is concatenated as the text "null".
        api_method = api_method + "/" +path + "/tasks/checkvip";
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
        this.currencyCost = currencyCost ;
        this.currencyType = currencyType;
    }

    private int type;
    private double cost;
    private int repeatType;
    private String categoryUuid;
    private String categoryName;
    /**
     * Kept as a String and sent as a JSON string, while PeriodAccountResponse reads categoryIcon
     * as an int.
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
     * If the StringEntity constructor throws (it declares the checked encoding exception), the
     * exception is reported and printed, and null is returned instead of an entity.
     */
    @Override
    public HttpEntity getHttpEntity() {
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(toJsonString(), "utf-8");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return stringEntity;
    }

    @Override
    public String toJsonString() {
        // Each field goes in as its own property, so numbers stay JSON numbers and the String
        // fields, including startTime and endTime, stay JSON strings. A null String field is
        // stored as JsonNull, and MyGson decides whether that key appears in the output.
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
        // The body is logged before it is returned, so every send writes the full payload,
        // including location and coordinates, to MyLog.
        MyLog.e("newWork", jsonStr);
        return jsonStr;
    }

    /**
     * Holds values until build. Any setter left uncalled leaves 0, 0.0 or null, and those defaults
     * are sent as they are. Setters can be called in any order and repeated, and the last call
     * wins.
     */
    public static class Builder {
        private String path;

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
        public Builder withCurrencyCost(double currencyCost){
            this.currencyCost = currencyCost;
            return this;
        }
        public Builder withCurrencyType(String currencyType){
            this.currencyType = currencyType;
            return this;
        }

        /**
         * Creates a fresh request from the current values on each call, so one Builder can produce
         * several requests. Values are handed over as they stand, so later setter calls do not
         * alter a request that is already built.
         */
        public PeriodCreateRequest build(){
            return new PeriodCreateRequest(
                    path,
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
