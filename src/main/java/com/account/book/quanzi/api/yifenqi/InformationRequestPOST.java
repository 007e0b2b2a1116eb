/*
 * Builds the POST request that submits the applicant's profile for an order. The profile covers
 * home address and city, company details, a contact and an emergency contact, an email and a
 * referrer. All seventeen string fields are set through setters and copied by toJsonString into
 * one JSON object, and getHttpEntity sends it as a UTF-8 body. It shares its api_method path with
 * InformationRequestGET and differs only in HTTP method. Replies are typed as
 * InformationResponsePOST. No field is checked or trimmed before it is sent.
 */
package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * 一分期-提交待完善信息(POST)
 */

@HttpMethod("POST")
public class InformationRequestPOST extends TokenQuanZiRequest<InformationResponsePOST> {
    /**
     * Same path as InformationRequestGET; the POST method annotation on the class is what tells
     * them apart. It has no setter and stays out of the body.
     */
    @URLRequireParam("api_method")
    private String api_method = "yfq/user/information";
    @RequiredParam("address")//现居住地址
    private String address;
    /**
     * City code and city name are sent as two independent strings. Nothing here checks that they
     * refer to the same city, so set them together.
     */
    @RequiredParam("cityCodes")//现居住城市代码
    private String cityCodes;
    @RequiredParam("cityNames")//现居住城市名称
    private String cityNames;
    @RequiredParam("companyAddress")//公司地址
    private String companyAddress;
    /**
     * Company city code and name follow the same rule as the home city pair: both are separate
     * strings with no cross-check.
     */
    @RequiredParam("companyCityCodes")//公司城市代码
    private String companyCityCodes;
    @RequiredParam("companyCityNames")//公司城市名称
    private String companyCityNames;
    @RequiredParam("companyName")//公司名称
    private String companyName;
    @RequiredParam("companyTel")//单位电话
    private String companyTel;
    /**
     * The contact's mobile, name and relation are three separate keys. A missing one is simply
     * absent from the body rather than reported here.
     */
    @RequiredParam("contactMobile")//联系人电话
    private String contactMobile;
    @RequiredParam("contactName")//联系人姓名
    private String contactName;
    @RequiredParam("contactRelation")//联系人关系
    private String contactRelation;
    /**
     * Sent as entered; no format check is done.
     */
    @RequiredParam("email")//电子邮箱
    private String email;
    /**
     * The emergency contact's mobile, name and relation form a second triple, separate from the
     * contact fields above. Nothing prevents both triples from holding the same person.
     */
    @RequiredParam("emergencyMobile")//紧急联系人电话
    private String emergencyMobile;
    @RequiredParam("emergencyName")//紧急联系人姓名
    private String emergencyName;
    @RequiredParam("emergencyRelation")//紧急联系人关系
    private String emergencyRelation;
    /**
     * Links this profile to the same order id that the loan requests in this package send.
     */
    @RequiredParam("orderId")//订单号
    private String orderId;
    @RequiredParam("recommend")//推荐人
    private String recommend;

    /**
     * Writes all seventeen fields under keys that match their names, in declaration order. A null
     * field becomes JSON null, which Gson's default settings drop. For example, if only address
     * and orderId are set, the body is {"address":"...","orderId":"..."}.
     */
    @Override
    public String toJsonString() {
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("address", address);
        resultJson.addProperty("cityCodes", cityCodes);
        resultJson.addProperty("cityNames", cityNames);
        resultJson.addProperty("companyAddress", companyAddress );
        resultJson.addProperty("companyCityCodes", companyCityCodes);
        resultJson.addProperty("companyCityNames", companyCityNames);
        resultJson.addProperty("companyName", companyName);
        resultJson.addProperty("companyTel", companyTel);
        resultJson.addProperty("contactMobile", contactMobile);
        resultJson.addProperty("contactName", contactName);
        resultJson.addProperty("contactRelation", contactRelation);
        resultJson.addProperty("email", email);
        resultJson.addProperty("emergencyMobile", emergencyMobile);
        resultJson.addProperty("emergencyName", emergencyName);
        resultJson.addProperty("emergencyRelation", emergencyRelation);
        resultJson.addProperty("orderId", orderId);
        resultJson.addProperty("recommend", recommend);
        String resultData = new Gson().toJson(resultJson);
        return resultData;
    }

    /**
     * Lists all seventeen body fields but not api_method, unlike the other requests here. The
     * personal values appear verbatim.
     */
    @Override
    public String toString() {
        return "InformationRequestPOST{" +
                "address='" + address + '\'' +
                ", cityCodes='" + cityCodes + '\'' +
                ", cityNames='" + cityNames + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", companyCityCodes='" + companyCityCodes + '\'' +
                ", companyCityNames='" + companyCityNames + '\'' +
                ", companyName='" + companyName + '\'' +
                ", companyTel='" + companyTel + '\'' +
                ", contactMobile='" + contactMobile + '\'' +
                ", contactName='" + contactName + '\'' +
                ", contactRelation='" + contactRelation + '\'' +
                ", email='" + email + '\'' +
                ", emergencyMobile='" + emergencyMobile + '\'' +
                ", emergencyName='" + emergencyName + '\'' +
                ", emergencyRelation='" + emergencyRelation + '\'' +
                ", orderId='" + orderId + '\'' +
                ", recommend='" + recommend + '\'' +
                '}';
    }

    /**
     * If encoding throws, the exception is reported and printed, and null is returned in place of
     * an entity.
     */
    @Override
    public HttpEntity getHttpEntity() {
        StringEntity entity = null;
        try {
            entity = new StringEntity(toJsonString(), "utf-8");
        } catch (Exception e) {
             ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return entity;
    }


    /**
     * Accessors for each field; setters store the value as given, so the next call to toJsonString
     * sends it unchanged.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCodes() {
        return cityCodes;
    }

    public void setCityCodes(String cityCodes) {
        this.cityCodes = cityCodes;
    }

    public String getCityNames() {
        return cityNames;
    }

    public void setCityNames(String cityNames) {
        this.cityNames = cityNames;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyCityCodes() {
        return companyCityCodes;
    }

    public void setCompanyCityCodes(String companyCityCodes) {
        this.companyCityCodes = companyCityCodes;
    }

    public String getCompanyCityNames() {
        return companyCityNames;
    }

    public void setCompanyCityNames(String companyCityNames) {
        this.companyCityNames = companyCityNames;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyTel() {
        return companyTel;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactRelation() {
        return contactRelation;
    }

    public void setContactRelation(String contactRelation) {
        this.contactRelation = contactRelation;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmergencyMobile() {
        return emergencyMobile;
    }

    public void setEmergencyMobile(String emergencyMobile) {
        this.emergencyMobile = emergencyMobile;
    }

    public String getEmergencyName() {
        return emergencyName;
    }

    public void setEmergencyName(String emergencyName) {
        this.emergencyName = emergencyName;
    }

    public String getEmergencyRelation() {
        return emergencyRelation;
    }

    public void setEmergencyRelation(String emergencyRelation) {
        this.emergencyRelation = emergencyRelation;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }
}
