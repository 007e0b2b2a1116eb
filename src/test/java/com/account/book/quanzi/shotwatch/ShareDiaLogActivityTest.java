/*
 * Exercises the screenshot share sheet and the screenshot panel. The sheet helper builds
 * ShareDiaLogActivity with the extras the panel passes. The first test taps each share target and
 * the outside space, checking that every sheet finishes and that no ShareSuccessAction reaches the
 * RxBus. The second test registers a fake media store holding one screenshot and opens
 * ClipImageMainActivity. It then signals a new image so that the panel appears, and checks that
 * the picture opens the sheet and that 反馈 opens ReportActivity with the screenshot path.
 */
package com.account.book.quanzi.shotwatch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.clipImage.ClipImageMainActivity;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.account.book.quanzi.rxbus.ShareSuccessAction;
import com.account.book.quanzi.shotwatch.activity.ReportActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A screenshot shared where no WeChat or Weibo client is installed reports no success. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareDiaLogActivityTest {

    /**
     * Set anew before each test, so every test works in the same local user's Application.
     */
    private Application app;

    @Before
    public void aScreenshot() {
        // Signs in a local user and keeps the Application that the helper and the intents use.
        app = TestEnv.localUser("u39");
        // ButterKnife takes one tap a frame through a static flag that an earlier test may leave off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The share sheet as the screenshot panel opens it (ShotWatchShow). */
    private ShareDiaLogActivity sheet(String shot) {
        // The screenshot path goes in the uri extra; the two tracking extras carry the same event
        // label.
        Intent intent = new Intent(app, ShareDiaLogActivity.class).putExtra("ZHUGE_KEY", "3.2_截屏分享")
                .putExtra("uri", shot).putExtra("zhuge", "3.2_截屏分享");
        return Robolectric.buildActivity(ShareDiaLogActivity.class, intent).setup().get();
    }

    @Test
    public void shareWithoutTheClientsReportsNoSuccess() throws Exception {
        // Creates a 40 by 40 picture file for the sheet to share.
        File shot = TestEnv.picture("shot.jpg", 40, 40);
        List<ShareSuccessAction> successes = new ArrayList<>();
        // Collects every share success posted while the test runs; the list must stay empty to the
        // end.
        RxBusDefault.getInstance().toObservable(ShareSuccessAction.class).subscribe(successes::add);

        // A new sheet for each action, because each action finishes the sheet it was tapped in.
        ShareDiaLogActivity weixin = sheet(shot.getPath());
        weixin.findViewById(R.id.weixin_share).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Without the client the sheet shows a toast and finishes instead of sharing.
        assertTrue(weixin.isFinishing());

        ShareDiaLogActivity weibo = sheet(shot.getPath());
        weibo.findViewById(R.id.weibo_share).performClick();
        assertTrue(weibo.isFinishing());
        // A finger on the space above the choices closes the sheet.
        ShareDiaLogActivity closed = sheet(shot.getPath());
        TestEnv.tap(closed.findViewById(R.id.share_dialog_parent));
        assertTrue(closed.isFinishing());
        assertTrue(successes.isEmpty());
    }

    /** The media store of the device, holding one screenshot. */
    public static class ScreenshotStore extends ContentProvider {
        /**
         * Returning true marks the provider as ready to serve queries.
         */
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are whatever projection the caller asks for, and addRow
            // requires exactly as many values as columns, so the caller must ask for three.
            MatrixCursor c = new MatrixCursor(projection);
            // The values are taken as id, display name and file path in that order; the path is
            // what the feedback form must receive.
            c.addRow(new Object[]{1L, "shot.png", "/sdcard/Pictures/Screenshots/shot.png"});
            return c;
        }

        public String getType(Uri uri) {
            // The remaining methods are inert, as the screen only queries.
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void screenshotPanelShowsOverTheScreenAndOpensTheSheetAndTheFeedbackForm() throws Exception {
        // Both storage permissions are granted first, since reading the media store needs them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registered under the media store's authority, so queries for images reach the fake
        // store.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ScreenshotStore());
        Activity screen = Robolectric.buildActivity(ClipImageMainActivity.class).setup().get();
        // A change on image 1 is what the screen observes as a new screenshot; it then queries the
        // store and shows the panel.
        app.getContentResolver().notifyChange(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), null);
        // Waits for the panel's picture to exist and be laid out with a height before it is
        // tapped.
        TestEnv.await("the panel", () -> screen.findViewById(R.id.screenshot_img) != null
                && screen.findViewById(R.id.screenshot_img).getHeight() > 0);
        TestEnv.tap(screen.findViewById(R.id.screenshot_img));
        assertEquals(ShareDiaLogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // 反馈 under the picture opens the feedback form on the screenshot.
        TestEnv.tap(TestEnv.withText(screen.getWindow().getDecorView(), "反馈"));
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The form receives the file path from the store's row, not a content uri.
        assertEquals("/sdcard/Pictures/Screenshots/shot.png", report.getStringExtra("uri"));
    }
}
