/*
 * Opens the statistics screen for a new local book, taps the start-date field to bring up the date
 * dialog and presses its 本月 shortcut. The dialog's start and end labels must then read the first
 * and last day of the current month.
 */
package com.account.book.quanzi.views;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.activity.StatisticsActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** The custom range of the statistics: its 本月 shortcut picks the month from its first day to its last. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DateSelectDialogTest {

    @Before
    public void noNativeLibraries() {
        // Puts the native loader in test mode so the statistics screen can be set up under
        // Robolectric.
        SoLoader.setInTestMode();
    }

    @Test
    public void thisMonthPicksTheWholeMonth() {
        Application app = TestEnv.localUser("u31");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        TestEnv.tap(stats.findViewById(R.id.start_data));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestEnv.tap(TestEnv.withText(dialog.getWindow().getDecorView(), "本月"));
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added to get the shown month number.
        int month = now.get(Calendar.MONTH) + 1;
        assertEquals(month + "月1日", ((TextView) dialog.findViewById(R.id.tv_start_time)).getText().toString());
        // getActualMaximum gives the month's real length; in a leap-year February the expected end
        // is "2月29日".
        assertEquals(month + "月" + now.getActualMaximum(Calendar.DAY_OF_MONTH) + "日",
                ((TextView) dialog.findViewById(R.id.tv_end_time)).getText().toString());
    }
}
