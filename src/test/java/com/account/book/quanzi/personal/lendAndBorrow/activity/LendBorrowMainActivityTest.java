/*
 * Drives the lend-and-borrow screens through Robolectric for a local or server user. Rows are
 * written straight into the database with record(), then open() builds the main screen, and taps
 * walk on to the loan, its repayment and the collection form. Each test reads its state from the
 * views it reaches, so it asserts only after TestEnv.idle() or an await has let posted work run.
 * The tap flag and the RxJava scheduler hook are static, so they are restored before, after or in
 * a finally block for the next test.
 */
package com.account.book.quanzi.personal.lendAndBorrow.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.database.daoImpl.BorrowLendsDAOImpl;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.database.model.DBBorrowLendsModel;
import com.account.book.quanzi.personal.fragment.MyAccountFragment;
import com.account.book.quanzi.personal.lendAndBorrow.LendAndBorrowConfig;
import com.account.book.quanzi.utils.permission.Permission;
import com.facebook.soloader.SoLoader;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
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

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.Collections;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Money lent out; the screen and Home show what is still to come back, open loans only. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LendBorrowMainActivityTest {

    /** Robolectric has no native libraries for Fresco's loader (as in AppStart). */
    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
        // ButterKnife takes one tap a frame through a static flag that an earlier test may leave off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** A tap on a screen that closed leaves ButterKnife's flag off for the next test. */
    @After
    public void tapsAgain() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Saves one borrow-lend row and returns it, so a repayment can pass the returned loan's uuid
     * as loan. The create time is offset by the cost in milliseconds, so rows of different amounts
     * get distinct times: a cost of 300 gives 1700000000300.
     */
    private static BorrowLendsEntity record(Application app, int type, double cost, String loan, boolean finished) {
        BorrowLendsEntity e = new BorrowLendsEntity();
        e.setUuid(UUID.randomUUID().toString());
        e.setAction(4);
        e.setType(type); // 0 the loan, 1 a repayment of it
        e.setCost(cost);
        e.setAssociateName("小王");
        e.setAssociateUuid(loan);
        e.setFinished(finished);
        e.setCreateTime(1700000000000L + (long) cost);
        DBBorrowLendsModel.create(app).saveAll(e);
        return e;
    }

    /**
     * Builds the main screen and takes it to resumed through setup(), with the status extra at 4,
     * the value the detail and loan screens below are also given.
     */
    private static LendBorrowMainActivity open(Application app) {
        return Robolectric.buildActivity(LendBorrowMainActivity.class,
                new Intent().putExtra(LendAndBorrowConfig.STATUS_KEY, 4)).setup().get();
    }

    @Test
    public void openLoansLessRepaymentsAreStillToCollect() {
        Application app = TestEnv.localUser("u22");
        // This screen is opened before any record exists, so the empty layout must show.
        LendBorrowMainActivity empty = open(app);
        TestEnv.idle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_layout).getVisibility());
        View picture = empty.findViewById(R.id.lend_borrow_empty);
        // isShown alone would pass for a picture collapsed to zero height, so the height is
        // checked too.
        assertTrue(picture.isShown() && picture.getHeight() > 0);
        // 新增借出 opens the form, confirmed by one 确定 after its fields.
        TestEnv.tap(empty.findViewById(R.id.add));
        AddActivity add = Robolectric.buildActivity(AddActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        // Counts every text in the form's view tree: 确定 must appear exactly once, neither missing
        // nor repeated.
        assertEquals(1, Collections.frequency(AppStart.texts(add.getWindow().getDecorView()), "确定"));

        // Worked total: the open loans 1000 and 500, less their repayments 300 and 500, leave 700
        // + 0 = 700; the 800 loan is finished and adds nothing.
        BorrowLendsEntity big = record(app, 0, 1000, null, false);
        record(app, 1, 300, big.getUuid(), false);
        BorrowLendsEntity paid = record(app, 0, 500, null, false);
        record(app, 1, 500, paid.getUuid(), false);
        record(app, 0, 800, null, true); // closed, not counted

        LendBorrowMainActivity screen = open(app);
        assertEquals("还应收款", ((TextView) screen.findViewById(R.id.totalCashName)).getText().toString());
        // Only the leading digits are checked, so any decimal part the screen adds after 700 still
        // passes.
        assertTrue(((TextView) screen.findViewById(R.id.totalCash)).getText().toString().startsWith("700"));
        assertEquals(View.GONE, screen.findViewById(R.id.empty_layout).getVisibility());
        // The choice of list stays above the loans: a finger on 全部 adds the settled one.
        TestEnv.idle();
        TestEnv.tap(TestEnv.withText(screen.findViewById(R.id.transfer_radio_group), "全部"));
        assertTrue(screen.findViewById(R.id.recyclerView_finish).isShown());
        // The settled 800 loan appears only in the finished list that 全部 reveals.
        assertTrue(AppStart.texts(screen.findViewById(R.id.recyclerView_finish)).contains("800"));

        // A tap on a loan's row, on its name, opens the loan.
        shadowOf(Looper.getMainLooper()).idle();
        View row = TestEnv.withText(screen.findViewById(R.id.recyclerView), "小王");
        // Climbs from the name's text view to the nearest ancestor that has a click listener,
        // which is the row itself.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(IndividualActivity.class.getName(), next.getComponent().getClassName());
        // The loan's repayment opens with 返回 on top and its details scrolling down to 收款时间.
        IndividualActivity loan = Robolectric.buildActivity(IndividualActivity.class, next).setup().get();
        TestEnv.idle();
        // A row takes the list's width (it was 24 px): a finger on the middle of its amount opens the repayment.
        RecyclerView rows = loan.findViewById(R.id.recyclerView);
        View amount = TestEnv.withText(rows, "300");
        // findContainingItemView maps the amount back to its row, so the row's width can be
        // compared with the list's.
        assertEquals(rows.getWidth(), rows.findContainingItemView(amount).getWidth());
        TestEnv.tap(amount);
        IncomeExpenseDetailActivity repaid = Robolectric.buildActivity(IncomeExpenseDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        // The scroll view sits two levels above the detail view. Scrolling by its content's full
        // height reaches the bottom, because ScrollView clamps the offset to its range.
        ScrollView page = (ScrollView) repaid.findViewById(R.id.expense_detail).getParent().getParent();
        page.scrollTo(0, page.getChildAt(0).getHeight());
        TestEnv.idle();
        for (String word : new String[]{"返回", "收款时间"}) {
            View v = TestEnv.withText(repaid.getWindow().getDecorView(), word);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // Each word must be laid out and lie wholly inside the root view vertically. The word
            // is the failure message, so a failure names which one.
            assertTrue(word, v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= v.getRootView().getHeight());
        }
        // The loan's 收款 opens the collection form: its bar (返回, 收款) and its date row on the
        // window, above the keyboard shown for the amount.
        TestEnv.tap(TestEnv.withText(rows, "收款"));
        // 收款 was tapped in the loan screen's list, so the form is built from the intent that tap
        // started.
        IncomeExpenseActivity collect = Robolectric.buildActivity(IncomeExpenseActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        View form = collect.getWindow().getDecorView();
        // The parent of the 日期 label is the date row, so the whole row is measured and not just
        // the label.
        View date = (View) TestEnv.withText(form, "日期").getParent();
        for (View v : new View[]{TestEnv.withText(form, "返回"), TestEnv.withText(form, "收款"), date}) {
            // Each view's bottom must be at or above the keyboard's top edge.
            assertTrue(TestEnv.onWindow(v) && TestEnv.top(v) + v.getHeight() <= TestEnv.top(collect.findViewById(R.id.keyboardView)));
        }
        assertEquals(2, AppStart.texts(date).size());
    }

    @Test
    public void editingALoanKeepsItsRemark() {
        Application app = TestEnv.localUser("u22");
        // record() saves the loan once and it is saved again after its remark is set, so the
        // stored row carries the remark before the edit starts.
        BorrowLendsEntity loan = record(app, 0, 1000, null, false);
        loan.setRemark("房租");
        DBBorrowLendsModel.create(app).saveAll(loan);
        LendBorrowDetailActivity detail = Robolectric.buildActivity(LendBorrowDetailActivity.class, new Intent()
                .putExtra(LendAndBorrowConfig.STATUS_KEY, 4).putExtra("EXPENSE_ID", loan.getUuid())).setup().get();
        TestEnv.tap(detail.findViewById(R.id.edit));
        AddActivity edit = Robolectric.buildActivity(AddActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        TestEnv.tap(TestEnv.withText(edit.getWindow().getDecorView(), "确定"));
        TestEnv.idle();
        // The user declines the calendar: the loan is saved without a reminder.
        edit.getFragmentManager().findFragmentByTag("permission_request").onRequestPermissionsResult(0x5151,
                Permission.CALENDAR, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Robolectric shows no permission dialog, so the denial is handed straight to the fragment
        // tagged permission_request; idling then runs what that answer posted.
        TestEnv.idle();
        assertTrue(edit.isFinishing());
        assertEquals("房租", ((BorrowLendsEntity) new BorrowLendsDAOImpl(app).queryById(loan.getUuid())).getRemark());
    }

    @Test
    public void deletingTheOnlyCollectionShowsNothingCollected() {
        Application app = TestEnv.localUser("u22");
        // Worked numbers: 1000 lent and 300 collected, so the page starts at 300 collected and
        // must fall to 0 once that single repayment is deleted.
        BorrowLendsEntity loan = record(app, 0, 1000, null, false);
        record(app, 1, 300, loan.getUuid(), false);
        ActivityController<IndividualActivity> page = Robolectric.buildActivity(IndividualActivity.class, new Intent()
                .putExtra(LendAndBorrowConfig.STATUS_KEY, 4).putExtra("EXPENSE_ID", loan.getUuid())).setup();
        TestEnv.idle();
        // The same TextView is held across pause and resume, so the last check reads what the
        // resumed page wrote into it.
        TextView collected = page.get().findViewById(R.id.balance_text);
        assertTrue(collected.getText().toString().startsWith("300"));
        TestEnv.tap(TestEnv.withText(page.get().findViewById(R.id.recyclerView), "300"));
        // The loan page is paused while the repayment screen covers it, so resume() below replays
        // the return to it.
        page.pause();
        IncomeExpenseDetailActivity repaid = Robolectric.buildActivity(IncomeExpenseDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        TestEnv.tap(repaid.findViewById(R.id.delete));
        // Delete asks for confirmation in a dialog; its commit performs the delete and finishes
        // the repayment screen.
        TestEnv.tap(ShadowDialog.getLatestDialog().findViewById(R.id.commit));
        assertTrue(repaid.isFinishing());
        page.resume();
        TestEnv.idle();
        assertTrue(collected.getText().toString(), collected.getText().toString().startsWith("0"));
    }

    @Test
    public void homeCountsALoanOnceWhenTwoRefreshesOverlap() throws Exception {
        TestEnv.serverUser(AppStart.startServer(), "13800000022");
        Application app = RuntimeEnvironment.getApplication();
        record(app, 0, 500, null, false);
        // The background work is held, so the home's first sums and the refresh run together.
        TestScheduler io = new TestScheduler();
        // Every Schedulers.io() call now returns the held TestScheduler, so no background work
        // runs until triggerActions().
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        HomeActivity home;
        try {
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            TestEnv.awaitSyncs();
            EventBus.getDefault().post(new UpdateAccountEvent());
            // Releases the first load's work and the refresh's work together, so both sums run
            // over the same data; a double count would show 1000.
            io.triggerActions();
        } finally {
            // Restores RxJava's default schedulers even when setup throws, so later tests never
            // run on the held scheduler.
            RxJavaPlugins.reset();
        }
        TextView lend = ReflectionHelpers.getField(home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyAccountFragment).findFirst().get(), "mLendBalance");
        // Waits for any text first, so the equality check never reads the empty initial value.
        TestEnv.await("lend total", () -> lend.getText().length() > 0);
        assertEquals("500", lend.getText().toString());
    }
}
