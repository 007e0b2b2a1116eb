package com.account.book.quanzi.personal.discovery.community.detail.event

/**
 * 切换Tab
 */

class CommunityDetailChangeTabEvent(val position: Int)
