/*
 * Runs the home screen against the local app server to check the forum SDK's side of the app. Home
 * logs a named user into the forum and records the nickname upload and phone binding. The
 * discovery card's entry opens the SDK's web screen on the community URL. A tourist's like on a
 * thread raises the app's login dialog, and a logged-in user's reply reaches the server's store.
 * openThread starts the SDK web screen on a fixed thread and fires its page-finished callback by
 * hand; findWebView digs that screen's WebView out of the view tree.
 */
package com.account.book.quanzi.utils;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.api.LoginResponse;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.discovery.model.DiscoveryLanrovanCommunityCard;
import com.account.book.quanzi.personal.discovery.view.DiscoveryCommunityView;
import com.account.book.quanzi.tourist.LoginDialog;
import com.account.book.quanzi.tourist.SelectBookTypePresenter;
import com.google.gson.JsonObject;
import com.lanrovan.android.bbs.gaia.component.context.GAIAContext;
import com.lanrovan.android.bbs.gaia.lib.editor.GaiaReplyActivity;
import com.lanrovan.android.bbs.gaia.lib.common.utils.GaiaHostConfig;
import com.lanrovan.android.bbs.gaia.lib.webview.BbsLiteSdkLauncher;
import com.lanrovan.android.bbs.gaia.lib.webview.BbsLiteSdkWebViewActivity;
import com.lanrovan.android.bbs.gaia.usercenterapi.BBSUserCenterManager;
import com.michael.corelib.internet.core.RequestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Map;

import server.AppServer;
import unnamed.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen logs the user into the forum; the discovery card opens forum pages; a
 * forum action that needs a login asks a tourist to log in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BbsSdkInitUtilsTest {

    /** The SDK's web screen holds one WebView. */
    private static WebView findWebView(View v) {
        // Depth-first search: a WebView returns itself, otherwise the first match among the
        // children in order wins.
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // For a leaf that is not a ViewGroup, the loop condition fails at once and the method
        // returns null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = findWebView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    @Test
    public void homeLogsTheUserIntoTheForumAndTheCardOpensItsPage() throws Exception {
        AppServer server = AppStart.startServer();
        // This user's id keys the forum preference flags and the SDK user id checked below.
        LoginInfoDAO.LoginInfo me = TestEnv.namedServerUser(server, "13800000036");

        // Home is built with no intent; the forum login and member calls follow from its start-up
        // alone.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The forum's member calls are answered: the name is kept as uploaded, the phone as bound.
        TestEnv.await("forum member calls", () -> "小明".equals(PreferenceHelper.getString(
                "KEY_UPLOAD_NICKNAME_SUCCESS_PREFIX_" + me.id, ""))
                && PreferenceHelper.getBoolean("KEY_HAS_BIND_PHONE_SUCCESS_PREFIX_" + me.id, false));
        // The SDK's user id is the app user's id.
        assertEquals(me.id, GAIAContext.getUserId());
        assertTrue(BBSUserCenterManager.getInstance().isLogin());

        // The discovery card's entry row opens the community in the SDK's web screen.
        String url = GaiaHostConfig.getBBSHost() + "/forum.php?mod=guide";
        // The card is filled by hand, with empty article and topic lists, so only the entry row's
        // URL matters.
        DiscoveryLanrovanCommunityCard card = new DiscoveryLanrovanCommunityCard();
        card.communityUrl = url;
        card.articles = new ArrayList<>();
        card.hotTopics = new ArrayList<>();
        DiscoveryCommunityView view = new DiscoveryCommunityView(home, home);
        view.setData(card);
        view.findViewById(R.id.into_community_view).performClick();
        // Runs the click's posted work before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The start is recorded on home, not on the application.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(BbsLiteSdkWebViewActivity.class.getName(), opened.getComponent().getClassName());
        BbsLiteSdkWebViewActivity page = Robolectric.buildActivity(BbsLiteSdkWebViewActivity.class, opened).setup().get();
        // Lets the web screen's posted start-up work run before the WebView is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = findWebView(page.getWindow().getDecorView());
        // The last URL the WebView was told to load must be exactly the community URL.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void touristLikingAThreadIsAskedToLogIn() throws Exception {
        AppStart.startServer();
        TestEnv.freshApp();
        // The tourist login SelectBookTypePresenter sends (its request class is private there).
        Constructor<?> request = Class.forName(SelectBookTypePresenter.class.getName() + "$TouristLoginRequest")
                .getDeclaredConstructor();
        // The request class is private inside the presenter, so its constructor is opened by
        // reflection.
        request.setAccessible(true);
        // The server's tourist login is stored as the app's login, with its token as the setting,
        // without going through the book-type screen.
        LoginInfoDAO.LoginInfo tourist = ((LoginResponse) TestEnv.send((RequestBase<?>) request.newInstance())).loginInfo;
        new LoginInfoDAO(RuntimeEnvironment.getApplication()).writeLoginInfo(tourist);
        SettingManager.getInstance().setProperty("token", tourist.token);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home's start-up work must finish first; otherwise "not logged in" would hold merely
        // because the forum login had not run yet.
        TestEnv.awaitSyncs();
        assertFalse(BBSUserCenterManager.getInstance().isLogin());

        BbsLiteSdkWebViewActivity page = openThread(home);
        page.findViewById(R.id.detail_bottom_bar_like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The like goes no further than the app's own login dialog, which must be showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loggedInUserRepliesToAThread() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.namedServerUser(server, "13800000037");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The reply path needs the forum session, so the test waits for home's forum login.
        TestEnv.await("forum login", () -> BBSUserCenterManager.getInstance().isLogin());

        BbsLiteSdkWebViewActivity page = openThread(home);
        // The reply button starts the SDK's reply screen from the thread page.
        page.findViewById(R.id.detail_bottom_bar_reply).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(GaiaReplyActivity.class.getName(), opened.getComponent().getClassName());

        // The user types into the editor's text field and sends; the screen closes once sent.
        GaiaReplyActivity reply = Robolectric.buildActivity(GaiaReplyActivity.class, opened).setup().get();
        ((EditText) ((ViewGroup) ((ViewGroup) reply.findViewById(R.id.gaia_gatlin)).getChildAt(0)).getChildAt(0))
                .setText("说得好");
        reply.findViewById(R.id.gaia_post_send).performClick();
        // The reply screen finishing is the sign that the reply was sent.
        TestEnv.await("reply sent", reply::isFinishing);
        // Reads the server's private store and calls its table method for "forumReplies", a map of
        // saved replies; the first entry is the only reply this test posts.
        Map<String, JsonObject> replies = ReflectionHelpers.callInstanceMethod(
                ReflectionHelpers.getField(server, "store"), "table", ClassParameter.from(String.class, "forumReplies"));
        JsonObject saved = replies.values().iterator().next();
        // "7" is the tid in the URL that openThread opens.
        assertEquals("7", saved.get("tid").getAsString());
        assertEquals("说得好", saved.get("message").getAsString());
    }

    /** A thread page opened as the discovery card opens it; its bottom bar shows once the page loads. */
    private static BbsLiteSdkWebViewActivity openThread(HomeActivity home) {
        String url = GaiaHostConfig.getBBSHost() + "/m/thread?tid=7";
        // The launcher starts the web screen from home, and that start is consumed to build the
        // page.
        new BbsLiteSdkLauncher().openUrl(home, url);
        BbsLiteSdkWebViewActivity page = Robolectric.buildActivity(BbsLiteSdkWebViewActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        // Robolectric's WebView loads nothing, so the screen's own WebViewClient is told by hand
        // that the URL finished loading.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        return page;
    }
}
