/*
 * Maps the "data" key, which must be a JSON array, straight onto a MemberEntity array that the
 * getter and setter expose unchanged.
 */
package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.google.gson.annotations.SerializedName;

public class PersonalBookMembersResponse extends QuanZiResponseBase {

    @SerializedName("data")
    private MemberEntity[] memberEntities;

    public MemberEntity[] getMemberEntities() {
        return memberEntities;
    }

    public void setMemberEntities(MemberEntity[] memberEntities) {
        this.memberEntities = memberEntities;
    }
}
