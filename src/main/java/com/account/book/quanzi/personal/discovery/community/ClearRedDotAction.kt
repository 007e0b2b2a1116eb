package com.account.book.quanzi.personal.discovery.community

import com.account.book.quanzi.personal.utils.reddot.RedDotManager

/**
 * Kept as a single object so the delete dialog can take it as a plain callback with no captured
 * state.
 */
internal object ClearRedDotAction : ()->Unit {
    /**
     * Clears the community feed red dot.
     */
    override fun invoke() {
        RedDotManager.clearRedDot("community_feed")
    }
}
