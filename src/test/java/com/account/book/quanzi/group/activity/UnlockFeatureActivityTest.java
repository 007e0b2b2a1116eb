/*
 * Builds the share-to-unlock screen for a signed-in user and clicks its share entries in turn.
 * After each click it checks the toast, whether the screen is finishing, and that no other screen
 * was started. Robolectric provides no share clients, so each click runs the path for a missing
 * client.
 */
package com.account.book.quanzi.group.activity;

import android.app.Application;
import android.os.Looper;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Share to unlock. A logged share closes the screen; where no WeChat, Weibo or QQ client is
 * installed nothing is shared, so nothing is logged and the screen stays (QQ's error closes it).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UnlockFeatureActivityTest {

    @Before
    public void noNativeLibraries() {
        // Runs before each test, ahead of any screen that would load native libraries.
        SoLoader.setInTestMode();
    }

    @Test
    public void noShareNoUnlock() throws Exception {
        TestEnv.serverUser(AppStart.startServer(), "13800000025");
        Application app = RuntimeEnvironment.getApplication();
        UnlockFeatureActivity screen = Robolectric.buildActivity(UnlockFeatureActivity.class).setup().get();

        screen.findViewById(R.id.moments_layout).performClick();
        // The toast text is checked exactly.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.weibo_layout).performClick();
        // Time enough for a share log to reach the server and its reply to close the screen.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // With no logged share, the screen stays open.
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.qqzone_layout).performClick();
        // idle runs the work the click posted, which is what finishes the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // The screen only finishes here; it starts no other.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
