/*
 * Exercises recurring bills end to end against the test server. Requests are built with
 * PeriodCreateRequest.Builder and sent directly through TestEnv.send, then the list, edit, detail
 * and new-bill screens are driven through Robolectric. The list built in one test is kept as a
 * controller, so it can be paused and resumed to reload after edits made on other screens.
 * opened() follows a list row to its detail screen and, if given a button, on to what that button
 * opens. assertBar() checks the top bar's layout on any screen.
 */
package com.account.book.quanzi.personal.periodTallyBook;


import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.api.CommonResponse;
import com.account.book.quanzi.api.PeriodCreateRequest;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.activity.BookDetailActivity;

import com.facebook.soloader.SoLoader;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A recurring bill is a VIP feature; the server refuses it to a user who is not VIP. A
 * VIP's bills are listed, one is edited and one is ended.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PeriodCreateRequestTest {

    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
        // ButterKnife takes one tap a frame through a static flag that an earlier test may leave off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void nonVipCannotCreateARecurringBill() throws Exception {
        TestEnv.serverUser(AppStart.startServer(), "13800000015");
        BookEntity book = TestEnv.bookOnServer("日常账本");
        // The first type-0 category of the book supplies the uuid, name, icon and type copied into
        // the request.
        CategoryEntity food = new CategoryDAOImpl(RuntimeEnvironment.getApplication()).getCategories(book.getUuid(), 0).get(0);

        // Built as PeriodNewAccountActivity builds it for a new monthly bill without an account.
        PeriodCreateRequest request = new PeriodCreateRequest.Builder().withPath(book.getUuid()).withCost(2000)
                .withRepeatType(2).withCategoryUuid(food.getUuid()).withCategoryName(food.getName())
                .withCategoryIcon(food.getIcon()).withType(food.getType()).withRemark("房租")
                .withStartTime("1700000000000").withEndTime("0").withCurrencyCost(2000).withCurrencyType("CNY")
                .withAccountUuid("").withAccountName("").build();
        CommonResponse reply = TestEnv.send(request);
        // The server must answer with an error; a null error means the bill was accepted.
        assertNotNull("a recurring bill was created for a user who is not VIP", reply.error);
    }

    /** Built as PeriodNewAccountActivity builds a new monthly bill from today for a year. */
    private static PeriodCreateRequest monthly(BookEntity book, CategoryEntity category, String remark) {
        // The end time is now plus 365 days. 365L makes the product a long, 31536000000 ms, which
        // would overflow an int, and the sum is turned into a string only after the addition.
        long now = System.currentTimeMillis();
        return new PeriodCreateRequest.Builder().withPath(book.getUuid()).withCost(100)
                .withRepeatType(3).withCategoryUuid(category.getUuid()).withCategoryName(category.getName())
                .withCategoryIcon(category.getIcon()).withType(category.getType()).withRemark(remark)
                .withStartTime(now + "").withEndTime(now + 365L * 86400000 + "").withCurrencyCost(100)
                .withCurrencyType("CNY").withAccountUuid("").withAccountName("").build();
    }

    @Test
    public void vipListsEditsAndEndsRecurringBills() throws Exception {
        TestEnv.vipServerUser(AppStart.startServer(), "13800000016");
        BookEntity book = TestEnv.bookOnServer("日常账本");
        List<CategoryEntity> categories = new CategoryDAOImpl(RuntimeEnvironment.getApplication())
                .getCategories(book.getUuid(), 0);
        // The two bills use different categories, so each list row can be told apart by its
        // category.
        assertNull(TestEnv.send(monthly(book, categories.get(0), "房租")).error);
        assertNull(TestEnv.send(monthly(book, categories.get(1), "话费")).error);

        // The book's settings open the list of its recurring bills.
        ActivityController<PeriodAccountActivity> list = Robolectric.buildActivity(PeriodAccountActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup();
        ListView rows = list.get().findViewById(R.id.period_list);
        // The list fills asynchronously, so the test polls the adapter count instead of reading it
        // once.
        TestEnv.await("two bills listed", () -> rows.getAdapter().getCount() == 2);

        // The first one is edited to repeat weekly.
        PeriodNewAccountActivity edit = Robolectric.buildActivity(PeriodNewAccountActivity.class,
                opened(list.get(), 0, R.id.edit_period)).setup().get();
        // The form was built from the intent that row 0's edit button started for a result.
        edit.findViewById(R.id.period).performClick();
        TestEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "每周").performClick();
        // Runs the dialog's posted work before the form is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.create).performClick();
        // A fresh view for position 0 is built from the adapter, so the check reads the adapter's
        // current data and not a child laid out earlier.
        TestEnv.await("the weekly bill listed", () -> AppStart.texts(rows.getAdapter().getView(0, null, rows)).stream()
                .anyMatch(t -> t.startsWith("记账时间:每周")));

        // The second one is ended, and is no longer listed when the list shows again. Its page's
        // bar holds back and the bill's category as the title.
        PeriodExpenseActivity bill = Robolectric.buildActivity(PeriodExpenseActivity.class, opened(list.get(), 1, 0)).setup().get();
        // The title is looked up by the category name the detail screen was opened with.
        assertBar(bill, TestEnv.withText(bill.getWindow().getDecorView(), bill.getIntent().getStringExtra("category_name")));
        bill.findViewById(R.id.del_period).performClick();
        // The confirmation reads its message above its buttons.
        TestEnv.idle();
        Dialog end = ShadowDialog.getLatestDialog();
        int[] message = new int[2];
        int[] commit = new int[2];
        end.findViewById(R.id.dialog_message).getLocationInWindow(message);
        end.findViewById(R.id.commit).getLocationInWindow(commit);
        // The message must be laid out, with its bottom at or above the commit button's top.
        assertTrue(end.findViewById(R.id.dialog_message).getHeight() > 0
                && message[1] + end.findViewById(R.id.dialog_message).getHeight() <= commit[1]);
        TestEnv.tap(end.findViewById(R.id.commit));
        TestEnv.await("the bill ended", () -> {
            // Pausing and resuming the list on each poll makes it reload, until only one bill is
            // left.
            list.pause().resume();
            return rows.getAdapter().getCount() == 1;
        });
    }

    /** Back sits at the window's top left, a finger wide, with the title beside it in the same bar. */
    private static void assertBar(Activity screen, View title) {
        View back = screen.findViewById(R.id.back);
        int[] b = new int[2];
        int[] t = new int[2];
        back.getLocationInWindow(b);
        title.getLocationInWindow(t);
        // Back must sit at y 0 in the window and be 40 to 60 px wide, and the title must be
        // visible.
        assertTrue(b[1] == 0 && back.getWidth() >= 40 && back.getWidth() <= 60 && title.isShown());
        // The title must start right of back's right edge and fit vertically within back's height,
        // which puts it in the same bar.
        assertTrue(t[0] >= b[0] + back.getWidth() && t[1] >= 0 && t[1] + title.getHeight() <= back.getHeight());
    }

    /** Taps a row of the list; with a button id, taps it on the bill's screen and returns what that opens. */
    private static Intent opened(PeriodAccountActivity list, int row, int button) {
        ListView rows = list.findViewById(R.id.period_list);
        // getChildAt counts visible children, so row equals the adapter position only while the
        // list shows its first row at the top. Both the position and the id are passed as row.
        rows.performItemClick(rows.getChildAt(row), row, row);
        Intent detail = shadowOf(list).getNextStartedActivity();
        if (button == 0) {
            return detail;
        }
        PeriodExpenseActivity screen = Robolectric.buildActivity(PeriodExpenseActivity.class, detail).setup().get();
        screen.findViewById(button).performClick();
        // The button starts its screen for a result, so the intent is taken from the for-result
        // queue.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /**
     * The new bill's form from the book's settings: the amount keyboard shows whole, so 100 is
     * typed as 100, and the rows stay reachable above it; each repeat and each category tab fits.
     */
    @Test
    public void newRecurringBillFormFitsTheWindow() throws Exception {
        TestEnv.vipServerUser(AppStart.startServer(), "13800000017");
        BookEntity book = TestEnv.bookOnServer("日常账本");
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        TestEnv.tap(detail.findViewById(R.id.period));
        PeriodAccountActivity list = Robolectric.buildActivity(PeriodAccountActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // A new book has no bills, so the empty word must show.
        TestEnv.await("the empty list's word", () -> TestEnv.withText(list.findViewById(R.id.empty), "暂无数据").isShown());
        assertBar(list, TestEnv.withText(list.getWindow().getDecorView(), "自动记账"));
        TestEnv.tap(list.findViewById(R.id.new_period));
        PeriodNewAccountActivity form = Robolectric.buildActivity(PeriodNewAccountActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TestEnv.idle();

        // The first tap on the amount shows the keyboard.
        TestEnv.tap(form.findViewById(R.id.cost));
        KeyboardView keys = form.findViewById(R.id.keyboardRate);
        assertTrue(keys.isShown());
        for (String key : new String[]{"1", "0", "0"}) {
            TestEnv.tapKey(keys, key);
        }
        // Each key appends one digit, so three taps give exactly 100.
        assertEquals("100", ((TextView) form.findViewById(R.id.cost)).getText().toString());

        TestEnv.tap(form.findViewById(R.id.period));
        TestEnv.tap(TestEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "每季度"));
        assertEquals("每季度", ((TextView) form.findViewById(R.id.period).findViewById(R.id.textContent)).getText().toString());

        TestEnv.tap(form.findViewById(R.id.category));
        Dialog categories = ShadowDialog.getLatestDialog();
        TestEnv.tap(categories.findViewById(R.id.outter));
        // A row of the grid holds several categories, as on the record screen; 确定 stays on the window.
        GridView grid = categories.findViewById(R.id.category_grid);
        // Children 0 and 4 share a top edge, so a grid row holds at least five categories; the
        // grid must also hold more than five.
        assertTrue(grid.getChildCount() > 5 && TestEnv.top(grid.getChildAt(0)) == TestEnv.top(grid.getChildAt(4))
                && TestEnv.onWindow(categories.findViewById(R.id.commit)));
        TestEnv.tap(categories.findViewById(R.id.commit));
        // The expected name is read from the database: it is the book's first type-0 category.
        String food = new CategoryDAOImpl(RuntimeEnvironment.getApplication()).getCategories(book.getUuid(), 0).get(0).getName();
        // The row shows 支出, then a >, then the category name.
        assertEquals("支出>" + food, ((TextView) form.findViewById(R.id.category).findViewById(R.id.textContent)).getText().toString());

        TestEnv.tap(list.findViewById(R.id.back));
        assertTrue(list.isFinishing());
    }
}
