/*
 * Runs the app's start through AppStart.launch, which returns the screen the launcher start ends
 * on, once for a user with no login and once for a user with a stored login. The new-user test
 * answers the splash's phone permission request by calling the permission fragment's callback
 * directly, then waits on the wall clock and counts toasts. The stored-login test checks which
 * home tab is shown, the book on it, and the book detail reached through the footer menu.
 */
package com.account.book.quanzi.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.home.HomeFragment;
import com.account.book.quanzi.personal.activity.BookDetailActivity;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.utils.permission.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start from the launcher, as README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashActivityTest {

    @Test
    public void newUserSeesTheLoginChoices() throws Exception {
        AppStart.startServer();
        Application app = TestEnv.freshApp();
        Activity shown = AppStart.launch(app);
        assertTrue(shown instanceof SplashActivity);
        TextView login = shown.findViewById(R.id.login);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals("微信登录", login.getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.more_login).getVisibility());

        // The user allows the phone permission the splash asks for; its update call needs no login,
        // so no toast follows.
        int toasts = ShadowToast.shownToastCount();
        // The permission is granted on the shadow first, so the fragment's callback, called
        // directly with a result of 0 (PackageManager.PERMISSION_GRANTED), finds it held.
        shadowOf(app).grantPermissions(Permission.PHONEIMEI);
        shown.getFragmentManager().findFragmentByTag("permission_request")
                .onRequestPermissionsResult(0x5151, Permission.PHONEIMEI, new int[]{0});
        // Waits three seconds of real time, not looper time, for the update call to return, then
        // requires that no new toast was shown; the latest toast's text serves as the failure
        // message.
        long answered = System.currentTimeMillis() + 3000;
        TestEnv.await("the update call's answer", () -> System.currentTimeMillis() > answered);
        assertEquals(ShadowToast.getTextOfLatestToast(), toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void storedLoginGoesHomeOnTheBookkeepingTab() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.namedServerUser(server, "13800000001");
        Application app = RuntimeEnvironment.getApplication();

        Activity shown = AppStart.launch(app);
        assertTrue("showing " + shown, shown instanceof HomeActivity);
        HomeActivity home = (HomeActivity) shown;
        // Page 1 of the ViewPager must be the current item.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        boolean bookkeeping = false;
        // A fragment counts only if it is a HomeFragment that is also added.
        for (Object f : home.getSupportFragmentManager().getFragments()) {
            bookkeeping |= f instanceof HomeFragment && ((HomeFragment) f).isAdded();
        }
        assertTrue(bookkeeping);
        // The personal book the login made, and its detail from the book footer's menu.
        assertEquals("小明个人账本", TestEnv.shownBook(home));
        home.findViewById(R.id.home_operate).performClick();
        // The footer's operate control opens a popup window; its account_detail entry queues the
        // BookDetailActivity intent that is built next.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.account_detail).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        Activity book = Robolectric.buildActivity(BookDetailActivity.class, detail).setup().get();
        assertEquals("小明个人账本", ((TextView) book.findViewById(R.id.book_name)).getText().toString());
    }
}
