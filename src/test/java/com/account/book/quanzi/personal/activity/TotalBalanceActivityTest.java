/*
 * Builds a book's balance screen for a new local user, taps its row labelled 账单, and checks from
 * the recorded start request that ExpensesActivity was asked for with the same BOOK_ID.
 */
package com.account.book.quanzi.personal.activity;

import android.app.Application;
import android.content.Intent;

import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.entity.BookEntity;

import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A book's balances; its year row opens the book's bills. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TotalBalanceActivityTest {

    @Before
    public void noNativeLibraries() {
        // Keeps SoLoader from loading native libraries under the Robolectric JVM.
        SoLoader.setInTestMode();
    }

    @Test
    public void yearRowOpensTheBills() {
        Application app = TestEnv.localUser("u72");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        // Builds the TotalBalanceActivity_ subclass and types the result as its parent.
        TotalBalanceActivity screen = Robolectric.buildActivity(TotalBalanceActivity_.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        // Lets the screen's pending main-thread work finish before its rows are searched.
        TestEnv.idle();
        TestEnv.tap(TestEnv.withText(screen.getWindow().getDecorView(), "账单"));
        // Robolectric records the started intent instead of launching it, so the test reads the
        // target and extras from it.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpensesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(book.getUuid(), opened.getStringExtra("BOOK_ID"));
    }
}
