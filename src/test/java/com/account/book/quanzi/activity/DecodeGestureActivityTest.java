/*
 * Tests DecodeGestureActivity for a local user whose gesture lock is switched on in
 * app_preference. A matching gesture, fed straight into onChoose, opens HomeActivity. A gesture
 * kept in the older plain file is turned into a SHA-1 entity when the screen opens, and repeated
 * misses count down to a logout. Both @Before methods run before each test, and idle advances the
 * main looper's clock so the screen's delayed work runs.
 */
package com.account.book.quanzi.activity;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.dao.GestureDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.entity.GestureEntity;
import com.account.book.quanzi.entity.GestureSha1Entity;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.utils.Sha1Utils;

import com.facebook.soloader.SoLoader;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gesture lock screen; four wrong gestures log the user out and drop the lock. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DecodeGestureActivityTest {

    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
        // ButterKnife takes one tap a frame through a static flag that an earlier test may leave off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Stored only as its SHA-1 hash or as the plain entity; the right-gesture test passes an equal
     * list built anew.
     */
    private static final List<Integer> GESTURE = Arrays.asList(1, 2, 3, 6);
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void lockedUser() {
        app = TestEnv.localUser("u4");
        prefs = app.getSharedPreferences("app_preference", 0);
        // commit writes at once, before the activity reads the flag.
        prefs.edit().putBoolean("GESTURE_PASSWORD", true).commit();
    }

    /**
     * Moves the looper's clock forward by ms and runs every task due by then.
     */
    private void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void rightGestureOpensHome() {
        GestureSha1Entity saved = new GestureSha1Entity();
        saved.setGestures(Sha1Utils.sha1Hash(GESTURE));
        // The gesture is stored only as its hash, through the GestureDAO singleton that freshApp
        // resets.
        GestureDAO.getGestureDao(app).writeGestureSha1Entity(saved);
        DecodeGestureActivity lock = Robolectric.buildActivity(DecodeGestureActivity.class).setup().get();
        lock.onChoose(Arrays.asList(1, 2, 3, 6));
        idle(10);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // HomeActivity learns that it was opened from the lock screen through is_from_guesture set
        // to 1.
        assertEquals(1, next.getIntExtra("is_from_guesture", 0));
        assertTrue(lock.isFinishing());
        // The screen also stores a time under ON_ONPOUSE_TIME; the test checks only that it is
        // above zero.
        assertTrue(prefs.getLong("ON_ONPOUSE_TIME", 0) > 0);
    }

    /** A plain gesture from older storage is hashed once; then four misses end the session. */
    @Test
    public void oldPlainGestureIsHashedAndFourMissesLogOut() throws Exception {
        GestureEntity old = new GestureEntity();
        old.setGestures(GESTURE);
        // Java serialization into the GESTURE file recreates the older storage that the screen
        // must migrate.
        try (OutputStream out = app.openFileOutput(GestureDAO.GESTURE, 0)) {
            new ObjectOutputStream(out).writeObject(old);
        }
        DecodeGestureActivity lock = Robolectric.buildActivity(DecodeGestureActivity.class).setup().get();
        // Opening the screen removes the plain file and stores its hash instead.
        assertFalse(app.getFileStreamPath(GestureDAO.GESTURE).exists());
        assertEquals(Sha1Utils.sha1Hash(GESTURE), GestureDAO.getGestureDao(app).getGestureSha1Entity().getGestures());

        List<Integer> wrong = Arrays.asList(3, 2, 1, 6);
        // The remaining count shown is 4 - miss: 3 after the first miss, then 2, then 1.
        for (int miss = 1; miss <= 3; miss++) {
            lock.onChoose(wrong);
            // 250 ms lets the screen's delayed handling of a miss run before the message is read.
            idle(250);
            assertEquals("密码错误，还可以再输入" + (4 - miss) + "次",
                    ((TextView) lock.findViewById(R.id.decode_error)).getText().toString());
        }
        // Three misses start no activity and keep the login.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(new LoginInfoDAO(app).getLoginInfo() != null);

        // The fourth miss logs out: LoginActivity opens, the login and lock flag are cleared, the
        // hash file is deleted and the screen finishes.
        lock.onChoose(wrong);
        idle(250);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(new LoginInfoDAO(app).getLoginInfo());
        assertFalse(prefs.getBoolean("GESTURE_PASSWORD", true));
        assertFalse(app.getFileStreamPath(GestureDAO.GESTURE_SHA1).exists());
        assertTrue(lock.isFinishing());
    }
}
