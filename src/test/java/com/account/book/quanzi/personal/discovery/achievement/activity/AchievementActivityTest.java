/*
 * Drives the achievements screen the way a user reaches it: a check-in is posted through
 * HttpBuilder, then PushUtil handles the achievements deep link and the activity is built from the
 * intent PushUtil started. The test then reads the milestone page, switches to the badges tab and
 * opens the first badge's detail dialog. Each step checks both the texts shown and the order in
 * which their views sit from top to bottom. The check-in must finish before the screen opens,
 * because the badge state depends on it.
 */
package com.account.book.quanzi.personal.discovery.achievement.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.personal.api.ScoreDaySignResponse;
import com.account.book.quanzi.utils.PushUtil;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The achievements screen, opened by its deep link, shows what the user has reached; a badge its detail. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AchievementActivityTest {

    @Before
    public void noNativeLibraries() {
        // Puts SoLoader in test mode before each test, so Robolectric does not try to load native
        // libraries.
        SoLoader.setInTestMode();
    }

    @Test
    public void aCheckInEarnsTheFirstBadgeAndNoRecordMilestone() throws Exception {
        TestEnv.namedServerUser(AppStart.startServer(), "13800000034");
        Application app = RuntimeEnvironment.getApplication();
        // The day's check-in, as the points screen's dialog sends it.
        List<ScoreDaySignResponse> signed = new ArrayList<>();
        // The subscriber adds each response to the list, so a non-empty list means the server has
        // answered the check-in.
        new HttpBuilder("checkin").observePostJson(ScoreDaySignResponse.class).subscribe(signed::add);
        TestEnv.await("check-in", () -> !signed.isEmpty());

        new PushUtil(app).handleUrl("qzzb://app.example/discovery/awardList");
        // Takes the intent PushUtil started for the link; building the screen from it keeps the
        // link's extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AchievementActivity.class.getName(), intent.getComponent().getClassName());
        AchievementActivity screen = Robolectric.buildActivity(AchievementActivity.class, intent).setup().get();
        // A count of 0 out of 4 shows that the check-in did not count as a day of bookkeeping.
        TestEnv.await("milestones", () -> AppStart.texts(screen.getWindow().getDecorView()).contains("已获得 0/4"));
        assertTrue(AppStart.texts(screen.getWindow().getDecorView()).contains("记账天数"));
        // The milestone's picture, its count and its day lie one under another.
        View count = TestEnv.withText(screen.getWindow().getDecorView(), "已获得 0/4");
        View days = TestEnv.withText(screen.getWindow().getDecorView(), "当前0天");
        // The icon is the first child of the count's parent; it must end above the count, and the
        // count above the day line.
        View icon = ((ViewGroup) count.getParent()).getChildAt(0);
        assertTrue(icon.getHeight() > 0 && icon.getBackground() != null && icon.getBottom() <= count.getTop()
                && count.getBottom() <= days.getTop());

        // The badges tab: the first check-in is reached today, the seven-day one is not.
        List<String> texts = new ArrayList<>();
        TestEnv.tap(TestEnv.withText(screen.getWindow().getDecorView(), "徽章"));
        // The list is cleared on every check, so only the texts from the latest look at the tab
        // are kept for the assertions after the wait.
        TestEnv.await("badges", () -> {
            texts.clear();
            texts.addAll(AppStart.texts(screen.getWindow().getDecorView()));
            return texts.contains("初次签到");
        });
        // The pages slide over: the frame drawn after the slide's time (the host draws none).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestEnv.find(screen.getWindow().getDecorView(), v -> v instanceof ViewPager).computeScroll();
        // The badge shows today's date as LocalDate prints it, followed by a suffix.
        assertTrue(texts.contains(LocalDate.now() + " 获得"));
        assertTrue(texts.contains("签到满7天"));
        // No bookkeeping badge may be reached, because only a check-in was made.
        assertFalse(texts.contains("记账第1天"));

        // Tapping the badge shows its detail; the badge shows a picture above its name.
        View badge = TestEnv.withText(screen.getWindow().getDecorView(), "初次签到");
        View picture = ((ViewGroup) badge.getParent()).getChildAt(0);
        assertTrue(picture.getHeight() > 0 && picture.getBackground() != null && picture.getBottom() <= badge.getTop());
        TestEnv.tap(badge);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        List<String> detail = AppStart.texts(root);
        assertTrue(detail.toString(), detail.contains("－恭喜你，获得新徽章－"));
        assertTrue(detail.toString(), detail.contains("现在分享可领5积分"));
        // The dialog's words and its picture lie one under another, each on the window.
        View above = null;
        // The views expected in the dialog, from top to bottom. The null entry stands for the
        // dialog's first ImageView, the picture between the heading and the badge name. The date
        // is today's date with dots in place of dashes.
        for (String word : new String[]{"－恭喜你，获得新徽章－", null, "初次签到", LocalDate.now().toString().replace('-', '.'),
                "现在分享可领5积分", "关闭"}) {
            View shown = word == null ? TestEnv.find(root, v -> v instanceof ImageView) : TestEnv.withText(root, word);
            assertTrue(word, TestEnv.onWindow(shown) && shown.getWidth() > 0
                    && (above == null || TestEnv.top(above) + above.getHeight() <= TestEnv.top(shown)));
            above = shown;
        }
        // After the loop, above holds the last entry, the close view; tapping it must dismiss the
        // dialog.
        TestEnv.tap(above);
        assertFalse(dialog.isShowing());
    }
}
