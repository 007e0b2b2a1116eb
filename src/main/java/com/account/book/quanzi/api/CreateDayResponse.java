/*
 * Response model whose data object carries one integer, createExpenseDays, read through
 * getCreateExpenseDays.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

public class CreateDayResponse extends QuanZiResponseBase
{
    @SerializedName("data")
    
    public CreateDayData data;
    
    public CreateDayData getData ()
    {
        return data;
    }
    
    public void setData (CreateDayData data)
    {
        this.data = data;
    }
    
    public static class CreateDayData
    {
        /**
         * Mapped from the JSON key createExpenseDays; stays 0 when the key is absent from the
         * reply.
         */
        @SerializedName("createExpenseDays")
        public int createExpenseDays;

        public int getCreateExpenseDays() {
            return createExpenseDays;
        }
    }
}
