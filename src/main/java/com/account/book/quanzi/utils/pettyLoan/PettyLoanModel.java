/*
 * Gson-mapped payload holding a user id and a position string.
 */
package com.account.book.quanzi.utils.pettyLoan;

import com.google.gson.annotations.SerializedName;

public class PettyLoanModel {
    @SerializedName("userid")
    public String userId;
    @SerializedName("position")
    public String position;
}
