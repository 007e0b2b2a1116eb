/*
 * Gson response model that takes the common response fields from QuanZiResponseBase and adds the
 * created comment. getCommentData returns null when the data key is absent.
 */
package com.account.book.quanzi.personal.expenseComment;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to comments/add: the comment just created, under the "data" key.
 */
public class AddCommentByExpenseUuidResponse extends QuanZiResponseBase {

    @SerializedName("data")
    private CommentData commentData;

    public CommentData getCommentData() {
        return commentData;
    }
}
