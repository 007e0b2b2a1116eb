/*
 * On the record screen, a division by zero typed on the custom keyboard must show ∞ in the amount
 * field. Division has no key of its own: it is entered by a swipe up on the minus key, which the
 * test builds from two raw touch events around that key's centre.
 */
package com.account.book.quanzi.utils;

import android.app.Application;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.record.BookRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Amounts the record screen's keyboard works out are shown, whatever the sum gives. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DecimalFormatUtilTest {

    /** 5, a swipe up on the minus key (divide), 0 and = on the record screen's keyboard. */
    @Test
    public void divisionByZeroOnTheRecordKeyboardShowsItsResult() {
        Application app = TestEnv.localUser("u67");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        BookRecordActivity record = Robolectric.buildActivity(BookRecordActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        // Advances the main looper by one second so the screen's delayed start-up work has run
        // before any key is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        KeyboardView keys = record.findViewById(R.id.keyboardRate);
        TestEnv.tapKey(keys, "5");
        for (Keyboard.Key key : keys.getKeyboard().getKeys()) {
            // String.valueOf turns a null label into "null", so keys without a label are skipped
            // and cause no exception.
            if ("-".equals(String.valueOf(key.label))) {
                int[] at = new int[2];
                keys.getLocationInWindow(at);
                // The key centre in window coordinates is the keyboard's window position plus the
                // key's offset plus half its size. For example, a window x of 0, key.x of 270 and
                // width of 180 give 360.
                float x = at[0] + key.x + key.width / 2f;
                float y = at[1] + key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                // The press starts a quarter key height below the centre and ends a quarter above
                // it 100 ms later, an upward move of half a key height; with a height of 120 that
                // is 60 px. Both events enter at the root view, as real touches do.
                keys.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y + key.height / 4f, 0));
                keys.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y - key.height / 4f, 0));
                TestEnv.idle();
            }
        }
        TestEnv.tapKey(keys, "0");
        TestEnv.tapKey(keys, "=");
        assertEquals("∞", ((TextView) record.findViewById(R.id.cost)).getText().toString());
    }
}
