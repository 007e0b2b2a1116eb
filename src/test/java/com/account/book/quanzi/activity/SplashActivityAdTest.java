/*
 * Checks that a splash configured for an SDK ad goes on as soon as the ad SDK answers that it has
 * none. The server is told the platform through its admin call, a named user with a book is set
 * up, and the SDK's permissions are granted so the splash does not stop to ask. The test then
 * launches the splash from the package's launch intent and waits for it to finish.
 */
package com.account.book.quanzi.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.dao.DataDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A splash config naming an SDK ad; the ad SDK has none, and the start goes on at once. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashActivityAdTest {

    @Test
    public void noSdkAdGoesOnWithoutWaitingForTheFallback() throws Exception {
        AppServer server = AppStart.startServer();
        // The server's admin call for tests names the splash's SDK ad platforms.
        TestEnv.admin(server, "splash", "{\"adPlatform\":[\"tencent_social_ads\"]}");
        TestEnv.namedServerUser(server, "13800000001");
        Application app = RuntimeEnvironment.getApplication();
        new DataDAO(app).addBook("日常账本", 1);
        // The ad SDK asks for these first; here they are already granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The looper's clock stands still, so neither the 10 s fallback nor a delayed start runs:
        // only the SDK's "no ad" answer moves the splash on.
        TestEnv.await("the splash to go on", splash::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        // The splash hands over to DataBaseUpgradeActivity.
        assertEquals(DataBaseUpgradeActivity.class.getName(), next.getComponent().getClassName());
    }
}
