/*
 * Gson response for the comment-list request: the JSON "data" field maps onto the CommentData
 * list, which stays null when that field is absent.
 */
package com.account.book.quanzi.personal.expenseComment;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCommentByExpenseUuidResponse extends QuanZiResponseBase {
    @SerializedName("data")
    private List<CommentData> commentDatas;

    public List<CommentData> getCommentDatas() {
        return commentDatas;
    }

    public void setCommentDatas(List<CommentData> commentDatas) {
        this.commentDatas = commentDatas;
    }
}
