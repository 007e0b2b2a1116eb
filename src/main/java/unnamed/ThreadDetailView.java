package unnamed;

import org.json.JSONObject;

/**
 * State and actions of a thread detail page shared with its bottom bar.
 */
public interface ThreadDetailView {

    /** @return 贴子id */
    String getThreadId();
    /** 设置贴子id */
    void setThreadId(String threadId);

    /** @return 贴子类型 */
    SourceType getSourceType();
    /** 设置贴子类型 */
    void setSourceType(SourceType sourceType);

    /** @return true: 贴子喜欢了, false: 贴子没喜欢 */
    boolean isLiked();
    /** 设置点赞状态 */
    void setLiked(boolean liked);

    /**
     * @return
     * true: 可以点赞
     * false: 不可点赞 (如分享弹窗开着)
     */
    boolean isLikeEnabled();
    /** 确定是否可点赞, true: 可以点赞, false: 不可点赞(如分享弹窗开着) */
    void setLikeEnabled(boolean likeEnabled);

    /**
     * @return
     * true: 不可回复
     * false: 可回复
     */
    boolean isReplyClosed();
    /** 确定是否关闭回复, true: 不可回复, false: 可以回复 */
    void setReplyClosed(boolean replyClosed);

    /**
     * Tells the page script about the like click, then sends the like request.
     */
    void notifyLikeClick(Page.PageContext page);

    /**
     * Reads "isLike" from script data and applies it to the bottom bar.
     */
    void updateLikeState(Page.PageContext page, JSONObject data);

    void openReply(Page.PageContext page);

    /** 获取当前贴子是否有点赞, 并更新到底部栏 */
    void checkLikeStatus(Page.PageContext page);

    /** 发送点赞 */
    void sendLikeRequest(Page.PageContext page);

    /**
     * Flips the like state if allowed and the user is logged in.
     */
    void toggleLike(Page.PageContext page);

    enum SourceType {
        WEIBO,
        THREAD
    }
}
