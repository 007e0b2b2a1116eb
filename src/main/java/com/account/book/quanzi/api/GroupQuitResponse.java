/*
 * Response whose data object declares no fields; toString only shows the wrapper.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

public class GroupQuitResponse extends QuanZiResponseBase
{
    
    @SerializedName("data")
    public GroupQuitData groupQuitData;
    
    public static final class GroupQuitData
    {
        @Override
        public String toString()
        {
            return "GroupQuitData{"
                   + '}';
        }
    }
    
    @Override
    public String toString()
    {
        // Appends the parent's toString after the data, e.g.
        // GroupQuitResponse{groupQuitData=GroupQuitData{}} followed by the parent's text.
        return "GroupQuitResponse{"
               + "groupQuitData=" + groupQuitData
               + "} " + super.toString();
    }
}
