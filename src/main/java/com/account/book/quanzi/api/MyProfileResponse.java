/*
 * Response whose data key maps to the same LoginInfo type used by LoginResponse; toString shows it
 * ahead of the parent's text.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.dao.LoginInfoDAO;
import com.google.gson.annotations.SerializedName;

public class MyProfileResponse extends QuanZiResponseBase
{
    @SerializedName("data")
    public LoginInfoDAO.LoginInfo data;

    @Override
    public String toString()
    {
        return "ProfileResponse{"
               + "data=" + data
               + "} " + super.toString();
    }
}
