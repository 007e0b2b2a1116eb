/*
 * Walks from the profile screen's 推荐 entry to the recommend screen and taps 微信 to share. The share
 * helper's singleton is reset first, so it behaves as on a new install that has not fetched its
 * share texts. The test host has no WeChat client, so the expected outcome is the toast reporting
 * that.
 */
package com.account.book.quanzi.utils;

import android.app.Activity;
import android.app.Application;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.activity.MyProfileActivity;
import com.account.book.quanzi.activity.RecommendActivity;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 推荐: sharing the app to WeChat, also before the app has fetched its share texts. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareUtilsTest {

    @Before
    public void noNativeLibraries() {
        // Puts the native loader in test mode so these screens can be set up under Robolectric.
        SoLoader.setInTestMode();
    }

    @Test
    public void recommendingToWeixinWithoutFetchedShareTexts() throws Exception {
        // A logged-in server user is set up before the screens open.
        TestEnv.serverUser(AppStart.startServer(), "13900000301");
        // A new install: the share helper keeps the first screen it was given.
        ReflectionHelpers.setStaticField(ShareUtils.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // The entry is found by its shown text and tapped; the recommend screen is then built from
        // the start that the tap recorded.
        TestEnv.tap(TestEnv.withText(profile.getWindow().getDecorView(), "推荐"));
        Activity recommend = Robolectric.buildActivity(RecommendActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TestEnv.tap(TestEnv.withText(recommend.getWindow().getDecorView(), "微信"));
        // This host has no WeChat: the share goes as far as saying so.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
