/*
 * POST request to yfq/user/account that submits an applicant's identity details and debit card
 * details. Six string fields, each marked as a required parameter, are filled through setters and
 * serialized by toJsonString into one flat JSON object under the same names. getHttpEntity then
 * wraps that JSON as a UTF-8 string body.
 */
package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class YiAccountRequestPost extends TokenQuanZiRequest<YiAccountResponsePost> {

    @URLRequireParam("api_method")
    private String api_method = "yfq/user/account";

    /**
     * No constructor sets these fields; each starts null and changes only through its setter.
     */
    @RequiredParam("applicant")
    private String applicant;
    @RequiredParam("certNo")
    private String certNo;
    @RequiredParam("debitBank")
    private String debitBank;
    @RequiredParam("debitCard")
    private String debitCard;
    @RequiredParam("mobile")
    private String mobile;
    @RequiredParam("bankName")
    private String bankName;


    @Override
    public String toJsonString() {
        // Keys match the RequiredParam names one for one, so renaming a parameter means changing
        // its key here as well.
        JsonObject jo = new JsonObject();
        jo.addProperty("applicant", applicant);
        jo.addProperty("certNo", certNo);
        jo.addProperty("debitBank", debitBank);
        jo.addProperty("debitCard", debitCard);
        jo.addProperty("mobile", mobile);
        jo.addProperty("bankName", bankName);

        return new Gson().toJson(jo);
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {

            // On any exception, including a failure to encode as utf-8, the error is reported and
            // printed, and null is returned instead of an entity.
            return new StringEntity(toJsonString(), "utf-8");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }


    @Override
    public String toString() {
        return "YiAccountRequestPost{" +
                "applicant='" + applicant + '\'' +
                ", certNo='" + certNo + '\'' +
                ", debitBank='" + debitBank + '\'' +
                ", debitCard='" + debitCard + '\'' +
                ", mobile='" + mobile + '\'' +
                ", orderId='" + bankName + '\'' +
                '}';
    }

    /**
     * Plain accessors for the six fields; none of them validates or trims the value it stores.
     */
    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getDebitBank() {
        return debitBank;
    }

    public void setDebitBank(String debitBank) {
        this.debitBank = debitBank;
    }

    public String getDebitCard() {
        return debitCard;
    }

    public void setDebitCard(String debitCard) {
        this.debitCard = debitCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
