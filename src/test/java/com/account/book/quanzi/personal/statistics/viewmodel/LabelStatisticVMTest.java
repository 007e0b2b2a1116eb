/*
 * Saves two expenses of 100 each in one category of a new local book. One has a remark carrying a
 * #旅行# label and the other a plain remark. The test opens the statistics screen for that book and
 * period and switches to the 标签 tab. The 旅行 row must show 100% of total spending; if the
 * unlabelled bill counted, it would be 100 of 200, or 50%.
 */
package com.account.book.quanzi.personal.statistics.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.statistics.activity.StatisticHomeActivity;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.UUID;

import static org.junit.Assert.assertTrue;

/** 标签统计 of a book: each label's share of the labelled bills of the period. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LabelStatisticVMTest {

    private static final long START = 1700000000000L;
    /**
     * END is thirty days of milliseconds after START, so bills created at START + 1000 fall inside
     * the period.
     */
    private static final long END = START + 30 * 86400000L;

    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
    }

    /** A bill with a plain note and no label adds nothing to the labels' total. */
    @Test
    public void billWithoutLabelLeavesTheLabelsShareWhole() throws Exception {
        Application app = TestEnv.localUser("u31");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        // Takes the first category the DAO returns for the new book with 0 as the type argument;
        // get(0) throws if the book has none.
        CategoryEntity food = new CategoryDAOImpl(app).getCategories(book.getUuid(), 0).get(0);
        ExpenseDAOImpl dao = new ExpenseDAOImpl(app);
        for (String remark : new String[]{"#旅行# 车票", "午饭"}) {
            ExpenseEntity e = new ExpenseEntity();
            e.setUuid(UUID.randomUUID().toString());
            e.setBookUuid(book.getUuid());
            e.setCategoryUuid(food.getUuid());
            e.setCategoryName(food.getName());
            // Both bills cost 100, so counting the plain one would halve the label's share.
            e.setCost(100);
            e.setCreatorId("u31");
            e.setCreateTime(START + 1000);
            e.setRemark(remark);
            // Each entity has a new uuid and is written through update.
            dao.update(e);
        }
        StatisticHomeActivity stats = Robolectric.buildActivity(StatisticHomeActivity.class, new Intent()
                .putExtra("BOOK_ID", book.getUuid()).putExtra("START_TIME", START).putExtra("END_TIME", END))
                .setup().get();
        TestEnv.idle();
        View screen = stats.getWindow().getDecorView();
        TestEnv.tap(TestEnv.withText(screen, "标签"));
        TestEnv.await("the label row", () -> AppStart.texts(screen).contains("旅行"));
        // The screen's texts are the failure message, so a mismatch shows what the row read.
        assertTrue(AppStart.texts(screen).toString(), AppStart.texts(screen).contains("占总支出100%"));
    }
}
