/*
 * Checks that a transmitted push message reaches the right screen. The receive helper creates the
 * AppPushManager service, passes it a message whose payload is a small JSON object carrying the
 * url, and runs the main looper. It then returns the next activity the application started. One
 * test checks the expenses screen and its book id extra; the other builds the tools screen from
 * the returned intent, checks its layout, and follows both of its entries.
 */
package com.account.book.quanzi.push;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.accountmap.AccountMapActivity;
import com.account.book.quanzi.personal.account.activity.AccountRemindActivity;
import com.account.book.quanzi.personal.discovery.activity.AccountNecessaryActivity;
import com.account.book.quanzi.personal.activity.ExpensesActivity;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Getui message passed through to the push service opens the screen its url names. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppPushManagerTest {

    /** Passes a Getui message with the url to the push service; the screen it starts. */
    private static Intent receive(Application app, String url) {
        // create() runs onCreate, so the service is in its started state before a message is
        // passed to it.
        AppPushManager service = Robolectric.buildService(AppPushManager.class).create().get();
        // The url is spliced in unescaped, so it must not contain a double quote or a backslash.
        String payload = "{\"teid\":12,\"url\":\"" + url + "\"}";
        service.onReceiveMessageData(app, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
        // Runs work the service posted to the main thread, so a started activity is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the message started nothing, in which case the callers fail on
        // getComponent.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void transmittedMessageOpensItsScreen() throws Exception {
        Intent opened = receive(TestEnv.localUser("u38"), "qzzb://app.example/book/expenses?bookUuid=B38");
        assertEquals(ExpensesActivity.class.getName(), opened.getComponent().getClassName());
        // The bookUuid query parameter must arrive as the BOOK_ID extra.
        assertEquals("B38", opened.getStringExtra("BOOK_ID"));
    }

    /** The account tools a message opens: 账户提醒 and 账单地图 one under the other, each taking a finger. */
    @Test
    public void accountToolsFromAMessageLieApartAndOpenTheirScreens() throws Exception {
        Application app = TestEnv.localUser("u38");
        // The intent returned by receive is used to build the screen, so the screen is set up from
        // exactly what the message started.
        Activity tools = Robolectric.buildActivity(AccountNecessaryActivity.class,
                receive(app, "qzzb://app.example/discovery/necessary")).setup().get();
        View remind = TestEnv.withText(tools.getWindow().getDecorView(), "账户提醒");
        View map = TestEnv.withText(tools.getWindow().getDecorView(), "账单地图");
        int[] back = new int[2];
        int[] first = new int[2];
        int[] second = new int[2];
        tools.findViewById(R.id.back).getLocationInWindow(back);
        remind.getLocationInWindow(first);
        map.getLocationInWindow(second);
        // The back button ends at or above the top of the first entry, and the first entry ends at
        // or above the top of the second.
        assertTrue(back[1] + tools.findViewById(R.id.back).getHeight() <= first[1] && first[1] + remind.getHeight() <= second[1]);
        TestEnv.tap(remind);
        // Each tap must start its own screen; getNextStartedActivity consumes the intent, so the
        // second assertion sees only the map tap.
        assertEquals(AccountRemindActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        TestEnv.tap(map);
        assertEquals(AccountMapActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
