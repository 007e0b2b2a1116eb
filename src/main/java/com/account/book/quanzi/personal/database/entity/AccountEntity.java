/*
 * Maps one account to a row of the account table through ORMLite's DatabaseField annotations, and
 * to server JSON through Gson's SerializedName keys. The status and time fields come from
 * BaseEntity. For sending, toJsonObject builds the payload by hand rather than through the
 * annotations, and toJsonString turns that tree into text. None of the setters check their values.
 */
package com.account.book.quanzi.personal.database.entity;

import com.account.book.quanzi.database.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.michael.corelib.internet.core.annotations.RequiredParam;

import java.io.Serializable;

/**
 * One account (cash, card, investment...), stored in the "account" table. Column names are those
 * the raw SQL of AccountDAOImpl and the upgrade steps in DataDAO use; sortNumber and thirdparty
 * keep the field name as the column name because the query builders order and filter by it.
 */
@DatabaseTable(tableName = "account")
public class AccountEntity extends BaseEntity implements Serializable {

    /**
     * Primary key that cannot be null; the default accounts use "system_account_<userId>" and
     * the like.
     */
    @SerializedName("uuid")
    @DatabaseField(id = true, canBeNull = false)
    @RequiredParam("uuid")
    private String uuid;

    /** 账户名称 **/
    @SerializedName("name")
    @DatabaseField()
    @RequiredParam("name")
    private String name;

    /** 账户类型，见 AccountTypeController.AccountTypeEnum **/
    @SerializedName("type")
    @DatabaseField()
    @RequiredParam("type")
    private int type;

    /** 账户子类型 **/
    @SerializedName("subtype")
    @DatabaseField()
    @RequiredParam("subtype")
    private int subtype;

    /** 余额 **/
    @SerializedName("balance")
    @DatabaseField()
    @RequiredParam("balance")
    private double balance;

    /** 卡号 **/
    @SerializedName("cardNo")
    @DatabaseField(columnName = "card_no")
    @RequiredParam("cardNo")
    private String cardNo;

    /** 信用卡额度 **/
    @SerializedName("quota")
    @DatabaseField()
    @RequiredParam("quota")
    private double quota;

    /** 账单日 **/
    @SerializedName("statementDate")
    @DatabaseField(columnName = "statement_date")
    @RequiredParam("statementDate")
    private int statementDate;

    /** 还款日 **/
    @SerializedName("paymentDueDate")
    @DatabaseField(columnName = "payment_due_date")
    @RequiredParam("paymentDueDate")
    private int paymentDueDate;

    /** 是否开启还款提醒 **/
    @SerializedName("paymentRemind")
    @DatabaseField(columnName = "payment_remind")
    @RequiredParam("paymentRemind")
    private boolean paymentRemind;

    /** 是否计入总资产 **/
    @SerializedName("counted")
    @DatabaseField()
    @RequiredParam("counted")
    private boolean counted;

    /** 是否第三方同步的账户 **/
    @SerializedName("thirdparty")
    @DatabaseField(columnName = "thirdparty")
    @RequiredParam("thirdparty")
    private boolean thirdparty;

    /** 序号 **/
    @SerializedName("sortNumber")
    @DatabaseField(columnName = "sortNumber")
    @RequiredParam("sortNumber")
    private int sortNumber;

    /** 备注 **/
    @SerializedName("remark")
    @DatabaseField()
    @RequiredParam("remark")
    private String remark;

    /** 系统账户（现金）不可删除 **/
    @SerializedName("system")
    @DatabaseField()
    @RequiredParam("system")
    private boolean system;

    /**
     * This is the ORMLite id: rows are looked up, updated and deleted by this value, and it cannot
     * be null when stored.
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Changing the uuid of a loaded account points it at a different row rather than renaming this
     * one.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The numeric and boolean fields are primitives, so an account built without them holds 0 or
     * false, and those values are still stored and sent.
     */
    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public double getQuota() {
        return quota;
    }

    public void setQuota(double quota) {
        this.quota = quota;
    }

    public int getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(int statementDate) {
        this.statementDate = statementDate;
    }

    public int getPaymentDueDate() {
        return paymentDueDate;
    }

    public void setPaymentDueDate(int paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public boolean isPaymentRemind() {
        return paymentRemind;
    }

    public void setPaymentRemind(boolean paymentRemind) {
        this.paymentRemind = paymentRemind;
    }

    public boolean isCounted() {
        return counted;
    }

    public void setCounted(boolean counted) {
        this.counted = counted;
    }

    public boolean isThirdparty() {
        return thirdparty;
    }

    public void setThirdparty(boolean thirdparty) {
        this.thirdparty = thirdparty;
    }

    /**
     * An account never given a number keeps 0, like every other unnumbered account, so the order
     * among those is left to the query.
     */
    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    /**
     * Builds a new Gson on each call. Because it serializes the JsonObject tree, the keys are
     * those added in toJsonObject, and the SerializedName annotations play no part in this output.
     */
    public String toJsonString() {
        return new Gson().toJson(toJsonObject());
    }

    /**
     * The account as sent in accountSync; BaseEntity fields go out as "status", "cts" and "uts".
     */
    public JsonObject toJsonObject() {
        // Gson's JsonObject keeps insertion order, so the keys come out in the order they are
        // added below.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uuid", uuid);
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("subtype", subtype);
        // The double goes out as a JSON number, so a balance of 100 appears as 100.0.
        jsonObject.addProperty("balance", balance);
        // A null cardNo becomes JsonNull, as do a null uuid, name or remark. The default Gson in
        // toJsonString leaves such keys out of the text entirely.
        jsonObject.addProperty("cardNo", cardNo);
        jsonObject.addProperty("quota", quota);
        jsonObject.addProperty("statementDate", statementDate);
        jsonObject.addProperty("paymentDueDate", paymentDueDate);
        // Booleans go out as JSON true or false, not as 0 or 1.
        jsonObject.addProperty("paymentRemind", paymentRemind);
        jsonObject.addProperty("counted", counted);
        jsonObject.addProperty("thirdparty", thirdparty);
        jsonObject.addProperty("sortNumber", sortNumber);
        jsonObject.addProperty("remark", remark);
        jsonObject.addProperty("system", system);
        // syncState is not part of the payload.
        jsonObject.addProperty("status", dataStatus);
        jsonObject.addProperty("cts", createTime);
        jsonObject.addProperty("uts", updateTime);
        return jsonObject;
    }

    @Override
    public String toString() {
        // Lists the stored fields plus dataStatus and syncState; the create and update times are
        // not included.
        return "AccountEntity{" +
                "uuid='" + uuid + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", subtype=" + subtype +
                ", balance=" + balance +
                ", cardNo='" + cardNo + '\'' +
                ", quota=" + quota +
                ", statementDate=" + statementDate +
                ", paymentDueDate=" + paymentDueDate +
                ", paymentRemind=" + paymentRemind +
                ", counted=" + counted +
                ", thirdparty=" + thirdparty +
                ", sortNumber=" + sortNumber +
                ", remark='" + remark + '\'' +
                ", system=" + system +
                ", dataStatus=" + dataStatus +
                ", syncState=" + syncState +
                '}';
    }
}
