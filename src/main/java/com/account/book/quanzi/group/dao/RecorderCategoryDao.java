/*
 * Keeps static tables of category names and matching drawable icons, plus a static category list
 * that starts as null.
 */
package com.account.book.quanzi.group.dao;

import com.account.book.quanzi.R;
import com.account.book.quanzi.group.entity.RecorderCategoryEntity;

import java.util.List;

public class RecorderCategoryDao {
    private static String[] categoryNames = { "吃喝", "交通", "娱乐", "酒店", "其他" };
    /**
     * Paired with categoryNames by index, so both arrays must keep the same length and order.
     */
    private static int[] categoryIcons = { R.drawable.icon_expense_mark_eat, R.drawable.icon_expense_mark_traffic,
            R.drawable.icon_expense_mark_entertainment, R.drawable.icon_expense_mark_hotel, R.drawable.icon_expense_mark_else };

    private static List<RecorderCategoryEntity> categories = null;

}
