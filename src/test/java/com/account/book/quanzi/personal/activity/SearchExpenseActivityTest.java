/*
 * Exercises the bill search screen and the bills screen of one personal book under Robolectric.
 * Each test makes a local user and a fresh book, writes bills straight into the database with the
 * bill helper, then builds the activity with the book's uuid under BOOK_ID and reads or taps its
 * views. The search test types into the search field and checks the counts and list sizes that
 * follow. The bills-screen tests wait through TestEnv.await for their data to load, drive the
 * radios and dialogs by finger, and close the activity at the end.
 */
package com.account.book.quanzi.personal.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;

import com.facebook.soloader.SoLoader;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching a book's bills by remark, amount or a transfer word, in time or amount order. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchExpenseActivityTest {

    /**
     * Runs before every test, so each test starts with native library loading off and with
     * ButterKnife taps accepted.
     */
    @Before
    public void noNativeLibraries() {
        // Test mode keeps SoLoader from loading native libraries, which the Robolectric JVM cannot
        // run.
        SoLoader.setInTestMode();
        // ButterKnife takes one tap a frame through a static flag that an earlier test may leave off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Builds a bill with a random uuid in the given book, stores it, and returns the stored entity
     * so a caller can later delete it or set more fields and update it again.
     */
    private static ExpenseEntity bill(ExpenseDAOImpl dao, BookEntity book, int action, int type, double cost, String remark, long time) {
        ExpenseEntity e = new ExpenseEntity();
        e.setUuid(UUID.randomUUID().toString());
        e.setBookUuid(book.getUuid());
        e.setAction(action);
        e.setType(type);
        e.setCost(cost);
        e.setRemark(remark);
        e.setCreateTime(time);
        // The DAO's update is what stores a new row here; no separate insert is called.
        dao.update(e);
        return e;
    }

    @Test
    public void searchListsMatchesByDayAndByAmount() {
        // Every test in this class uses user u10 but adds its own book, and all reads go through
        // that book's uuid.
        Application app = TestEnv.localUser("u10");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        ExpenseDAOImpl dao = new ExpenseDAOImpl(app);
        // One day in milliseconds, 24 × 60 × 60 × 1000 = 86400000, used to put bills on earlier
        // days.
        long day = 86400000L;
        // Fixed timestamps keep the day grouping the same on every run: 午饭 and 晚饭 fall on one day,
        // 还信用卡 one day earlier, and 午饭聚餐 two days earlier.
        bill(dao, book, 0, 0, 12, "午饭", 1700000000000L);
        bill(dao, book, 0, 0, 40, "午饭聚餐", 1700000000000L - 2 * day);
        bill(dao, book, 0, 0, 99, "晚饭", 1700000000000L);
        bill(dao, book, 5, 0, 300, "还信用卡", 1700000000000L - day);
        // This bill also contains 午饭 but is deleted straight after it is stored, so the search
        // must leave deleted bills out.
        dao.deleteExpense(bill(dao, book, 0, 0, 5, "午饭零食", 1700000000000L));

        // setup() runs the activity through create, start and resume, so its views exist and can
        // be read at once.
        SearchExpenseActivity search = Robolectric.buildActivity(SearchExpenseActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        RecyclerView list = search.findViewById(R.id.searchResult);
        ((EditText) search.findViewById(R.id.searchContent)).setText("午饭");
        // The assertion comes straight after setText, so the search runs on the text change
        // itself. Worked through: 午饭 at 12 and 午饭聚餐 at 40 match, while 晚饭 and 还信用卡 do not and 午饭零食
        // is deleted, which gives 共2笔.
        assertEquals("共2笔", ((TextView) search.findViewById(R.id.tv_all_order)).getText().toString());
        // In time order each of the two days adds a header row, so 2 headers + 2 bills = 4 rows.
        assertEquals(4, list.getAdapter().getItemCount()); // two days: a header and a bill each
        // Amount order drops the day headers, leaving only the two bill rows.
        search.findViewById(R.id.moneyOrder).performClick();
        assertEquals(2, list.getAdapter().getItemCount());

        // A transfer word finds transfers in that direction only; nothing found shows the hint
        // without the totals and orders of the search before.
        ((EditText) search.findViewById(R.id.searchContent)).setText("转出");
        // No remark contains 转出, so this one match comes from a bill's action rather than its
        // remark. The action-5 bill is the only one whose action is not 0.
        assertEquals("共1笔", ((TextView) search.findViewById(R.id.tv_all_order)).getText().toString());
        ((EditText) search.findViewById(R.id.searchContent)).setText("转入");
        // AppStart.texts gathers the texts shown on the window: only the query, 取消 and the empty
        // hint are left, with no 共N笔 total or order buttons carried over from the search before.
        assertEquals(Arrays.asList("转入", "取消", "没有找到相关账单"), AppStart.texts(search.getWindow().getDecorView()));
        assertEquals(0, list.getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.searchContent)).setText("40");
        // "40" matches by amount: only the 40 bill counts, since 12, 99 and 300 do not contain 40
        // and the 5 bill is deleted.
        assertEquals("共1笔", ((TextView) search.findViewById(R.id.tv_all_order)).getText().toString());
    }

    /**
     * The bill list shows this month's chart on the first screen and the weeks one under another;
     * its year radio, on the screen before the list, shows the year chart; its year title opens the
     * year view. A tap on a month of the chart shows that month's sums over it.
     */
    @Test
    public void yearRadioAndTitleOpenTheYearViews() throws Exception {
        // Reuses user u10, so this activity has to be closed at the end before later tests add
        // their own books.
        Application app = TestEnv.localUser("u10");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        Calendar first = Calendar.getInstance();
        // Both bills are dated from the first day of the current month, so they fall in the month
        // the screen opens on.
        first.set(Calendar.DAY_OF_MONTH, 1);
        bill(new ExpenseDAOImpl(app), book, 0, 0, 12, "午饭", first.getTimeInMillis());
        // The second bill lies seven days after the first, so the two bills fall in different
        // weeks.
        bill(new ExpenseDAOImpl(app), book, 0, 0, 30, "晚饭", first.getTimeInMillis() + 7 * 86400000L);
        ActivityController<ExpensesActivity> controller = Robolectric.buildActivity(ExpensesActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup();
        ExpensesActivity bills = controller.get();
        ViewGroup weeks = bills.findViewById(R.id.monthLayout);
        // The rows are filled after setup, so the test polls until the month layout holds exactly
        // two week rows.
        TestEnv.await("the two weeks", () -> weeks.getChildCount() == 2);
        View week2 = weeks.getChildAt(1);
        // The second week spans the full width and starts at or below the first week's bottom,
        // which means the weeks are stacked, not placed side by side.
        assertTrue(week2.getWidth() == weeks.getWidth() && week2.getTop() >= weeks.getChildAt(0).getBottom());
        // The month's chart shows whole on the first screen, below the header; a week reads as one
        // row: its time, then each sum under its word.
        assertTrue(TestEnv.onWindow(bills.findViewById(R.id.month_view)));
        // The three sums share one top, and each label below shares the time's top, so a week lays
        // out as a single row.
        int sums = TestEnv.top(week2.findViewById(R.id.balance));
        assertTrue(sums == TestEnv.top(week2.findViewById(R.id.income)) && sums == TestEnv.top(week2.findViewById(R.id.expense)));
        for (String word : new String[] {"结余", "收入", "支出"}) {
            assertEquals(TestEnv.top(week2.findViewById(R.id.tv_time)), TestEnv.top(TestEnv.withText(week2, word)));
        }
        // The year radio, tapped where it shows, switches the chart to the year's weeks.
        TestEnv.tap(bills.findViewById(R.id.rb_year));
        assertEquals(View.VISIBLE, bills.findViewById(R.id.ll_select_month_week).getVisibility());
        // Clicking the year title starts ExpenseYearActivity, and the shadow application records
        // that start as the next started activity.
        bills.findViewById(R.id.year).performClick();
        assertEquals(ExpenseYearActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        View chart = bills.findViewById(R.id.lineView);
        assertTrue(chart.getHeight() > 0); // the year chart shows
        TextView month = bills.findViewById(R.id.tv_info_month);
        TestEnv.await("the month's sums", () -> {
            // A down touch at the chart's horizontal middle, 1 px from its top, selects a month.
            // It is sent again on each poll until the month text is filled.
            chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, chart.getWidth() / 2f, 1, 0));
            return month.getText().length() > 0;
        });
        // The month radio lays the page out again, which places the sums.
        bills.findViewById(R.id.rb_month).performClick();
        // Advancing the main looper one second lets the new layout pass run before ll_info is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, bills.findViewById(R.id.ll_info).getVisibility());
        // Closed, so its list stops reloading on the book events of later tests (whose books differ).
        controller.pause().stop().destroy();
    }

    /**
     * 选择时间 shows the twelve months under its 年度/月度 tabs; two months picked by finger open
     * those months with their bills. The month's 支出/收入 show over the month chart only, the
     * year's sums over the year chart only.
     */
    @Test
    public void monthsPickedInTheTimeDialogOpenWithTheirBills() throws Exception {
        // Same user as the other tests here, but with a new book, so only this test's two bills
        // show.
        Application app = TestEnv.localUser("u10");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        Calendar at = Calendar.getInstance();
        // The first bill goes in February, or in March when the test runs in February, so that
        // month is never the current one.
        int first = at.get(Calendar.MONTH) == Calendar.FEBRUARY ? Calendar.MARCH : Calendar.FEBRUARY;
        // Sets the 10th at 12:00 of the current year, which is noon and so never near a day
        // boundary.
        at.set(at.get(Calendar.YEAR), first, 10, 12, 0);
        bill(new ExpenseDAOImpl(app), book, 0, 0, 12, "午饭", at.getTimeInMillis());
        // The second bill keeps the same day and time and only moves to December.
        at.set(Calendar.MONTH, Calendar.DECEMBER);
        bill(new ExpenseDAOImpl(app), book, 0, 0, 30, "晚饭", at.getTimeInMillis());
        ActivityController<ExpensesActivity> controller = Robolectric.buildActivity(ExpensesActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup();
        ExpensesActivity bills = controller.get();
        TextView period = bills.findViewById(R.id.tv_year);
        TextView expense = bills.findViewById(R.id.rb_expense);
        // The month screen is loaded once its expense radio reads "支出:" followed by an amount.
        TestEnv.await("the month", () -> expense.getText().toString().startsWith("支出:"));
        assertTrue(TestEnv.onWindow(expense) && !bills.findViewById(R.id.expenseImg).isShown());
        // Each row holds the dialog label to tap, the expected title, and the expected month
        // expense. Calendar months start at 0, so for February first + 1 = 2 gives the label 2月
        // and, through %02d, a title like 2024年02月.
        String[][] picks = {{(first + 1) + "月", String.format("%d年%02d月", at.get(Calendar.YEAR), first + 1), "支出:12"},
                {"12月", at.get(Calendar.YEAR) + "年12月", "支出:30"}};
        for (String[] pick : picks) {
            // The dialog is reopened for every pick, because choosing a month closes it.
            TestEnv.tap(TestEnv.withText(bills.getWindow().getDecorView(), "选择时间"));
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // m = 0 checks the 月度 tab, and m = 1..12 check the month labels 1月 to 12月; every one
            // must lie on the window.
            for (int m = 0; m <= 12; m++) {
                assertTrue(TestEnv.onWindow(TestEnv.withText(dialog, m == 0 ? "月度" : m + "月")));
            }
            assertTrue(TestEnv.onWindow(TestEnv.withText(dialog, "年度")));
            TestEnv.tap(TestEnv.withText(dialog, pick[0]));
            // The expense radio changes to that month's single bill: 12 for the first month and 30
            // for December.
            TestEnv.await(pick[0], () -> pick[2].equals(expense.getText().toString()));
            assertEquals(pick[1], period.getText().toString());
        }
        TestEnv.tap(bills.findViewById(R.id.rb_year));
        // With the year radio on, the month's expense radio hides and the year's expense image
        // shows instead.
        assertTrue(TestEnv.onWindow(bills.findViewById(R.id.expenseImg)) && !expense.isShown());
        // The year's expense is the sum of both bills, 12 + 30 = 42.
        assertEquals("42", ((TextView) bills.findViewById(R.id.expense)).getText().toString());
        controller.pause().stop().destroy();
    }

    /** 筛选's words and categories lie on its window: 餐饮 picked by finger, then 完成, leaves 餐饮's sums alone. */
    @Test
    public void filterByFingerLeavesOneCategorysSums() throws Exception {
        Application app = TestEnv.localUser("u10");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        // The book's categories of type 0. The test takes the first two and gives each one bill.
        List<CategoryEntity> kinds = new CategoryDAOImpl(app).getCategories(book.getUuid(), 0);
        for (int i = 0; i < 2; i++) {
            // i = 0 stores a 12 bill and i = 1 stores a 30 bill, both dated now so they fall in
            // the month shown.
            ExpenseEntity e = bill(new ExpenseDAOImpl(app), book, 0, 0, 12 + 18 * i, "饭", System.currentTimeMillis());
            e.setCategoryUuid(kinds.get(i).getUuid());
            // The category is set after the bill is stored, so the bill is updated a second time
            // to save it.
            new ExpenseDAOImpl(app).update(e);
        }
        // Guards the premise that the first category is 餐饮, which is the one holding the 12 bill.
        assertEquals("餐饮", kinds.get(0).getName());
        ActivityController<ExpensesActivity> controller = Robolectric.buildActivity(ExpensesActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup();
        ExpensesActivity bills = controller.get();
        TextView expense = bills.findViewById(R.id.rb_expense);
        // Before filtering, the month shows both bills: 12 + 30 = 42.
        TestEnv.await("the month", () -> "支出:42".equals(expense.getText().toString()));
        TestEnv.tap(TestEnv.withText(bills.getWindow().getDecorView(), "筛选"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The words are checked in order and 完成 comes last, so it is tapped only after 餐饮 has been
        // picked.
        for (String word : new String[] {"支出", "收入", "工资", "重置", "餐饮", "完成"}) {
            View control = TestEnv.withText(dialog, word);
            assertTrue(word, TestEnv.onWindow(control));
            // The other words are only checked to lie on the window. Tapping them would change the
            // filter.
            if (word.equals("餐饮") || word.equals("完成")) {
                TestEnv.tap(control);
            }
        }
        // With only 餐饮 kept, the month expense falls to its single 12 bill.
        TestEnv.await("餐饮's sums", () -> "支出:12".equals(expense.getText().toString()));
        controller.pause().stop().destroy();
    }
}
