/*
 * Sends feedback from ReportActivity to the local test server. The report helper opens the form on
 * a screenshot path and types the phone and the description through taps. The first test is
 * refused for a short phone number, then the screenshot is deleted in ReportPreviewActivity and a
 * new one is picked. After sending, it reads the stored report from the server by reflection and
 * compares the uploaded image with the file. The second test sends a screenshot from public
 * pictures and checks that the file on the device is unchanged byte for byte.
 */
package com.account.book.quanzi.shotwatch.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.facebook.soloader.SoLoader;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import server.AppServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback on a screenshot, typed and sent by finger, is uploaded and the screen closes; a
 * bad phone number is refused. The screenshot can be swapped for another picture.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportActivityTest {

    /** Robolectric has no native libraries for Fresco's loader (as in AppStart). */
    @Before
    public void noNativeLibraries() {
        // Puts the native-library loader into test mode, so image views can be built.
        SoLoader.setInTestMode();
    }

    /** The form as the screenshot panel's 反馈 opens it, the phone and the description typed where a finger puts them. */
    private static ReportActivity report(String shot, String phone) {
        // The screenshot path goes in the uri extra, which is how the panel's 反馈 passes it.
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("uri", shot)).setup().get();
        type(screen.findViewById(R.id.phone_et), phone);
        type(screen.findViewById(R.id.report_edittext), "记账页面闪退");
        return screen;
    }

    /** A finger on the field focuses it (nothing else lies over it), then the text is typed. */
    private static void type(EditText field, String text) {
        // The tap must give the field focus; if another view caught the tap, the assertion fails
        // before any text is set.
        TestEnv.tap(field);
        assertTrue(field.isFocused());
        field.setText(text);
    }

    @Test
    public void feedbackIsSentWithItsScreenshot() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.serverUser(server, "13800000039");
        File shot = TestEnv.picture("shot.jpg", 40, 40);
        // A seven-digit phone number must be refused.
        ReportActivity refused = report(shot.getPath(), "1380000");
        TestEnv.tap(refused.findViewById(R.id.confirm));
        // The refused form stays open and shows a toast asking for a valid phone number.
        assertFalse(refused.isFinishing());
        assertEquals("请填写正确手机号", ShadowToast.getTextOfLatestToast());
        TestEnv.tap(refused.findViewById(R.id.back));
        assertTrue(refused.isFinishing());

        // The picture opens its preview, which shows it above 删除; a delete leaves 添加图片 in its
        // place, and a tap there picks another.
        ReportActivity sent = report(shot.getPath(), "13800000039");
        View picture = sent.findViewById(R.id.report_image);
        TestEnv.tap(picture);
        // The preview is started for a result, so the outcome of the delete is handed back through
        // receiveResult.
        Intent previewing = shadowOf(sent).getNextStartedActivityForResult().intent;
        ReportPreviewActivity preview = Robolectric.buildActivity(ReportPreviewActivity.class, previewing).setup().get();
        assertTrue(TestEnv.onWindow(preview.findViewById(R.id.preview_img)) && TestEnv.onWindow(preview.findViewById(R.id.text_del)));
        TestEnv.tap(preview.findViewById(R.id.text_del));
        assertTrue(preview.isFinishing());
        // Passes back the result code the preview set when deleting, as the system would.
        shadowOf(sent).receiveResult(previewing, shadowOf(preview).getResultCode(), null);
        // Lets the form apply the result on the main thread before its picture slot is checked.
        TestEnv.idle();
        assertTrue(TestEnv.onWindow(picture) && TestEnv.withText(sent.getWindow().getDecorView(), "添加图片").isShown());
        // Picking another picture requires storage write permission, so it is granted before the
        // second tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestEnv.tap(picture);
        Intent pick = shadowOf(sent).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with the same file's uri, so the report goes out with a known picture.
        shadowOf(sent).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        TestEnv.tap(sent.findViewById(R.id.confirm));
        // Sending is asynchronous; the form finishes only after the upload succeeds.
        TestEnv.await("upload", sent::isFinishing);
        // The report keeps the screenshot it was sent with (its compressed copy, made in the cache directory,
        // where this screenshot lies).
        Map<String, JsonObject> reports = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(server, "store"),
                "table", ReflectionHelpers.ClassParameter.from(String.class, "feedback"));
        // The server's base address comes from the app.server system property, and the stored
        // image field names the uploaded file.
        URL image = new URL(System.getProperty("app.server") + "/image/" + reports.values().iterator().next().get("image").getAsString());
        try (InputStream in = image.openStream()) {
            // The uploaded bytes must equal the source file's bytes.
            assertArrayEquals(Files.readAllBytes(shot.toPath()), in.readAllBytes());
        }
    }

    /** A screenshot in the device's pictures, sent with feedback, is still the same picture afterwards. */
    @Test
    public void sentScreenshotStaysAsItWas() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.serverUser(server, "13800000067");
        // Unlike the cache copy of the first test, this file lies in the device's public pictures
        // directory.
        File shot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shot67.jpg");
        // The directory may not exist in the test environment, so it is created before the copy.
        shot.getParentFile().mkdirs();
        Files.copy(TestEnv.picture("camera.jpg", 40, 40).toPath(), shot.toPath());
        // The bytes before sending, compared once the upload has finished.
        byte[] before = Files.readAllBytes(shot.toPath());
        ReportActivity sent = report(shot.getPath(), "13800000067");
        TestEnv.tap(sent.findViewById(R.id.confirm));
        TestEnv.await("upload", sent::isFinishing);
        // Sending must leave the file's contents as they were.
        assertArrayEquals(before, Files.readAllBytes(shot.toPath()));
    }
}
