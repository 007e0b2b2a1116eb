/*
 * Declares the view side of the comment feature, which receives a list of comments to display.
 */
package com.account.book.quanzi.personal.expenseComment;

import com.account.book.quanzi.base.IBaseView;

import java.util.List;

/**
 * Description:评论的协议
 */

public class CommentContract {
    interface View extends IBaseView {
        void showComments(List<CommentData> comments);
    }
}
