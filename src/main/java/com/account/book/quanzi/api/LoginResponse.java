/*
 * Login response built on the network BaseResponse; the data key maps to a LoginInfo, which
 * getData and getLoginInfo both return.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 服务端返回数据格式
 */

public class LoginResponse extends BaseResponse
{
    @SerializedName("data")
    public LoginInfoDAO.LoginInfo loginInfo;
    
    @Override
    public Object getData()
    {
        return getLoginInfo();
    }
    
    public LoginInfoDAO.LoginInfo getLoginInfo()
    {
        return loginInfo;
    }
}
