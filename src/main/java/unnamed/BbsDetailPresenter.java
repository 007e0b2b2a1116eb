/*
 * Drives the native bottom bar of a forum detail web page and keeps its like and reply state.
 * After each page load it reads the host URL to decide whether the page is a thread or a feed item
 * and which id it has, then has DetailBottomBarImpl show or hide the bar. Four registered JS
 * handlers let the web page push like state, reply count, share-modal state and whether replies
 * are open. A like tap flips the local state, tells the page through a JS call, animates, and
 * posts the like to the server. The liked, likeEnabled and replyClosed flags are read and written
 * by DetailBottomBarImpl through ThreadDetailView.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrovan.android.bbs.gaia.R;
import com.lanrovan.android.bbs.gaia.component.Gaia;
import com.lanrovan.android.bbs.gaia.service.post.GaiaPostService;
import com.lanrovan.android.bbs.gaia.usercenterapi.BBSUserCenterManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BbsDetailPresenter extends BaseWebChromeClient implements ThreadDetailView {

    /**
     * Owned bar view helper; it holds a back-reference to this presenter and writes liked through
     * setLiked.
     */
    private DetailBottomBar bottomBar;

    private String threadId;
    private SourceType sourceType;
    private boolean liked;
    /**
     * Starts true and is cleared while the page reports its share modal open; toggleLike and
     * openReply both do nothing while it is false.
     */
    private boolean likeEnabled = true;
    /**
     * Set from the page's canReplyNow message; while true, openReply is refused and reply-count
     * updates are ignored.
     */
    private boolean replyClosed;

    public BbsDetailPresenter(Page.PageContext c) {
        super(c);
        // Created before the handlers are registered because two of them call into the bar.
        bottomBar = new DetailBottomBarImpl(this);

        JsHandlerRegistry jsHandlers = c.getJsRegistry();
        // Each handler name must match the name the web page's script sends, and every handler
        // answers with an empty string once it has applied the data.
        jsHandlers.register(new JsHandler() {
            @Override
            public String getName() {
                return "bbsDetailLikeClicked";
            }

            @Override
            public void handle(Page.PageContext c, JSONObject data, JsCallback callback) {
                BbsDetailPresenter.this.updateLikeState(c, data);
                callback.respond("");
            }
        });

        jsHandlers.register(new JsHandler() {
            @Override
            public String getName() {
                return "allReplyCount";
            }

            @Override
            public void handle(Page.PageContext c, JSONObject data, JsCallback callback) {
                // A missing count reads as 0, which shows the first-reply prompt instead of a
                // count.
                bottomBar.setReplyCount(c, data.optInt("allReplyCount", 0));
                callback.respond("");
            }
        });

        jsHandlers.register(new JsHandler() {
            @Override
            public String getName() {
                return "hasShowShareModel";
            }

            @Override
            public void handle(Page.PageContext c, JSONObject data, JsCallback callback) {
                // Inverted: hasShowShareModel true sets likeEnabled false, so like and reply taps
                // are ignored until the page sends false again.
                setLikeEnabled(!data.optBoolean("hasShowShareModel", false));
                callback.respond("");
            }
        });

        jsHandlers.register(new JsHandler() {
            @Override
            public String getName() {
                return "canReplyNow";
            }

            @Override
            public void handle(Page.PageContext c, JSONObject data, JsCallback callback) {
                // A missing key defaults to true, so replies stay open unless the page explicitly
                // says otherwise.
                setReplyClosed(!data.optBoolean("canReplyNow", true));
                callback.respond("");
            }
        });
    }

    @Override
    public void notifyLikeClick(Page.PageContext page) {
        // After a toggle the payload looks like {"action":"onLikeClick","isLike":true}, carrying
        // the already flipped state into the page.
        JSONObject json = new JSONObject();
        try {
            json.put("action", "onLikeClick");
            json.put("isLike", isLiked());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        page.getJsExecutor().evaluate(json.toString());
        // The server request goes out right after the page is told, without waiting for any reply
        // from the page.
        sendLikeRequest(page);
    }

    @Override
    public void updateLikeState(Page.PageContext page, JSONObject data) {
        // The lookup only checks that the bar is inflated; an isLike message that arrives earlier
        // is dropped.
        ImageView likeView = (ImageView) page.getContainer().findViewById(R.id.detail_bottom_bar_like);
        if (data.has("isLike") && likeView != null) {
            boolean isLiked = data.optBoolean("isLike", false);
            bottomBar.setLiked(page, isLiked);
        }
    }

    @Override
    public void openReply(Page.PageContext page) {
        if (!isLikeEnabled() || isReplyClosed()) {
            return;
        }

        // When logged out this starts the login flow and abandons the reply, so the user has to
        // tap again after logging in.
        if (!ensureLoggedIn()) {
            return;
        }

        // A null source type means onPageFinished did not recognise the URL as a thread or feed
        // page.
        if (getSourceType() == null || TextUtils.isEmpty(getThreadId())) {
            return;
        }

        launchReplyPage(page.getHost(), getThreadId());
    }

    @Override
    public void checkLikeStatus(Page.PageContext page) {
        if (TextUtils.isEmpty(getThreadId())) {
            return;
        }

        // Logged-out users are shown as not liked without a network call.
        if (!BBSUserCenterManager.getInstance().isLogin()) {
            bottomBar.setLiked(page, false);
            return;
        }

        // Both outcomes end in bottomBar.setLiked, and a failed lookup shows not liked.
        LikeRequests.fetchLikeStatus(getThreadId())
                .subscribe(b -> onLikeStatusLoaded(page, b), e -> onLikeStatusError(page, e));
    }

    private void onLikeStatusLoaded(Page.PageContext page, Boolean aBoolean) {
        bottomBar.setLiked(page, aBoolean);
    }

    private void onLikeStatusError(Page.PageContext page, Throwable e) {
        bottomBar.setLiked(page, false);
    }

    @Override
    public void sendLikeRequest(Page.PageContext page) {
        if (TextUtils.isEmpty(getThreadId())) {
            return;
        }

        // Only errors are handled: success keeps the state already shown, and a failure resets it
        // to not liked, whatever it was before.
        LikeRequests.postLike(getThreadId())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onError(Throwable e) {
                        bottomBar.setLiked(page, false);
                    }
                });
    }

    @Override
    public void toggleLike(Page.PageContext page) {
        if (!isLikeEnabled()) {
            return;
        }

        if (!ensureLoggedIn()) {
            return;
        }

        // The flip must come before notifyLikeClick, because that method reads isLiked();
        // bottomBar.setLiked only updates the flag when the like view exists.
        bottomBar.setLiked(page, !isLiked());
        notifyLikeClick(page);
        bottomBar.animateLike(page);
    }

    private void launchReplyPage(Activity activity, String tId) {
        // When the service lookup returns null, the reply tap does nothing.
        GaiaPostService service = (GaiaPostService) Gaia.getInstance().getService(GaiaPostService.class);
        if (service != null) {
            service.openReply(activity, tId);
        }
    }

    private boolean ensureLoggedIn() {
        if (!BBSUserCenterManager.getInstance().isLogin()) {
            BBSUserCenterManager.getInstance().login(null);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        // Parses the host's current URL; an unparseable URL or an empty path leaves the type, the
        // id and the bar unchanged.
        Uri uri = UrlUtils.parseUri(getHost().getUrl());
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            return;
        }
        // Path matching is by suffix: ".../thread?tid=123" gives THREAD with id "123",
        // ".../viewFeed?tid=9" gives WEIBO, and anything else clears both, which hides the bar.
        if (uri.getPath().endsWith("thread") && !TextUtils.isEmpty(uri.getQueryParameter("tid"))) {
            setSourceType(SourceType.THREAD);
            setThreadId(uri.getQueryParameter("tid"));
        } else if (uri.getPath().endsWith("viewFeed") && !TextUtils.isEmpty(uri.getQueryParameter("tid"))) {
            setSourceType(SourceType.WEIBO);
            setThreadId(uri.getQueryParameter("tid"));
        } else {
            setSourceType(null);
            setThreadId("");
        }
        // The first show inflates the bar and triggers checkLikeStatus; later calls only toggle
        // its visibility.
        bottomBar.updateBottomBar(getHost());
    }

    @Override
    public boolean isLiked() {
        return liked;
    }

    @Override
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    @Override
    public String getThreadId() {
        return threadId;
    }

    @Override
    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    @Override
    public SourceType getSourceType() {
        return sourceType;
    }

    @Override
    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public boolean isLikeEnabled() {
        return likeEnabled;
    }

    @Override
    public void setLikeEnabled(boolean likeEnabled) {
        this.likeEnabled = likeEnabled;
    }

    @Override
    public boolean isReplyClosed() {
        return replyClosed;
    }

    @Override
    public void setReplyClosed(boolean replyClosed) {
        this.replyClosed = replyClosed;

        // Only closing rewrites the texts; reopening leaves them until the next reply-count
        // message.
        if (this.replyClosed) {
            View bottomBar = getHost().getContainer();
            TextView replyView = (TextView) bottomBar.findViewById(R.id.reply_count);
            TextView replyMessage = (TextView) bottomBar.findViewById(R.id.reply_button_message);
            // the bottom bar may not be inflated yet
            if (replyView != null && replyMessage != null) {
                replyView.setText("");
                // Replaces the reply prompt with a notice that replies to this post are closed.
                replyMessage.setText("该贴已关闭回复");
            }
        }
    }
}
