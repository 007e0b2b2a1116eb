package com.account.book.quanzi.shotwatch.activity;

import android.content.Intent;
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

/** Job 39: feedback on a screenshot is uploaded and the screen closes; a bad phone number is refused. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportActivityTest {

    /** Robolectric has no native libraries for Fresco's loader (as in AppStart). */
    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
    }

    private static ReportActivity report(String shot, String phone) {
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("uri", shot)).setup().get();
        ((EditText) screen.findViewById(R.id.report_edittext)).setText("记账页面闪退");
        ((EditText) screen.findViewById(R.id.phone_et)).setText(phone);
        screen.findViewById(R.id.confirm).performClick();
        return screen;
    }

    @Test
    public void feedbackIsSentWithItsScreenshot() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.serverUser(server, "13800000039");
        File shot = TestEnv.picture("shot.jpg", 40, 40);
        assertFalse(report(shot.getPath(), "1380000").isFinishing());
        assertEquals("请填写正确手机号", ShadowToast.getTextOfLatestToast());

        ReportActivity sent = report(shot.getPath(), "13800000039");
        TestEnv.await("upload", sent::isFinishing);
        // The report keeps the screenshot it was sent with (compressed in place before the upload).
        Map<String, JsonObject> reports = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(server, "store"),
                "table", ReflectionHelpers.ClassParameter.from(String.class, "feedback"));
        URL image = new URL(System.getProperty("app.server") + "/image/" + reports.values().iterator().next().get("image").getAsString());
        try (InputStream in = image.openStream()) {
            assertArrayEquals(Files.readAllBytes(shot.toPath()), in.readAllBytes());
        }
    }
}
