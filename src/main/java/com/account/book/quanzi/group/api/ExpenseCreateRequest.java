/*
 * Builds the POST to "expense/create" that records a group expense. The constructor copies
 * amounts, people, time and currency, and takes the category details from a
 * GroupCategory.DataBean. toJsonString assembles the JSON body by hand, nesting the payer and
 * member lists through ExpensePeople.toJsonObject. getHttpEntity logs that body through
 * BaseConfig.trackEvent and wraps it as a UTF-8 entity. setId and setImages only affect the
 * request if they are called before getHttpEntity runs, because the body is built at that point.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.account.book.quanzi.group.entity.GroupCategory;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class ExpenseCreateRequest extends TokenQuanZiRequest<ExpenseCreateResponse> {

    @URLRequireParam("api_method")
    public String api_method = "expense/create";

    @RequiredParam("expenseType")
    public int expenseType;

    @RequiredParam("cost")
    public double cost;

    @RequiredParam("categoryId")
    public int categoryId;

    @RequiredParam("groupId")
    public String groupId;

    private String remark;

    public String images;

    @RequiredParam("payers")
    public List<ExpensePeople> players;

    @RequiredParam("members")
    public List<ExpensePeople> members;

    @RequiredParam("recordTime")
    public String recordTime;

    public String currencyCode;

    /**
     * id is null unless setId is called; only then is an "id" key written to the body.
     */
    private String id;

    @RequiredParam("categoryName")
    private String categoryName;
    @RequiredParam("categoryUuid")
    private String categoryUuid;
    @RequiredParam("categoryIcon")
    private int categoryIcon;
    @RequiredParam("categoryColor")
    private String categoryColor;


    public void setId(String id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * Values for expenseType. These are the same numbers 0, 1 and 3 that ExpenseDetailResponse
     * names EXPENSE_TYPE_DEFAULT, EXPENSE_TYPE_PERSONAL_SQUARE and EXPENSE_TYPE_ADVANCE; 2 has no
     * constant here.
     */
    public static final int ACCOUNT = 0;
    public static final int SQUAREUP_PERSONAL = 1;
    public static final int ADVANCE = 3;

    /**
     * Only a non-null mCategory fills the four category fields; otherwise they stay null or 0 and
     * are sent that way. The lists are stored by reference, so later changes to them show up in
     * the body.
     */
    public ExpenseCreateRequest(double cost, String groupId, String remark, List<ExpensePeople> players, List<ExpensePeople> members, int categoryId, int expenseType, String currencycode, String recordTime, GroupCategory.DataBean mCategory) {
        this.cost = cost;
        this.groupId = groupId;
        this.remark = remark;
        this.players = players;
        this.members = members;
        this.currencyCode = currencycode;
        this.recordTime = recordTime;
        if (mCategory != null) {
            this.categoryColor = mCategory.getCategoryColor();
            this.categoryIcon = mCategory.getCategoryIcon();
            this.categoryUuid = mCategory.getCategoryUuid();
            this.categoryName = mCategory.getCategoryName();
        }
        // the passed category id is not used; the category is sent through its uuid, name, icon and color
        this.categoryId = 0;
        this.expenseType = expenseType;
    }


    /**
     * This form leaves players and members null, so both must be set before toJsonString runs,
     * because its loops iterate them directly.
     */
    public ExpenseCreateRequest() {
        super();
    }

    @Override
    public HttpEntity getHttpEntity() {
        HttpEntity httpEntity = null;
        try {
            // The body is built once for BaseConfig.trackEvent and again for the entity.
            BaseConfig.trackEvent("[[ExpenseCreateRequest]] HttpEntity : " + toJsonString());
            httpEntity = new StringEntity(toJsonString(), "utf-8");
        } catch (Exception e) {
            // On any exception, including one from the tracking call, the error is reported and
            // printed and the method returns null.
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
        return httpEntity;
    }

    @Override
    public String toJsonString() {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cost", cost);
        jsonObject.addProperty("groupId", groupId);
        jsonObject.addProperty("remark", remark);
        jsonObject.addProperty("categoryId", categoryId);
        jsonObject.addProperty("expenseType", expenseType);
        jsonObject.addProperty("recordTime", recordTime);
        jsonObject.addProperty("images", images);
        jsonObject.addProperty("categoryColor", categoryColor);
        // categoryIcon is an int, so with no category a 0 is sent rather than an absent key.
        jsonObject.addProperty("categoryIcon", categoryIcon);
        jsonObject.addProperty("categoryName", categoryName);
        jsonObject.addProperty("categoryUuid", categoryUuid);
        if (id != null)
            jsonObject.addProperty("id", id);
        // A null or empty code leaves the key out.
        if (null != currencyCode && !currencyCode.isEmpty()) {
            jsonObject.addProperty("currencyCode", currencyCode);
        }
        // Each payer becomes an object with personId and cost, so payers [("p1", 30.0)] give
        // "payers":[{"personId":"p1","cost":30.0}]. The field is named players but the key is
        // payers.
        JsonArray jsonArray = new JsonArray();
        for (ExpensePeople people : this.players)
            jsonArray.add(people.toJsonObject());
        jsonObject.add("payers", jsonArray);
        // Members are serialised the same way under "members"; an empty list gives an empty array.
        JsonArray jsonArray2 = new JsonArray();
        for (ExpensePeople people : members)
            jsonArray2.add(people.toJsonObject());
        jsonObject.add("members", jsonArray2);
        return new Gson().toJson(jsonObject);
    }

    @Override
    public String toString() {
        return "ExpenseCreateRequest{" +
                "api_method='" + api_method + '\'' +
                ", cost=" + cost +
                ", categoryId=" + categoryId +
                ", expenseType=" + expenseType +
                ", groupId='" + groupId + '\'' +
                ", remark='" + remark + '\'' +
                ", images='" + images + '\'' +
                ", players=" + players +
                ", members=" + members +
                ", recordTime='" + recordTime + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", id='" + id + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", categoryUuid='" + categoryUuid + '\'' +
                ", categoryIcon='" + categoryIcon + '\'' +
                ", categoryColor='" + categoryColor + '\'' +
                '}';
    }

    /**
     * Pairs a person id with that person's share of the cost; toJsonObject produces the form used
     * inside the payers and members arrays.
     */
    public static final class ExpensePeople {

        @RequiredParam("personId")
        private String personId;
        @RequiredParam("cost")
        private double cost;

        public ExpensePeople(String personId, double cost) {
            this.personId = personId;
            this.cost = cost;
        }

        public JsonObject toJsonObject() {
            final JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("personId", personId);
            jsonObject.addProperty("cost", cost);
            return jsonObject;
        }

        @Override
        public String toString() {
            return "ExpensePeople{" +
                    "personId='" + personId + '\'' +
                    ", cost=" + cost +
                    '}';
        }
    }
}
