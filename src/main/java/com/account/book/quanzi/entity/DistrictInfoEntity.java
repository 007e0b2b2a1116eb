/*
 * The leaf of the province → city → district tree: a name, value and code like its parents, plus
 * phoneCode, all plain strings that stay null until set.
 */
package com.account.book.quanzi.entity;

/**
 * A district of the region picker, with its telephone area code.
 */
public class DistrictInfoEntity {

    private String name;
    private String value;
    private String code;
    /**
     * Only districts carry a phone code; provinces and cities have none.
     */
    private String phoneCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
