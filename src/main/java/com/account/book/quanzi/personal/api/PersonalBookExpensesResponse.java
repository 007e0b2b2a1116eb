/*
 * Gson maps one page of a book's expenses onto this class, with the expenses, hasNext and the
 * cursor under "data". A caller repeats the request with getCursor until isHasNext returns false,
 * and adds each page's entities as they arrive.
 */
package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * One page of "personalexpensebook/book/{uuid}/expenses": the book's expenses, and the
 * cursor of the next page while hasNext is true.
 */
public class PersonalBookExpensesResponse extends QuanZiResponseBase {
    @SerializedName("data")
    private Data data;

    /**
     * Null when the reply had no data.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("entities")
        private ExpenseEntity[] entities;
        /**
         * This is false when the key is absent, so such a page ends the paging.
         */
        @SerializedName("hasNext")
        private boolean hasNext;
        @SerializedName("cursor")
        private String cursor;

        /**
         * This is null when the page carried no "entities" key.
         */
        public ExpenseEntity[] getEntities() {
            return entities;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public String getCursor() {
            return cursor;
        }
    }
}
