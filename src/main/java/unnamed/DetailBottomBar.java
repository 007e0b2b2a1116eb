/*
 * Operations the presenter uses to show, hide and update the detail page's bottom bar.
 */
package unnamed;

public interface DetailBottomBar {
    void updateBottomBar(Page.PageContext page);

    void setReplyCount(Page.PageContext page, int replyCount);

    void setLiked(Page.PageContext page, boolean isLike);

    void showBottomBar(Page.PageContext page);

    void hideBottomBar(Page.PageContext page);

    void animateLike(Page.PageContext page);
}
