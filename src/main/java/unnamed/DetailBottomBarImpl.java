/*
 * Builds and updates the native bar shown under the detail web page. On first show it inflates the
 * layout into the container's bottomBar view, wires the like and reply taps to the presenter,
 * reports the clicks to Sensors analytics and asks for the initial like status. State lives in the
 * presenter: this class reads sourceType and replyClosed and writes liked. All view lookups go
 * through page.getContainer(), and the setters do nothing while the bar is not inflated.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.lanrovan.android.bbs.gaia.R;

public class DetailBottomBarImpl implements DetailBottomBar {

    private ThreadDetailView presenter;
    /**
     * Created once, on first inflation, around the copy icon; it stays null until then.
     */
    private LikeAnimator likeAnimator;

    DetailBottomBarImpl(ThreadDetailView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateBottomBar(Page.PageContext page) {
        // A null source type means the page is not a detail page, so the bar is hidden.
        if (presenter.getSourceType() != null) {
            showBottomBar(page);
        } else {
            hideBottomBar(page);
        }
    }

    @Override
    public void showBottomBar(Page.PageContext page) {
        final ViewGroup contentView = page.getContainer();
        // An existing bar is only made visible; the listeners and the like-status check are set up
        // only on first inflation.
        if (contentView.findViewById(R.id.bbs_detail_bottom_bar) != null) {
            contentView.findViewById(R.id.bbs_detail_bottom_bar).setVisibility(View.VISIBLE);
        } else {
            LayoutInflater.from(contentView.getContext())
                    .inflate(R.layout.bbs_thread_detail_bottom_bar, (ViewGroup) contentView.findViewById(R.id.bottomBar));
            ImageView likeView = (ImageView) contentView.findViewById(R.id.detail_bottom_bar_like);
            // A second like icon that LikeAnimator scales and fades, while the real icon stays in
            // place.
            ImageView likeViewCopy = (ImageView) contentView.findViewById(R.id.detail_bottom_bar_like_copy);

            if (likeAnimator == null) {
                likeAnimator = new LikeAnimator(likeViewCopy);
            }

            likeView.setOnClickListener(v -> {
                onLikeClick(page, v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            contentView.findViewById(R.id.detail_bottom_bar_reply).setOnClickListener(v -> {
                onReplyClick(page, v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Runs after inflation so that the setLiked call from the status result finds the
            // views.
            presenter.checkLikeStatus(page);
        }
    }

    private void handleLikeClick(Page.PageContext page, View v) {
        presenter.toggleLike(page);
    }

    private void handleReplyClick(Page.PageContext page, View v) {
        presenter.openReply(page);
    }

    @Override
    public void hideBottomBar(Page.PageContext page) {
        final ViewGroup decoreView = page.getContainer();
        if (decoreView.findViewById(R.id.bbs_detail_bottom_bar) != null) {
            decoreView.findViewById(R.id.bbs_detail_bottom_bar).setVisibility(View.GONE);
        }
    }

    @Override
    public void setLiked(Page.PageContext page, boolean isLike) {
        final ViewGroup contentView = page.getContainer();
        if (contentView.findViewById(R.id.detail_bottom_bar_like) != null) {
            ImageView likeView = (ImageView) contentView.findViewById(R.id.detail_bottom_bar_like);
            ImageView likeViewCopy = (ImageView) contentView.findViewById(R.id.detail_bottom_bar_like_copy);
            // Both icons get the same image so the fading copy matches the new state.
            likeView.setImageResource(isLike ? R.mipmap.bbs_icon_like : R.mipmap.bbs_icon_unlike);
            likeViewCopy.setImageResource(isLike ? R.mipmap.bbs_icon_like : R.mipmap.bbs_icon_unlike);
            // The presenter flag changes only when the views exist, which keeps the flag and the
            // icon in step.
            presenter.setLiked(isLike);
        }
    }

    @Override
    public void setReplyCount(Page.PageContext page, int replyCount) {
        // While replies are closed, the closed notice written by setReplyClosed is kept rather
        // than overwritten.
        if (presenter.isReplyClosed()) {
            return;
        }

        View bottomBar = page.getContainer();
        TextView replyView = (TextView) bottomBar.findViewById(R.id.reply_count);
        TextView replyMessage = (TextView) bottomBar.findViewById(R.id.reply_button_message);
        if (replyView != null && replyMessage != null) {
            // For example, 25 shows a "25 replies" line with a prompt to comment, while 0 clears
            // the count and asks the user to be first.
            if (replyCount > 0) {
                replyView.setText("共" + formatCount(replyCount) + "条回复");
                replyMessage.setText("我来说几句");
            } else {
                replyView.setText("");
                replyMessage.setText("我来说几句, 抢个头条");
            }
        }

    }

    @Override
    public void animateLike(Page.PageContext page) {
        if (likeAnimator != null) {
            likeAnimator.startFade();
        }
    }

    /**
     * Below 10000 the count is shown as is; 12345 gives 1.2345 formatted as "1.2万", and 9999 stays
     * "9999".
     */
    private static String formatCount(int src) {
        if (src < 10000) {
            return String.valueOf(src);
        } else {
            return String.format("%.1f万", src / 10000f);
        }
    }

    final void onLikeClick(Page.PageContext page, View v) {
        handleLikeClick(page, v);
    }

    final void onReplyClick(Page.PageContext page, View v) {
        handleReplyClick(page, v);
    }
}
