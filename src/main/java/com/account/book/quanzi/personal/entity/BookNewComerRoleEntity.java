/*
 * Gson fills newcomerRole from the JSON key of the same name.
 */
package com.account.book.quanzi.personal.entity;

import com.google.gson.annotations.SerializedName;

public class BookNewComerRoleEntity {

    @SerializedName("newcomerRole")
    public int newcomerRole;

}
