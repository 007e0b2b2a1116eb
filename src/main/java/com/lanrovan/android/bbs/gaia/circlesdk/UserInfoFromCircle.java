/*
 * Mutable login record the host passes to WcBbsManager.onLoginIn; toString joins every field,
 * token included, as semicolon-separated name:value pairs.
 */
package com.lanrovan.android.bbs.gaia.circlesdk;

public class UserInfoFromCircle {
    public String uid;
    public String nickName;
    public String avator;
    public String token;
    public boolean hasBindPhone;
    public String optionalInfo;

    @Override
    public String toString() {
        return "uid:" + uid +
                ";nickName:" + nickName +
                ";avator:" + avator +
                ";token:" + token +
                ";hasBindPhone:" + hasBindPhone +
                ";optionalInfo:" + optionalInfo;
    }
}
