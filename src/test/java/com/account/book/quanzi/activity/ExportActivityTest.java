/*
 * Tests ExportActivity's mail-out button against the logged-in user's VIP state, and checks the
 * import page's icons and guide links. The open helper stores a LoginInfo with the requested
 * newVipState in a fresh app, builds the export screen for a book and fills in a well-formed
 * address, so each test only changes what it checks. The sent-export test does not use open: it
 * goes through a VIP user on the local server and a book that exists there. Every test reads its
 * outcome from Robolectric's shadows: the latest dialog, the latest toast or the next started
 * activity.
 */
package com.account.book.quanzi.activity;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.activity.AccountChooseActivity;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.views.MessageDialog;

import com.facebook.soloader.SoLoader;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mailing a book's export is for super VIPs; others get the membership dialog. A VIP's
 * export is answered as sent.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExportActivityTest {

    @Before
    public void noNativeLibraries() {
        // Runs before every test, so each one starts with SoLoader in its test mode and with
        // ButterKnife's click flag set.
        SoLoader.setInTestMode();
        // ButterKnife takes one tap a frame through a static flag that an earlier test may leave off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Writes the login directly through LoginInfoDAO rather than through a server, so only
     * newVipState decides which branch the send button takes; callers pass 0 for an ordinary user
     * and 1 for a VIP. The address is set after setup, once the layout exists.
     */
    private static ExportActivity open(int vipState) {
        Application app = TestEnv.freshApp();
        LoginInfoDAO.LoginInfo info = new LoginInfoDAO.LoginInfo();
        info.id = "u16";
        info.vipInfo.newVipState = vipState;
        new LoginInfoDAO(app).writeLoginInfo(info);
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class, new Intent()
                .putExtra(ExportActivity.EXTRA_ID, "book-1").putExtra(ExportActivity.EXTRA_TYPE, ExportActivity.TYPE_BOOK))
                .setup().get();
        ((EditText) export.findViewById(R.id.email_text)).setText("me@example.com");
        return export;
    }

    @Test
    public void userWhoIsNotVipGetsTheMembershipDialog() {
        ExportActivity export = open(0);
        // performClick calls the listener directly, which depends on the static flag that the
        // @Before method turned back on.
        export.findViewById(R.id.email_send).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Its commit opens the VIP page, whose bridge opens the purchase screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        // The commit tap only queues an intent; building that intent into a WebViewActivity is
        // what gives the test its WebView and the object registered under "mweb".
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(export.getApplication()).getNextStartedActivity()).setup().get();
        ((WebInterface) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("mweb")).openVip();
        // openVip is called on the registered object directly rather than through page JavaScript,
        // and the next started activity must be VipMyProfileActivity.
        assertEquals(VipMyProfileActivity.class.getName(),
                shadowOf(export.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipMustGiveAValidAddress() {
        ExportActivity export = open(1);
        ((EditText) export.findViewById(R.id.email_text)).setText("me-at-example");
        export.findViewById(R.id.email_send).performClick();
        assertEquals("请正确输入邮箱", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipIsToldTheExportIsSent() throws Exception {
        // The export request needs a real book id, so the book is created on the server and its
        // uuid is passed in the intent.
        TestEnv.vipServerUser(AppStart.startServer(), "13800000017");
        BookEntity book = TestEnv.bookOnServer("日常账本");
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class, new Intent()
                .putExtra(ExportActivity.EXTRA_ID, book.getUuid()).putExtra(ExportActivity.EXTRA_TYPE, ExportActivity.TYPE_BOOK))
                .setup().get();
        ((EditText) export.findViewById(R.id.email_text)).setText("me@example.com");
        export.findViewById(R.id.email_send).performClick();
        // The answer comes back asynchronously, so the test polls for the "已发送" toast instead of
        // asserting right after the click.
        TestEnv.await("the export's answer", () -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The import page (a book's 导入账单): each way has its icon beside its word and opens its guide. */
    @Test
    public void importWaysShowTheirIconsAndOpenTheirGuides() {
        Application app = TestEnv.localUser("u16i");
        AccountChooseActivity choose = Robolectric.buildActivity(AccountChooseActivity.class).setup().get();
        TestEnv.idle();
        // A height above zero shows that each icon was laid out with room rather than collapsed.
        assertTrue(choose.findViewById(R.id.iv_icon).getHeight() > 0);
        assertTrue(choose.findViewById(R.id.iv_icon_file).getHeight() > 0);
        TestEnv.tap(choose.findViewById(R.id.rl_import_from_zfb));
        // Tapping the row starts a web screen whose "WEB_URL" extra carries the guide's address.
        assertEquals("https://ledger.example/post/rhbrye", shadowOf(app).getNextStartedActivity().getStringExtra("WEB_URL"));
        TestEnv.tap(choose.findViewById(R.id.back));
        // The back control finishes the page rather than starting another screen.
        assertTrue(choose.isFinishing());
    }
}
