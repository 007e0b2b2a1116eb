/*
 * Runs the community screens on Robolectric against the test server and moves between them by
 * taking each intent the app started and building the activity from it. Posts are made through the
 * post screen or sent straight to the server with send. switchTo changes which stored login the
 * app uses, so one device can act as two users. The helpers find views by text, and the tests
 * check both the content and the layout of feeds, profiles, post details, message lists and the
 * follow list. The paging test drives a real scroll with swipe and flickToTheEnd, and holds the
 * server's store lock for a while so the loading row can be seen.
 */
package com.account.book.quanzi.personal.discovery.community;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.discovery.community.comment.CommunityCommentDetailActivity;
import com.account.book.quanzi.personal.discovery.community.detail.CommunityDetailActivity;
import com.account.book.quanzi.personal.discovery.community.message.CommunityMessageActivity;
import com.account.book.quanzi.personal.discovery.community.push.CommunityPushActivity;
import com.account.book.quanzi.personal.discovery.model.DiscoveryCard;
import com.account.book.quanzi.personal.discovery.model.DiscoveryQZCommunityCard;
import com.account.book.quanzi.personal.discovery.view.DiscoveryQZCommunityViewHolder;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryVM;
import com.account.book.quanzi.personal.homepage.activity.ProfileActivityNew;
import com.account.book.quanzi.personal.homepage.follow.FollowFansActivity;
import com.account.book.quanzi.utils.PushUtil;
import com.account.book.quanzi.views.customrecyclerview.PullZoomRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;
import server.AppServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app community: a post from the post screen shows in the feed and its detail; follows are listed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CommunityHomeActivityTest {

    @Before
    public void clicksEnabled() {
        // ButterKnife's debouncing listener ignores clicks while its static flag is false and only
        // sets it back through a posted task. Setting the flag before each test makes sure the
        // first click is not swallowed.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Consumes the next started intent, so each call moves one screen forward. It fails if the
     * started screen is not of the expected type. Building from the intent keeps extras such as
     * the post id.
     */
    private static <T extends Activity> T open(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The first text view showing the text; a long text may show only its start (then "... 全文"). */
    private static TextView withText(View root, String text) {
        // Matches visible text views only. A non-empty text also matches a view whose text starts
        // with it followed by "...". An empty text matches only an empty view, which is how post
        // finds the blank input field.
        return (TextView) TestEnv.find(root, v -> v instanceof TextView && v.isShown()
                && (text.contentEquals(((TextView) v).getText())
                || !text.isEmpty() && ((TextView) v).getText().toString().startsWith(text + "...")));
    }

    private static boolean shows(Activity activity, String text) {
        // withText gives null when no view matches, so this tells whether the text is on screen
        // without failing.
        return withText(activity.getWindow().getDecorView(), text) != null;
    }

    /** Publishes the text on the post screen the home's publish button opens. */
    private static void post(CommunityHomeActivity home, String text) throws Exception {
        // The first "发布" found on the home window is the publish button, which starts the post
        // screen that open consumes next.
        withText(home.getWindow().getDecorView(), "发布").performClick();
        CommunityPushActivity push = open(CommunityPushActivity.class);
        ((EditText) withText(push.getWindow().getDecorView(), "")).setText(text);
        withText(push.getWindow().getDecorView(), "发布").performClick();
        // The post screen finishes only after the publish is done, so the caller can look for the
        // post straight away.
        TestEnv.await("the post", push::isFinishing);
    }

    @Test
    public void postFromThePostScreenShowsInTheFeedAndItsDetail() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.namedServerUser(server, "13900000035");
        // The discovery page shows the community card from the server; a tap opens the community.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Any activity can serve as the context here; the view model loads the discovery cards
        // from the server by itself.
        DiscoveryVM discovery = new DiscoveryVM(host);
        // A one-slot array lets the lambda store the card it finds; the last community card in the
        // list is kept.
        DiscoveryQZCommunityCard[] card = new DiscoveryQZCommunityCard[1];
        TestEnv.await("the community card", () -> {
            if (discovery.discoveryData.get() != null) {
                for (DiscoveryCard c : discovery.discoveryData.get().cards) {
                    card[0] = c instanceof DiscoveryQZCommunityCard ? (DiscoveryQZCommunityCard) c : card[0];
                }
            }
            return card[0] != null;
        });
        // The holder is created and bound the way the discovery list does it, so the click below
        // runs the card's own handler.
        DiscoveryQZCommunityViewHolder holder = DiscoveryQZCommunityViewHolder.createViewHolder(new FrameLayout(host), host);
        holder.bind(card[0]);
        holder.itemView.performClick();
        CommunityHomeActivity home = open(CommunityHomeActivity.class);

        post(home, "今天记账第一百天");
        // A tap on the tab showing refreshes its feed.
        withText(home.getWindow().getDecorView(), "推荐").performClick();
        TestEnv.await("the post in the feed", () -> shows(home, "今天记账第一百天"));

        // The poster's head shows a picture of its own size; a finger on it opens the homepage.
        View head = home.findViewById(R.id.iv_head);
        assertTrue(head.getHeight() > 0 && head.getBackground() != null);
        // As on the post page the name stands beside the head and the text under them; the row
        // leaves room for more posts on the window.
        View name = withText(home.getWindow().getDecorView(), "小明");
        View text = withText(home.getWindow().getDecorView(), "今天记账第一百天");
        int[] headAt = new int[2];
        int[] nameAt = new int[2];
        head.getLocationInWindow(headAt);
        name.getLocationInWindow(nameAt);
        int nameMiddle = nameAt[1] + name.getHeight() / 2;
        // The name must start right of the head, and its vertical middle must fall within the
        // head's height, for example head from 100 to 180 and name from 120 to 160, middle 140.
        assertTrue(nameAt[0] >= headAt[0] + head.getWidth() && nameMiddle > headAt[1] && nameMiddle < headAt[1] + head.getHeight());
        // The head's great-grandparent is the feed row. Its height must stay under 235, so more
        // than one post fits on a 470-pixel-high window.
        View row = (View) ((View) ((View) head.getParent()).getParent()).getParent();
        assertTrue(TestEnv.top(text) >= headAt[1] + head.getHeight() && row.getHeight() < 470 / 2);
        TestEnv.tap(head);
        // open takes the ProfileActivityNew intent out of the queue, so the click on the post that
        // follows opens the detail rather than the profile.
        open(ProfileActivityNew.class);
        withText(home.getWindow().getDecorView(), "今天记账第一百天").performClick();
        CommunityDetailActivity detail = open(CommunityDetailActivity.class);
        TestEnv.await("the detail", () -> shows(detail, "今天记账第一百天") && shows(detail, "小明"));
        assertTrue(detail.findViewById(R.id.iv_head).getHeight() > 0 && detail.findViewById(R.id.iv_head).getBackground() != null);
    }

    /**
     * A finger's move over the list by dy px (up when above 0) in five steps the given ms apart;
     * the looper then runs any fling out.
     */
    private static void swipe(View list, int dy, int stepMs) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + list.getHeight() / 2f + dy / 2f;
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y - dy * Math.min(i, 5) / 5f, 0);
            list.getRootView().dispatchTouchEvent(e);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
        }
        // Three seconds of looper time let a fling and any page load it started finish before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestEnv.idle();
    }

    /**
     * Flicks the list up until it holds the count of rows and shows its end; where nothing more
     * comes at the end, the finger draws it back a little first.
     */
    private static void flickToTheEnd(RecyclerView list, int rows) throws Exception {
        // Counts the slow drags made at the end, so each one is 10 px longer than the one before,
        // from 40 up to 100 px and then back to 40.
        int[] flicks = {0};
        TestEnv.await(rows + " rows", () -> {
            // At the end of the list the finger first drags it down a little. Without this, a list
            // that loads nothing more would never get a new scroll that asks for the next page.
            if (!list.canScrollVertically(1)) {
                swipe(list, -40 - flicks[0]++ % 7 * 10, 100);
            }
            swipe(list, 250, 10);
            // Done only when the row count matches and the list cannot scroll further down, so a
            // page that comes late makes the loop flick again.
            return list.getAdapter().getItemCount() == rows && !list.canScrollVertically(1);
        });
    }

    /**
     * One's own homepage from one's head in the feed pages its posts to the end by finger, each
     * once, and again after a pull-down refresh at the top.
     */
    @Test
    public void ownHomepagePagesToTheEndEachPostOnce() throws Exception {
        AppServer server = AppStart.startServer();
        LoginInfoDAO.LoginInfo me = TestEnv.namedServerUser(server, "13900000535");
        for (int i = 1; i <= 12; i++) {
            // Twelve posts with the texts 第1条 to 第12条, enough for two pages of ten, are sent
            // straight to the server before any screen opens.
            send(me, "community/discussions", "{\"content\":\"第" + i + "条\"}");
        }
        Application app = RuntimeEnvironment.getApplication();
        new PushUtil(app).handleUrl("qzzb://app.example/discovery/community");
        ActivityController<CommunityHomeActivity> feed = Robolectric.buildActivity(CommunityHomeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // The newest post, 第12条, shows first, so seeing it means the feed has loaded.
        TestEnv.await("the feed", () -> shows(feed.get(), "第12条"));
        TestEnv.tap(feed.get().findViewById(R.id.iv_head));
        ActivityController<ProfileActivityNew> own = Robolectric.buildActivity(ProfileActivityNew.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ProfileActivityNew page = own.get();
        RecyclerView list = ((PullZoomRecyclerView) page.findViewById(R.id.recyclerView)).getRecyclerView();
        // Eleven rows are the header and the first ten posts.
        TestEnv.await("the first page", () -> list.getAdapter().getItemCount() == 11);
        // As on a phone the next page is on its way a while: the finger brings the loading row on.
        TextView last;
        // While this block holds the lock on the server's store, the list must reach twelve rows,
        // the eleven plus the loading row, and show the loading text. The next page is only
        // awaited after the lock is released.
        synchronized (ReflectionHelpers.getField(server, "store")) {
            flickToTheEnd(list, 12);
            // Keeps the row view of 第3条, so assertSame can show that the same view stays in place
            // when the next page comes.
            last = withText(page.getWindow().getDecorView(), "第3条");
            assertTrue(shows(page, "加载中…"));
        }
        // The rows on the window stay as they are when the page comes: only the loading row goes.
        TestEnv.await("the next page", () -> list.getAdapter().getItemCount() == 13);
        assertSame(last, withText(page.getWindow().getDecorView(), "第3条"));
        // Then the header, twelve posts and the end row, however often the finger flicks on.
        flickToTheEnd(list, 14);
        for (int i = 0; i < 3; i++) {
            swipe(list, -60, 100);
            swipe(list, 250, 10);
        }
        assertTrue(shows(page, "第1条") && shows(page, "没有更多了") && list.getAdapter().getItemCount() == 14);
        // Pulled down at the top, the page starts again from its first ten posts and pages on to the end.
        TestEnv.await("the refreshed page", () -> {
            // A fast flick moves toward the top while the list can still scroll up; once at the
            // top, a slow pull of 300 px starts the refresh.
            swipe(list, -300, list.canScrollVertically(-1) ? 10 : 100);
            // The refresh is done when the list is back to eleven rows, the header and the first
            // ten posts.
            return list.getAdapter().getItemCount() == 11;
        });
        flickToTheEnd(list, 14);
        assertTrue(shows(page, "第1条") && shows(page, "没有更多了"));
        // Both activities are ended through their controllers, so nothing they started keeps
        // running after the test.
        own.pause().stop().destroy();
        feed.pause().stop().destroy();
    }

    /** The homepage a book's member row opens (a book, no group) shows the server's page. */
    @Test
    public void homepageFromABookShowsTheUser() throws Exception {
        TestEnv.namedServerUser(AppStart.startServer(), "13900000335");
        // A BOOK_ID extra with no group extra opens the homepage the way a book's member row does.
        ProfileActivityNew page = Robolectric.buildActivity(ProfileActivityNew.class,
                new Intent().putExtra("BOOK_ID", "book-1")).setup().get();
        TestEnv.await("the page", () -> shows(page, "小明"));
        // The bar holds back and the menu on top of the window; the page's list fills the rest.
        View bar = page.findViewById(R.id.rl_top_bar);
        assertTrue(bar.getHeight() > 0 && TestEnv.top(bar) == 0 && page.findViewById(R.id.menu).isShown());
        // The list must start below the top bar and still within the first 470 pixels of the
        // window.
        assertTrue(TestEnv.top(page.findViewById(R.id.recyclerView)) >= bar.getHeight() && TestEnv.top(page.findViewById(R.id.recyclerView)) < 470);
        TestEnv.tap(page.findViewById(R.id.back));
        assertTrue(page.isFinishing());
    }

    /** On one's homepage each post shared by 微信 counts the share on itself. */
    @Test
    public void eachShareOnTheHomepageCountsOnItsOwnPost() throws Exception {
        LoginInfoDAO.LoginInfo me = TestEnv.namedServerUser(AppStart.startServer(), "13900000635");
        send(me, "community/discussions", "{\"content\":\"早饭\"}");
        send(me, "community/discussions", "{\"content\":\"午饭\"}");
        // A tall screen shows the header and both posts.
        RuntimeEnvironment.setQualifiers("+h1600dp");
        ProfileActivityNew page = Robolectric.buildActivity(ProfileActivityNew.class, new Intent()).setup().get();
        TestEnv.await("the posts", () -> shows(page, "早饭") && shows(page, "午饭"));
        for (String post : new String[]{"早饭", "午饭"}) {
            TestEnv.tap(shareOf(page, post));
            TestEnv.tap(ShadowDialog.getLatestDialog().findViewById(R.id.weixin_layout));
            // Waits until the share count of the post just shared shows "1".
            TestEnv.await("the share of " + post, () -> "1".contentEquals(((TextView) shareOf(page, post).findViewById(R.id.tv_share)).getText()));
        }
        // Checked after the second share: the first post must still show 1, so sharing the second
        // post did not count on the first one.
        assertEquals("1", ((TextView) shareOf(page, "早饭").findViewById(R.id.tv_share)).getText().toString());
    }

    /** The share control of the post's row. */
    private static View shareOf(Activity page, String post) {
        View row = withText(page.getWindow().getDecorView(), post);
        // Climbs from the text's view through its parents until one holds a share control; that
        // parent is the post's row.
        while (row.findViewById(R.id.ll_share) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.ll_share);
    }

    /** A POST of the JSON to the server as the user, as the app sends it. */
    private static void send(LoginInfoDAO.LoginInfo user, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + "/api.example/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The raw token is the whole Authorization value, the same value switchTo puts in the
        // token setting.
        c.setRequestProperty("Authorization", user.token);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // Reading the response code sends the request. The assertion fails the test at once if the
        // server rejects the post.
        assertEquals(200, c.getResponseCode());
    }

    /** The login the app keeps, as after a login of that user on this device. */
    private static void switchTo(LoginInfoDAO.LoginInfo user) {
        // Both the stored login and the token setting are changed, because the app reads the user
        // from the login and sends the token from the setting.
        new LoginInfoDAO(RuntimeEnvironment.getApplication()).writeLoginInfo(user);
        SettingManager.getInstance().setProperty("token", user.token);
    }

    @Test
    public void anotherUsersLikeAndCommentReachThePoster() throws Exception {
        AppServer server = AppStart.startServer();
        LoginInfoDAO.LoginInfo me = TestEnv.namedServerUser(server, "13900000135");
        // The second user only logs in, so the name shown on the screens belongs to the first
        // user.
        LoginInfoDAO.LoginInfo other = TestEnv.login(server, "13900000235");
        Application app = RuntimeEnvironment.getApplication();
        new PushUtil(app).handleUrl("qzzb://app.example/discovery/community");
        post(open(CommunityHomeActivity.class), "周末去爬山");

        // The other user finds the post in the feed, likes it and comments on its detail screen.
        switchTo(other);
        new PushUtil(app).handleUrl("qzzb://app.example/discovery/community");
        CommunityHomeActivity home = open(CommunityHomeActivity.class);
        TestEnv.await("the post in the feed", () -> shows(home, "周末去爬山"));
        withText(home.getWindow().getDecorView(), "周末去爬山").performClick();
        CommunityDetailActivity detail = open(CommunityDetailActivity.class);
        // The post's id comes from the detail screen's intent. It is used below in the deep link
        // and in the server requests for the post's comments.
        String id = detail.getIntent().getStringExtra("extra_detail_id");
        TestEnv.await("the detail", () -> shows(detail, "点赞"));
        detail.findViewById(R.id.ll_like).performClick();
        // The comment bar (写评论, its send) sits at the bottom, under the list that takes the rest.
        EditText field = detail.findViewById(R.id.et);
        RecyclerView comments = detail.findViewById(R.id.recycler_view);
        assertEquals("写评论", String.valueOf(field.getHint()));
        // The comment field must sit below the bottom of the comment list, and the list must take
        // more than half of the window.
        assertTrue(TestEnv.top(field) >= TestEnv.top(comments) + comments.getHeight()
                && comments.getHeight() > detail.getWindow().getDecorView().getHeight() / 2);
        TestEnv.tap(field);
        field.setText("一起去");
        TestEnv.tap(detail.findViewById(R.id.tv_push));
        // The like count shows as "1", and the field is emptied once the comment has been sent.
        TestEnv.await("like and comment sent", () -> shows(detail, "1") && field.getText().length() == 0);
        // The new comment follows the post's rows on screen, with no scroll.
        TestEnv.await("the comment on screen", () -> {
            View comment = withText(comments, "一起去");
            // The comment must be seen within the list's visible height without scrolling, so it
            // has to follow the post's rows directly.
            return comment != null && TestEnv.top(comment) < TestEnv.top(comments) + comments.getHeight();
        });
        // The commenter's head shows a picture beside the name.
        View commenter = ((View) withText(comments, "一起去").getParent()).findViewById(R.id.iv_head);
        assertTrue(commenter.getHeight() > 0 && commenter.getBackground() != null);

        // The poster opens the post from its link and sees both.
        switchTo(me);
        new PushUtil(app).handleUrl("qzzb://app.example/discovery/community/discussiondetail?discussionId=" + id);
        CommunityDetailActivity mine = open(CommunityDetailActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        // The comments follow the post's rows, the newest just above the footer row.
        TestEnv.await("the comment", () -> {
            // Scrolls to the row just before the footer, where the newest comment sits, and starts
            // at 0 while the adapter is not set yet.
            list.scrollToPosition(list.getAdapter() == null ? 0 : Math.max(0, list.getAdapter().getItemCount() - 2));
            return shows(mine, "一起去");
        });
        assertEquals("1", ((TextView) mine.findViewById(R.id.tv_like)).getText().toString());

        // The poster's 消息 lists the comment with the commenter's head; the poster replies to it.
        new PushUtil(app).handleUrl("qzzb://app.example/discovery/community");
        TestEnv.tap(withText(open(CommunityHomeActivity.class).getWindow().getDecorView(), "消息"));
        CommunityMessageActivity messages = open(CommunityMessageActivity.class);
        TestEnv.await("the comment's message", () -> shows(messages, "一起去"));
        assertTrue(messages.findViewById(R.id.iv_head).getHeight() > 0);
        // The like shows too, under the newer comment; a finger on it opens the post.
        View like = TestEnv.find(messages.getWindow().getDecorView(), v -> v.getId() == R.id.iv_like && v.isShown());
        assertTrue(TestEnv.top(like) > TestEnv.top(withText(messages.getWindow().getDecorView(), "一起去")));
        TestEnv.tap(like);
        CommunityDetailActivity liked = open(CommunityDetailActivity.class);
        TestEnv.await("the liked post", () -> shows(liked, "周末去爬山"));
        // A bar with back and 消息 stands above the list; back closes the page.
        View back = messages.findViewById(R.id.back);
        View title = withText(messages.getWindow().getDecorView(), "消息");
        // The back view starts at the very top, the title lies within the back view's height, and
        // the list starts below that bar.
        assertTrue(TestEnv.top(back) == 0 && TestEnv.top(title) < back.getHeight()
                && TestEnv.top(messages.findViewById(R.id.recycler_view)) >= back.getHeight());
        TestEnv.tap(back);
        assertTrue(messages.isFinishing());
        HttpURLConnection latest = (HttpURLConnection) new URL(System.getProperty("app.server")
                + "/api.example/community/comments/latest?discussionId=" + id).openConnection();
        latest.setRequestProperty("Authorization", me.token);
        String comment = new String(latest.getInputStream().readAllBytes(), StandardCharsets.UTF_8)
                .replaceAll(".*\"commentId\":\"([^\"]+)\".*", "$1");
        // A reply is a comment whose replyCommentId is the first comment's id. It is sent as the
        // poster so that it reaches the commenter.
        send(me, "community/comments", "{\"discussionId\":\"" + id + "\",\"content\":\"好的\",\"replyCommentId\":\""
                + comment + "\"}");

        // The commenter finds the reply in 消息; a finger on it opens the comment's thread under
        // the post, whose poster shows with a head.
        switchTo(other);
        new PushUtil(app).handleUrl("qzzb://app.example/discovery/community");
        TestEnv.tap(withText(open(CommunityHomeActivity.class).getWindow().getDecorView(), "消息"));
        CommunityMessageActivity replies = open(CommunityMessageActivity.class);
        TestEnv.await("the reply's message", () -> shows(replies, "好的"));
        TestEnv.tap(withText(replies.getWindow().getDecorView(), "好的"));
        CommunityCommentDetailActivity thread = open(CommunityCommentDetailActivity.class);
        TestEnv.await("the thread", () -> shows(thread, "小明") && shows(thread, "一起去"));
        // The head is taken from the parent of the poster's name view, so it is the head shown
        // next to that name in the thread.
        View poster = ((View) withText(thread.getWindow().getDecorView(), "小明").getParent()).findViewById(R.id.iv_head);
        assertTrue(poster.getHeight() > 0 && shows(thread, "周末去爬山"));
    }

    @Test
    public void aFollowedUserIsListedUnderFollowing() throws Exception {
        AppServer server = AppStart.startServer();
        LoginInfoDAO.LoginInfo other = TestEnv.namedServerUser(server, "13900000335");
        LoginInfoDAO.LoginInfo me = TestEnv.namedServerUser(server, "13900000435");
        // The follow a tap on another user's profile sends.
        send(me, "community/user/follow", "{\"userId\":\"" + other.id + "\",\"type\":0}");

        FollowFansActivity following = Robolectric.buildActivity(FollowFansActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        TestEnv.await("the followed user", () -> shows(following, "小明"));
        assertTrue(following.findViewById(R.id.head_img).getBackground() != null);
    }
}
