/*
 * Reads the "data" key straight into a CategoryEntity array, so the payload must be a JSON array
 * of categories; the getter and setter expose it unchanged.
 */
package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.google.gson.annotations.SerializedName;

public class PersonalBookCategoriesResponse extends QuanZiResponseBase {

    @SerializedName("data")
    private CategoryEntity[] categoryEntities;

    public CategoryEntity[] getCategoryEntities() {
        return categoryEntities;
    }

    public void setCategoryEntities(CategoryEntity[] categoryEntities) {
        this.categoryEntities = categoryEntities;
    }
}
