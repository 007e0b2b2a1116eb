/*
 * A CategoryEntity subclass, so that a title row can sit in the same list as the category rows.
 * Only the title is set here.
 */
package com.account.book.quanzi.personal.buget.entity;

import com.account.book.quanzi.personal.database.entity.CategoryEntity;

/**
 * Section title row ("已添加" / "未添加") in the category budget list.
 */
public class BudgetCategoryTitleEntity extends CategoryEntity {

    private String title;

    public BudgetCategoryTitleEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
