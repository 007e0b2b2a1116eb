package com.account.book.quanzi.personal.discovery.community.util

/**
 * Pages are requested by cursor; an empty cursor restarts from the first page.
 */
interface CommunityLoadMoreListener {

    /**
     * @param cursor cursor字符串, 为"" 空字符串时表示第一页
     */
    fun getNextPage(cursor: String)
}
