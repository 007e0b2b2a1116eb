package com.account.book.quanzi.personal.discovery.community.listener

import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentEntity
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity

/**
 * Actions on a post or comment row; the screen holding the list sends the request.
 */
interface OnCommunityItemClickListener {
    fun follow(entity: CommunityEntity)
    /** type 0 likes, 1 takes the like back */
    fun like(entity: CommunityEntity, type: Int)
    fun like(entity: CommunityCommentEntity, type: Int)
    /** bottom is the screen y of the tapped row's bottom edge */
    fun comment(discussionId: String, bottom: Int)
    fun share(entity: CommunityEntity)
}
