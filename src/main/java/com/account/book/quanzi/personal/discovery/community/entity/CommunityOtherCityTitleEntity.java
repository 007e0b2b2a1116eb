package com.account.book.quanzi.personal.discovery.community.entity;

/**
 * Marker row in the city feed: the title line shown before the posts of other cities.
 */
public class CommunityOtherCityTitleEntity extends CommunityEntity {
}
