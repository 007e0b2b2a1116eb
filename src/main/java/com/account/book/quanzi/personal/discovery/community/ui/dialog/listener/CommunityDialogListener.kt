/*
 * Callback contract for a community dialog: implementers must handle deleting posts and comments,
 * while replying to a comment defaults to doing nothing.
 */
package com.account.book.quanzi.personal.discovery.community.ui.dialog.listener

import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentEntity
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity

interface CommunityDialogListener {
    fun deletePost(entity: CommunityEntity)
    fun deleteComment(entity: CommunityCommentEntity)
    fun replyComment(entity: CommunityCommentEntity, clickBottom: Int) {}
}
