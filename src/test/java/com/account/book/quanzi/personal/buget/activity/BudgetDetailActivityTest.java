package com.account.book.quanzi.personal.buget.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.views.PercentageLayout_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The budget page shows how much of the book's budget is spent (budget bar) and lists the
 * category budgets one under another.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BudgetDetailActivityTest {

    @Test
    public void budgetBarShowsTheShareSpent() {
        Application app = TestEnv.localUser("u12d");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        // A running budget (reset type 1) counts every expense of the book.
        book.setMonthBudget(200);
        book.setBalanceResetType(1);
        new BookDAOImpl(app).updateBook(book);
        ExpenseEntity expense = new ExpenseEntity();
        expense.setUuid(UUID.randomUUID().toString());
        expense.setBookUuid(book.getUuid());
        expense.setCost(50);
        expense.setType(0);
        expense.setAction(0);
        expense.setCreateTime(System.currentTimeMillis());
        new ExpenseDAOImpl(app).update(expense);
        CategoryDAOImpl categories = new CategoryDAOImpl(app);
        List<CategoryEntity> kinds = categories.getCategories(book.getUuid(), 0);
        for (CategoryEntity kind : kinds.subList(0, 2)) {
            kind.setBudget(40);
            categories.updateCategory(kind);
        }

        BudgetDetailActivity screen = Robolectric.buildActivity(BudgetDetailActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        View bar = screen.findViewById(R.id.percentageView);
        // The bar is the AndroidAnnotations view, which inflates and binds its own views.
        assertTrue(bar instanceof PercentageLayout_);
        assertEquals("25%", ((TextView) bar.findViewById(R.id.percentage)).getText().toString());
        // The second category's row lies under the first (beside it, it was 0 px): scrolled to, it opens its budget.
        TestEnv.idle();
        View second = ((ViewGroup) screen.findViewById(R.id.ll_category_budget_content)).getChildAt(1);
        second.requestRectangleOnScreen(new Rect(0, 0, second.getWidth(), second.getHeight()), true);
        TestEnv.idle();
        TestEnv.tap(second);
        assertNotNull(TestEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), kinds.get(1).getName() + "预算"));
    }

    /**
     * A yearly or weekly budget's category row counts the category's spending of the year or the
     * week, not of this month.
     */
    @Test
    public void categoryRowsCountTheYearOrWeekBudgeted() {
        Application app = TestEnv.localUser("u12d");
        // 5 today; 30 on the 15th of another month of this year (yearly), or on a day of this
        // month outside this week (weekly, whose weeks start on Monday).
        Calendar other = Calendar.getInstance();
        other.set(Calendar.MONTH, other.get(Calendar.MONTH) == Calendar.JANUARY ? Calendar.DECEMBER : Calendar.JANUARY);
        other.set(Calendar.DAY_OF_MONTH, 15);
        Calendar thisMonth = Calendar.getInstance();
        thisMonth.set(Calendar.DAY_OF_MONTH, thisMonth.get(Calendar.DAY_OF_MONTH) > 7 ? 1 : 20);
        Object[][] budgets = {{3, other, "已用：35    剩余：65"}, {2, thisMonth, "已用：5    剩余：95"}};
        for (Object[] budget : budgets) {
            BookEntity book = new DataDAO(app).addBook("日常账本", 1);
            book.setMonthBudget(1000);
            book.setBalanceResetType((Integer) budget[0]);
            new BookDAOImpl(app).updateBook(book);
            CategoryDAOImpl categories = new CategoryDAOImpl(app);
            CategoryEntity kind = categories.getCategories(book.getUuid(), 0).get(0);
            kind.setBudget(100);
            categories.updateCategory(kind);
            long[] times = {System.currentTimeMillis(), ((Calendar) budget[1]).getTimeInMillis()};
            double[] costs = {5, 30};
            for (int i = 0; i < 2; i++) {
                ExpenseEntity expense = new ExpenseEntity();
                expense.setUuid(UUID.randomUUID().toString());
                expense.setBookUuid(book.getUuid());
                expense.setCategoryUuid(kind.getUuid());
                expense.setCost(costs[i]);
                expense.setType(0);
                expense.setAction(0);
                expense.setCreateTime(times[i]);
                new ExpenseDAOImpl(app).update(expense);
            }

            BudgetDetailActivity screen = Robolectric.buildActivity(BudgetDetailActivity.class,
                    new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
            TestEnv.idle();
            View row = ((ViewGroup) screen.findViewById(R.id.ll_category_budget_content)).getChildAt(0);
            assertTrue(AppStart.texts(row).toString(), AppStart.texts(row).contains(budget[2]));
        }
    }
}
