package com.account.book.quanzi.push;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.activity.ExpensesActivity;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 38: a Getui message passed through to the push service opens the screen its url names. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppPushManagerTest {

    @Test
    public void transmittedMessageOpensItsScreen() throws Exception {
        Application app = TestEnv.localUser("u38");
        AppPushManager service = Robolectric.buildService(AppPushManager.class).create().get();
        String payload = "{\"teid\":12,\"url\":\"qzzb://app.example/book/expenses?bookUuid=B38\"}";
        service.onReceiveMessageData(app, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpensesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("B38", opened.getStringExtra("BOOK_ID"));
    }
}
