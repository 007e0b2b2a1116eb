/*
 * Robolectric tests of the statistics screen and the screens it opens: category rows and the pie
 * chart, a category's detail page and its share dialog, member and label statistics, the
 * shared-book bill flow, stepping back a month, and the picture shared after a scroll. Each test
 * sets up a user and a book through TestEnv and the DAOs and writes bills with the bill helper. It
 * then builds StatisticsActivity with BOOK_ID and usually a START_TIME/END_TIME period. Taps are
 * followed into the next started activity through shadowOf, and that activity is built from the
 * captured intent.
 */
package com.account.book.quanzi.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.entity.Statistics;
import com.account.book.quanzi.personal.activity.LabelStatisticsActivity;
import com.account.book.quanzi.personal.activity.MemberStatisticsActivity;
import com.account.book.quanzi.personal.activity.SearchExpenseActivity;
import com.account.book.quanzi.personal.activity.ShareBookExpensesActivity;
import com.account.book.quanzi.personal.activity.StatisticsContentActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.dao.PersonalCategoryIconDAO;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.statistics.piechart.MyPieChart;
import com.account.book.quanzi.views.StatisticsProShareDialog;

import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A book's category statistics for a period; only live, non-transfer bills of the kind count. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StatisticsActivityTest {

    /**
     * Runs before every test, so code that goes through SoLoader loads no native libraries on the
     * JVM.
     */
    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
    }

    /**
     * A fixed instant in epoch milliseconds. Every bill time is placed relative to it, so what
     * falls inside the period does not depend on the clock.
     */
    private static final long START = 1700000000000L;
    /**
     * Thirty days of 86 400 000 ms after START. The long literal keeps the product out of int
     * arithmetic: 30 × 86 400 000 = 2 592 000 000, which exceeds Integer.MAX_VALUE.
     */
    private static final long END = START + 30 * 86400000L;

    /**
     * Writes one bill with a fresh random UUID into the given book and category and returns it, so
     * a caller can delete it afterwards. In these tests type 0 is an expense, type 1 is income,
     * action 0 is an ordinary bill and action 5 is a transfer.
     */
    private static ExpenseEntity bill(ExpenseDAOImpl dao, BookEntity book, CategoryEntity c, int action, int type,
                                      double cost, String creator, long time) {
        ExpenseEntity e = new ExpenseEntity();
        e.setUuid(UUID.randomUUID().toString());
        e.setBookUuid(book.getUuid());
        e.setCategoryUuid(c.getUuid());
        e.setCategoryName(c.getName());
        e.setAction(action);
        e.setType(type);
        e.setCost(cost);
        e.setCreatorId(creator);
        e.setCreateTime(time);
        // Stored at once, so an activity built afterwards reads the bill from the database.
        dao.update(e);
        return e;
    }

    /** 小红 (u12) joins the book as its second member. */
    private static void addFriend(Application app, BookEntity book) {
        MemberEntity friend = new MemberEntity();
        friend.setUserId("u12");
        friend.setName("小红");
        friend.setBookUuid(book.getUuid());
        // After this the book has two members. The member filter query and the two-member bill
        // flow below rely on this.
        new MemberDAOImpl(app).addMember(friend);
    }

    @Test
    public void categoriesOfThePeriodAreSummedLargestFirst() {
        Application app = TestEnv.localUser("u11");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        addFriend(app, book);
        // These are kind 0 categories, matching type 0 expense bills. The first two stand in for
        // food and ride.
        List<CategoryEntity> kinds = new CategoryDAOImpl(app).getCategories(book.getUuid(), 0);
        CategoryEntity food = kinds.get(0);
        CategoryEntity ride = kinds.get(1);
        ExpenseDAOImpl dao = new ExpenseDAOImpl(app);
        // Inside the period, the live expense bills are ride 30 and food 60 + 30 = 90, for a total
        // of 120. The income, transfer, late and deleted bills below must all be left out.
        bill(dao, book, ride, 0, 0, 30, "u11", START + 1000);
        bill(dao, book, food, 0, 0, 60, "u11", START + 2000);
        bill(dao, book, food, 0, 0, 30, "u12", START + 3000);
        bill(dao, book, food, 0, 1, 500, "u11", START + 4000);        // income
        bill(dao, book, food, 5, 0, 1000, "u11", START + 5000);      // transfer
        bill(dao, book, food, 0, 0, 77, "u11", END + 1000);          // after the period
        // The bill exists only as a deleted record, so its 44 must not reach any sum.
        dao.deleteExpense(bill(dao, book, ride, 0, 0, 44, "u11", START + 6000));

        // setup() runs create, start, resume and makes the window visible, so views have sizes
        // before the checks.
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class, new Intent()
                .putExtra("BOOK_ID", book.getUuid()).putExtra("START_TIME", START).putExtra("END_TIME", END))
                .setup().get();
        ViewGroup rows = stats.findViewById(R.id.linearLayout_statistics);
        assertTrue(stats.findViewById(R.id.time_select_layout).getHeight() > 0); // the time bar shows
        // Only food and ride remain after the exclusions, giving one row each.
        assertEquals(2, rows.getChildCount());
        // 30 + 60 + 30 = 120. startsWith accepts whatever decimal part the screen appends.
        assertTrue(((TextView) stats.findViewById(R.id.total_cost)).getText().toString().startsWith("120"));
        // The rows lie one under another; each circle shows its category's icon in its pie slice's colour.
        assertTrue(rows.getChildAt(1).getLeft() == 0 && rows.getChildAt(1).getTop() >= rows.getChildAt(0).getBottom());
        // Row 0 is food (90) and row 1 is ride (30), largest first. So index i names both the row
        // and its pie slice.
        for (int i = 0; i < 2; i++) {
            View circle = rows.getChildAt(i).findViewById(R.id.category_img);
            // fillPaint and bgResId are private fields read by name. Renaming them in the circle
            // view breaks this test.
            assertEquals(((MyPieChart) stats.findViewById(R.id.pie_chart)).getData().getDataSet().getColor(i),
                    ((Paint) ReflectionHelpers.getField(circle, "fillPaint")).getColor());
            assertEquals(PersonalCategoryIconDAO.getInstance().getIconResource((i == 0 ? food : ride).getIcon()),
                    (int) ReflectionHelpers.getField(circle, "bgResId"));
        }
        // The first row is food, so the started intent must carry food's category id.
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(StatisticsContentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(food.getUuid(), detail.getStringExtra("CATEGORY_ID"));
        // The category's page: its period, sums (with their words) and share above its bills, on the window.
        StatisticsContentActivity content = Robolectric.buildActivity(StatisticsContentActivity.class, detail).setup().get();
        // Each view must lie inside the window, not merely exist in the layout.
        for (int id : new int[] {R.id.share, R.id.time_select_layout, R.id.total_cost, R.id.listview}) {
            assertTrue(TestEnv.onWindow(content.findViewById(id)));
        }
        // The period's statistics are for the expense kind, so the sum's label reads 总支出.
        assertEquals("总支出", ((TextView) content.findViewById(R.id.total_cost_text)).getText().toString());
        // 成员统计 of the period: its radios read what they choose; each member's row shows a head.
        stats.findViewById(R.id.memberLayout).performClick();
        // Built from the intent the statistics screen started, so it receives that screen's book
        // and period.
        MemberStatisticsActivity members = Robolectric.buildActivity(MemberStatisticsActivity.class,
                shadowOf(stats).getNextStartedActivity()).setup().get();
        // AppStart.texts collects the texts under the view. Here they are the two radio options,
        // in order.
        assertEquals(Arrays.asList("收入", "支出"), AppStart.texts(members.findViewById(R.id.income_expense_text)));
        // Searches the list's view tree for the first view with the head's id.
        View head = TestEnv.find(members.findViewById(R.id.statistics_list), v -> v.getId() == R.id.user_head);
        assertTrue(head != null && TestEnv.onWindow(head));

        // The shares and counts the rows show; a member filter counts only that member's bills.
        List<Statistics> all = dao.queryCategoryStatistics(book.getUuid(), null, START, END, 0, null);
        // The test does not rely on the query's row order; the food row is picked by its category
        // id.
        Statistics foodRow = food.getUuid().equals(all.get(0).getBookCategoryId()) ? all.get(0) : all.get(1);
        // Food's 90 of 120 gives 75, so per is a percentage rather than a fraction.
        assertEquals(75, foodRow.getPer(), 1e-9);
        // The 60 and 30 bills count. The income, transfer and after-period bills on food do not.
        assertEquals(2, foodRow.getExpenseCount());
        // Filtered to u12, only u12's 30 food bill is left, so there is one row at 100 percent.
        List<Statistics> mine = dao.queryCategoryStatistics(book.getUuid(), "u12", START, END, 0, null);
        assertEquals(1, mine.size());
        assertEquals(100, mine.get(0).getPer(), 1e-9);
    }

    /** A category's page shares its sum as a card, also before the app has fetched its share texts. */
    @Test
    public void categoryPageSharesItsSum() {
        Application app = TestEnv.localUser("u11");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        CategoryEntity food = new CategoryDAOImpl(app).getCategories(book.getUuid(), 0).get(0);
        bill(new ExpenseDAOImpl(app), book, food, 0, 0, 60, "u11", START + 1000);
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class, new Intent()
                .putExtra("BOOK_ID", book.getUuid()).putExtra("START_TIME", START).putExtra("END_TIME", END))
                .setup().get();
        TestEnv.tap(((ViewGroup) stats.findViewById(R.id.linearLayout_statistics)).getChildAt(0));
        StatisticsContentActivity content = Robolectric.buildActivity(StatisticsContentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Nothing in this test fetches the share texts first, so the dialog has to open without
        // them.
        TestEnv.tap(content.findViewById(R.id.share));
        assertTrue(ShadowDialog.getLatestDialog() instanceof StatisticsProShareDialog);
    }

    /** 成员统计 opened from the income statistics shows the members' income, under its word. */
    @Test
    public void memberStatisticsOfIncomeSayTotalIncome() {
        Application app = TestEnv.localUser("u11");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        addFriend(app, book);
        // These are kind 1 categories, paired with the type 1 (income) bill below.
        CategoryEntity pay = new CategoryDAOImpl(app).getCategories(book.getUuid(), 1).get(0);
        bill(new ExpenseDAOImpl(app), book, pay, 0, 1, 500, "u11", START + 1000);
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class, new Intent()
                .putExtra("BOOK_ID", book.getUuid()).putExtra("START_TIME", START).putExtra("END_TIME", END))
                .setup().get();
        // The income choice is made before the member screen is started, so that screen's intent
        // reflects it.
        TestEnv.tap(TestEnv.withText(stats.findViewById(R.id.income_expense_text), "收入"));
        TestEnv.tap(stats.findViewById(R.id.memberLayout));
        MemberStatisticsActivity members = Robolectric.buildActivity(MemberStatisticsActivity.class,
                shadowOf(stats).getNextStartedActivity()).setup().get();
        // The label reads 总收入, where expense statistics show 总支出.
        assertEquals("总收入", ((TextView) members.findViewById(R.id.label)).getText().toString());
    }

    /** With two members the bill flow is the shared book's: its weeks with their sums, and its search on screen. */
    @Test
    public void twoMembersFlowShowsTheWeeksSums() throws Exception {
        Application app = TestEnv.localUser("u11");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        MemberEntity other = new MemberEntity();
        other.setUserId("u12");
        other.setBookUuid(book.getUuid());
        new MemberDAOImpl(app).addMember(other);
        CategoryEntity food = new CategoryDAOImpl(app).getCategories(book.getUuid(), 0).get(0);
        // No period extras are passed below, so the bill is stamped with the current time to fall
        // in the screen's default period.
        bill(new ExpenseDAOImpl(app), book, food, 0, 0, 30, "u12", System.currentTimeMillis());
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        // With two members in the book, this opens ShareBookExpensesActivity.
        stats.findViewById(R.id.flowLayout).performClick();
        // The controller is kept so the screen can be destroyed at the end of the test.
        ActivityController<ShareBookExpensesActivity> flowScreen = Robolectric.buildActivity(ShareBookExpensesActivity.class,
                shadowOf(stats).getNextStartedActivity()).setup();
        ShareBookExpensesActivity flow = flowScreen.get();
        // The week's sums appear only after setup returns, so the test polls for the text instead
        // of asserting at once.
        TestEnv.await("the week's sums", () -> AppStart.texts(flow.getWindow().getDecorView()).contains("支出:30"));
        View search = flow.findViewById(R.id.search);
        int[] at = new int[2];
        search.getLocationInWindow(at);
        // The search button must have a height, and its bottom must not pass the root view's
        // bottom, so it is fully on screen.
        assertTrue(search.getHeight() > 0 && at[1] + search.getHeight() <= search.getRootView().getHeight());
        search.performClick();
        assertEquals(SearchExpenseActivity.class.getName(), shadowOf(flow).getNextStartedActivity().getComponent().getClassName());

        // 标签统计 (no labels): its period and the word that there are none.
        stats.findViewById(R.id.LabelLayout).performClick();
        LabelStatisticsActivity labels = Robolectric.buildActivity(LabelStatisticsActivity.class,
                shadowOf(stats).getNextStartedActivity()).setup().get();
        // The label list loads after setup, so the test waits until the empty-state view is shown.
        TestEnv.await("the labels", () -> labels.findViewById(R.id.no_expense).isShown());
        assertTrue(AppStart.texts(labels.findViewById(R.id.no_expense)).contains("暂无账单"));
        assertTrue(labels.findViewById(R.id.time_select).getHeight() > 0);
        // Closed, so its list stops reloading on the book events of later tests (whose books differ).
        flowScreen.pause().stop().destroy();
    }

    /** A tap on the arrow icon itself steps back a month and shows that month's bills. */
    @Test
    public void arrowIconStepsBackAMonth() throws Exception {
        Application app = TestEnv.localUser("u11");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        CategoryEntity food = new CategoryDAOImpl(app).getCategories(book.getUuid(), 0).get(0);
        // Ten days before START: outside the initial period but inside the month before it.
        bill(new ExpenseDAOImpl(app), book, food, 0, 0, 45, "u11", START - 10 * 86400000L);
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class, new Intent()
                .putExtra("BOOK_ID", book.getUuid()).putExtra("START_TIME", START).putExtra("END_TIME", END))
                .setup().get();
        TestEnv.tap(stats.findViewById(R.id.left_arrows));
        // The total becomes 45 only once the previous month's bills have loaded.
        TestEnv.await("the month before", () -> ((TextView) stats.findViewById(R.id.total_cost)).getText().toString().startsWith("45"));
    }

    /** Shared after the finger has scrolled down to the share button, the picture's list part starts at the list's top. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scrolledShareStartsAtTheTop() throws Exception {
        Application app = TestEnv.localUser("u11");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        List<CategoryEntity> kinds = new CategoryDAOImpl(app).getCategories(book.getUuid(), 0);
        // Eight bills of 10 to 17, one per category, give eight rows, so the content is tall
        // enough to scroll.
        for (int i = 0; i < 8; i++) {
            bill(new ExpenseDAOImpl(app), book, kinds.get(i), 0, 0, 10 + i, "u11", START + 1000 + i);
        }
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class, new Intent()
                .putExtra("BOOK_ID", book.getUuid()).putExtra("START_TIME", START).putExtra("END_TIME", END))
                .setup().get();
        View scroll = stats.findViewById(R.id.scrollview_statistics);
        View content = ((ViewGroup) scroll).getChildAt(0);
        // The content's height taken before any scroll. The list part of the shared picture is
        // exactly this tall.
        int height = content.getHeight();
        // Slow drags upwards (the list stops where the finger lets go) until the share button shows.
        View share = stats.findViewById(R.id.share_layout);
        View root = scroll.getRootView();
        float x = scroll.getWidth() / 2f;
        // The finger starts 10 px above the scroll view's bottom edge, halfway across.
        float y = TestEnv.top(scroll) + scroll.getHeight() - 10;
        // At most five drags; the loop stops as soon as the share button is inside the window.
        for (int drag = 0; drag < 5 && !TestEnv.onWindow(share); drag++) {
            long now = SystemClock.uptimeMillis();
            // Each drag is twenty moves of 10 px at 100 ms intervals, then an up 200 px above the
            // start at 3000 ms. The slow finish leaves little fling velocity, so the list stays
            // where it is released.
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 20; i++) {
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + 100 * i, MotionEvent.ACTION_MOVE, x, y - i * 10, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 3000, MotionEvent.ACTION_UP, x, y - 200, 0));
            // Lets queued layout and scroll work finish before the next drag or check.
            TestEnv.idle();
        }
        // A scroll of more than 100 px shows that the list really moved before the share.
        assertTrue(scroll.getScrollY() > 100 && TestEnv.onWindow(share));
        TestEnv.tap(share);
        // Choosing this option writes statistic_share.png into the cache directory, which is read
        // back below.
        TestEnv.tap(TestEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享时显示金额"));
        byte[] png = Files.readAllBytes(new File(stats.getCacheDir(), "statistic_share.png").toPath());
        Bitmap shared = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The list part closes the picture; its first rows are the list's first rows.
        Bitmap top = Bitmap.createBitmap(content.getWidth(), 100, Bitmap.Config.ARGB_8888);
        // Draws the content unscrolled on white: the top 100 px of what the list part should begin
        // with.
        Canvas canvas = new Canvas(top);
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        // The list part closes the picture, so it starts at shared.getHeight() − height. Its first
        // 100 px must match the unscrolled top, not the scrolled position.
        assertTrue(top.sameAs(Bitmap.createBitmap(shared, 0, shared.getHeight() - height, content.getWidth(), 100)));
    }
}
