/*
 * A comment record that Gson fills from JSON; the serialized names map keys such as cts onto the
 * Java field names. It has getters only.
 */
package com.account.book.quanzi.personal.expenseComment;

import com.google.gson.annotations.SerializedName;

public class CommentData {

    @SerializedName("id")
    private String commentId;
    /**
     * The creation time as a long; the adapter formats it through DateUtils.formatDotDateTime.
     */
    @SerializedName("cts")
    private long createTime;
    @SerializedName("content")
    private String content;
    @SerializedName("userId")
    private String userId;
    @SerializedName("userName")
    private String userName;
    /**
     * When true, the adapter labels the entry as a modification record and never offers to delete
     * it.
     */
    @SerializedName("system")
    private boolean system;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean getSystem(){ return system; }
}
