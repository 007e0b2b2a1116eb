/*
 * Checks the month budget setting page of a fresh book under Robolectric. Two category budgets are
 * stored first. The test then calls saveBudget directly with valid, too-low and negative amounts,
 * reading both the stored book and the toast after each call. Last it turns the budget off by
 * tapping its row and opens the category budget page from the intent that tap starts.
 */
package com.account.book.quanzi.personal.buget.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;

import com.facebook.soloader.SoLoader;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A book's month budget; it may not fall below the sum of the category budgets. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BudgetSettingActivityTest {

    /**
     * Runs before the test so native loading is off and ButterKnife accepts the taps below.
     */
    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
        // ButterKnife takes one tap a frame through a static flag that an earlier test may leave off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void budgetIsSavedRaisedToTheCategorySumOrRefused() {
        Application app = TestEnv.localUser("u12");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        CategoryDAOImpl categories = new CategoryDAOImpl(app);
        List<CategoryEntity> kinds = categories.getCategories(book.getUuid(), 0);
        // The category budgets sum to 500 + 300 = 800, the floor used by the refusals below.
        kinds.get(0).setBudget(500);
        categories.updateCategory(kinds.get(0));
        kinds.get(1).setBudget(300);
        categories.updateCategory(kinds.get(1));

        BudgetSettingActivity screen = Robolectric.buildActivity(BudgetSettingActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        TextView budget = screen.findViewById(R.id.budget);
        // With no month budget set yet, the field shows 未设置.
        assertEquals("未设置", budget.getText().toString());
        assertEquals("800.00", ((TextView) screen.findViewById(R.id.tv_category_budget)).getText().toString());

        // The budget dialog hands its text to saveBudget.
        screen.saveBudget("2000");
        // The stored month budget is read back through a new DAO, and a delta of 0 asks for an
        // exact match.
        assertEquals(2000, new BookDAOImpl(app).getBookById(book.getUuid()).getMonthBudget(), 0);
        assertEquals("2000.00", budget.getText().toString());

        // 500 is below the category sum of 800, so it is refused with a toast. The stored budget
        // then reads 800, the category sum, and not the 2000 saved before.
        screen.saveBudget("500");
        assertEquals("金额不能小于分类预算之和", ShadowToast.getTextOfLatestToast());
        assertEquals(800, new BookDAOImpl(app).getBookById(book.getUuid()).getMonthBudget(), 0);

        // A negative amount gets its own toast, and the stored budget stays at 800.
        screen.saveBudget("-100");
        assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast());
        assertEquals(800, new BookDAOImpl(app).getBookById(book.getUuid()).getMonthBudget(), 0);

        // Tapping the fee row turns the month budget off in the stored book and hides the bottom
        // layout.
        TestEnv.tap(screen.findViewById(R.id.rl_fee));
        assertFalse(new BookDAOImpl(app).getBookById(book.getUuid()).isEnableMonthBudget());
        assertEquals(View.GONE, screen.findViewById(R.id.bottomLayout).getVisibility());
        // The mark of the chosen row shows in that row.
        View mark = screen.findViewById(R.id.iv_select_fee);
        // The check mark belongs to the tapped row and has a real height, so it is drawn inside
        // that row.
        assertSame(screen.findViewById(R.id.rl_fee), mark.getParent());
        assertTrue(mark.getHeight() > 0);

        // The category budgets: back is on the window, and a category's 添加 lies beside its name.
        TestEnv.tap(screen.findViewById(R.id.fl_category_budget));
        // The category budget page is built from the intent that the tap started, so it gets the
        // same extras.
        BudgetCategoryActivity categoryBudgets = Robolectric.buildActivity(BudgetCategoryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        View add = TestEnv.withText(categoryBudgets.getWindow().getDecorView(), "添加");
        // The name's right edge must not pass the 添加 button's left edge, which means the two sit
        // side by side in one row.
        assertTrue(((ViewGroup) add.getParent()).findViewById(R.id.tv_name).getRight() <= add.getLeft());
        TestEnv.tap(categoryBudgets.findViewById(R.id.back));
        assertTrue(categoryBudgets.isFinishing());
    }
}
