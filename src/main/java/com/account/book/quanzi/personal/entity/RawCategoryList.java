/*
 * Serializable wrapper around a list of RawCategoryEntity items. The list is held by reference,
 * and the no-arg constructor leaves it null.
 */
package com.account.book.quanzi.personal.entity;

import java.io.Serializable;
import java.util.List;

public class RawCategoryList implements Serializable {
    private List<RawCategoryEntity> list;

    public RawCategoryList(List<RawCategoryEntity> list) {
        this.list = list;
    }

    public RawCategoryList() {
    }

    public List<RawCategoryEntity> getList() {
        return list;
    }

    public void setList(List<RawCategoryEntity> list) {
        this.list = list;
    }
}
