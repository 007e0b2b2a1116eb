/*
 * Holds one currency: code, name, symbol and rate, which Gson maps from the named JSON keys, plus
 * display state that is transient and so skipped by Java serialization and, by default, by Gson.
 * The pinyin and first letter are computed lazily from the name and cached. Ordering uses the
 * first letter, so a list sorted with Collections.sort is grouped by that letter. Equality is by
 * currency code, so list removal and lookups match a different instance of the same currency.
 */
package com.account.book.quanzi.personal.activity;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 币种信息
 */

public class Currency implements Serializable, Comparable<Currency> {

    // 货币编码
    @SerializedName("code")
    private String code;
    // 货币名称
    @SerializedName("name")
    private String name;
    // 国家地区
    private String country;
    // 货币icon
    private int icon;
    // 货币符号
    @SerializedName("symbol")
    private String symbol;
    // 汇率
    @SerializedName("rate")
    private double rate;
    /** 是否选中 */
    private int selected;

    // 货币拼音
    private transient String pinyin;

    // 货币金额
    private transient Double money;

    // 是否显示
    private transient boolean show;

    // 货币第一个字符（A/E/C/D ……）
    private transient String firstLetter;

    // 所属分组
    private transient String section;
    /**
     * Marks the first entry of a group in a sorted list; CurrencySectionVM sets it while building
     * its grouped list.
     */
    private transient boolean sectionHeader;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public Currency() {
    }

    /**
     * Makes a second object for the same currency; selected, section and sectionHeader are not
     * copied, so the copy starts with default values for them.
     */
    public Currency(Currency currency) {
        this.code = currency.code;
        this.name = currency.name;
        this.country = currency.country;
        this.firstLetter = currency.firstLetter;
        this.rate = currency.rate;
        this.rate = currency.rate;
        this.symbol = currency.symbol;
        this.icon = currency.icon;
        this.pinyin = currency.pinyin;
        this.money = currency.money;
        this.show = currency.show;
    }

    public String getPinyin() {
        // Computed once from the name through PinyinUtils and cached; setPinyin replaces the
        // cached value.
        if (this.pinyin == null) pinyin = PinyinUtils.toPinyin(this.getName());
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirstLetter() {
        // Null means "not yet computed", so a value set through setFirstLetter, such as "#", is
        // kept and never recomputed.
        if (this.firstLetter == null) {
            final String pinyin = getPinyin();
            // A name with no pinyin goes under "#"; otherwise the first pinyin character is
            // upper-cased, so a pinyin starting with "m" gives "M".
            if (pinyin == null || pinyin.isEmpty()) {
                this.firstLetter = "#";
            } else {
                this.firstLetter = "" + Character.toUpperCase(pinyin.charAt(0));
            }
        }
        return this.firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public boolean isSectionHeader() {
        return sectionHeader;
    }

    public void setSectionHeader(boolean sectionHeader) {
        this.sectionHeader = sectionHeader;
    }

    @Override
    public int compareTo(@NonNull Currency o) {
        // Compares first letters as strings; '#' has a lower char value than any upper-case
        // letter, so entries with first letter "#" come first in a sorted list.
        return this.getFirstLetter().compareTo(o.getFirstLetter());
    }

    @Override
    public boolean equals(Object obj) {
        // Two currencies with the same code are equal even if every other field differs; a
        // Currency argument with a null code throws NullPointerException, and any other object
        // falls back to identity.
        if(obj instanceof Currency) {
            return ((Currency) obj).getCode().equals(this.getCode());
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        // Meant for logging; selected, section and sectionHeader are not included.
        return "Currency{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", country='" + country + '\'' +
                ", icon=" + icon +
                ", symbol='" + symbol + '\'' +
                ", rate=" + rate +
                ", pinyin='" + pinyin + '\'' +
                ", money=" + money +
                ", show=" + show +
                ", firstLetter='" + firstLetter + '\'' +
                '}';
    }
}
