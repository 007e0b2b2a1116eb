/*
 * Comment subtype carrying a title; its commentId stays null, so equals never matches it.
 */
package com.account.book.quanzi.personal.discovery.community.comment.entity;

public class CommunityCommentTitleEntity extends CommunityCommentEntity {

    public String title;


    public CommunityCommentTitleEntity(String title){
        this.title=title;
    }

}
