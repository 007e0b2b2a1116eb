/*
 * Drives the add-account flow end to end under Robolectric: home screen, accounts tab, type grid,
 * bank list, new-account form, the new account's detail page and its settings. It runs once for a
 * deposit card and once for a credit card. Each screen is opened by next, which takes the intent
 * the previous screen started, builds that activity with it and records its controller in opened.
 * The end of each loop pass tears those screens down, so the next pass starts again from home.
 * fieldAfter finds a form field by the label placed right before it in the same row.
 */
package com.account.book.quanzi.personal.account.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.views.SelectMonthFirstDayDialog;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A bank picked from the bank list names the new card and is kept as its 账户类型. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountTypeListActivityTest {

    @Before
    public void noNativeLibraries() {
        // Puts SoLoader in test mode, so no native library is loaded on the JVM host.
        SoLoader.setInTestMode();
        // The debounce flag is static and shared by every test in the JVM, so it is reset before
        // each test; a leftover off state could drop the first tap.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The screens opened since the user was last on the home screen. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The next screen the activity started, opened as Android would. */
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        // Takes and removes the next started intent recorded for this activity, so each next call
        // must follow a tap that started a screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup runs create, start, resume and visible with the real intent, so the screen reads
        // its extras as Android would deliver them.
        ActivityController<T> screen = Robolectric.buildActivity(expected, intent).setup();
        // Recorded so the end of the loop pass can pause, stop and destroy it.
        opened.add(screen);
        TestEnv.idle();
        return screen.get();
    }

    /** The field right after the word that labels it. */
    private static EditText fieldAfter(View page, String word) {
        View label = TestEnv.withText(page, word);
        // Assumes the label and its field share one ViewGroup with the field directly after the
        // label; another layout fails here or on the cast below.
        ViewGroup row = (ViewGroup) label.getParent();
        // If the label is the row's last child, getChildAt returns null and so does this method.
        return (EditText) row.getChildAt(row.indexOfChild(label) + 1);
    }

    /**
     * From the app's start, 账户 → 添加账户 → 储蓄卡 → 工商银行 and 信用卡 → 招商银行: the form's name
     * is the bank, and the saved card's settings read the bank as its 账户类型.
     */
    @Test
    public void pickedBankNamesTheCardAndIsItsType() throws Exception {
        TestEnv.namedServerUser(AppStart.startServer(), "13800000481");
        Application app = RuntimeEnvironment.getApplication();
        // A user who keeps cash already (with no account the page offers the quick add instead).
        AccountEntity cash = new AccountEntity();
        cash.setUuid(UUID.randomUUID().toString());
        cash.setName("现金");
        cash.setType(1);
        new AccountDAOImpl(app).add(cash);
        // The cast fails the test if the launched activity is not the home screen.
        HomeActivity home = (HomeActivity) AppStart.launch(app);
        TestEnv.tap(home.findViewById(R.id.btn_tab_1));
        // The pager slides to the page: the frame drawn after the slide's time (the host draws none).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.view_pager).computeScroll();
        // Each bank with the word under which its form takes the amount.
        String[][] picks = {{"储蓄卡", "工商银行", "余额"}, {"信用卡", "招商银行", "信用卡额度(必填)"}};
        // Two passes, deposit card then credit card; each starts from the home screen left by the
        // previous pass's teardown.
        for (String[] pick : picks) {
            TestEnv.tap(TestEnv.withText(home.findViewById(R.id.view_pager), "添加账户"));
            AccountSelectTypeGridActivity grid = next(home, AccountSelectTypeGridActivity.class);
            TestEnv.tap(TestEnv.withText(grid.findViewById(R.id.recyclerview_asset), pick[0]));
            AccountTypeListActivity banks = next(grid, AccountTypeListActivity.class);
            // The bank list's RecyclerView id comes from the quanzigrowth R class rather than the
            // app's R.
            TestEnv.tap(TestEnv.withText(banks.findViewById(com.account.book.quanzigrowth.R.id.recyclerView), pick[1]));
            AccountCompleteActivity form = next(banks, AccountCompleteActivity.class);
            View page = form.getWindow().getDecorView();
            // The name field already holds the bank picked, before anything is typed.
            assertEquals(pick[1], fieldAfter(page, "账户名称").getText().toString());
            // The amount's label differs by card type, so it comes from the pick's third word.
            EditText amount = fieldAfter(page, pick[2]);
            amount.requestFocus();
            amount.setText("500");
            // The credit card's longer form scrolls down to 确定.
            ScrollView fields = form.findViewById(R.id.scrollview);
            // Scrolling to the content's full height overshoots, and ScrollView clamps to its
            // largest offset: content 1200 high in an 800 high view ends at 400, with 确定 on
            // screen.
            fields.scrollTo(0, fields.getChildAt(0).getHeight());
            TestEnv.idle();
            TestEnv.tap(TestEnv.withText(page, "确定"));

            // The new card's page, scrolled down to 设置, whose 设置 opens the account's settings.
            AccountDetailActivityNew detail = next(form, AccountDetailActivityNew.class);
            // A new credit card's page offers the payment reminder once (a finger turns it on, the
            // reload after does not offer it again); a deposit card's does not.
            boolean credit = pick[0].equals("信用卡");
            View remind = detail.findViewById(R.id.payment_remind_layout);
            // The reminder shows for the credit card only, so the expected value is the credit
            // flag itself.
            assertEquals(credit, remind.isShown());
            if (credit) {
                TestEnv.tap(TestEnv.withText(remind, "开启提醒"));
                // A second of looper time lets the work posted after the tap run before the
                // reminder's visibility is checked.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertFalse(remind.isShown());
            }
            // The page's ScrollView is the name view's grandparent, so this depends on that
            // nesting.
            ScrollView scroll = (ScrollView) detail.findViewById(R.id.account_name).getParent().getParent();
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
            TestEnv.idle();
            TestEnv.tap(detail.findViewById(R.id.tv_setting));
            // tv_setting opens a dialog, and its 设置 entry is what starts the settings screen.
            TestEnv.tap(TestEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设置"));
            AccountSettingActivity settings = next(detail, AccountSettingActivity.class);
            assertEquals(pick[1], ((TextView) settings.findViewById(R.id.sub_name)).getText().toString());
            // Only a card's rows: 银行卡号 and 账户类型; the days and 还款提醒 on the credit card
            // alone, whose 账单日 takes a finger.
            View rows = settings.getWindow().getDecorView();
            String[] words = {"银行卡号", "账户类型", "还款日", "账单日", "还款提醒"};
            for (int i = 0; i < words.length; i++) {
                // Rows 0 and 1 must show on every card; rows 2 to 4 only when credit is true, so
                // on the deposit card 还款日 at i = 2 must be hidden. The word is the failure
                // message.
                assertEquals(words[i], i < 2 || credit, TestEnv.withText(rows, words[i]).isShown());
            }
            if (credit) {
                View day = TestEnv.withText(rows, "账单日");
                ScrollView settingsPage = (ScrollView) settings.findViewById(R.id.account_name).getParent().getParent();
                // Scrolls by the row's distance below the scroll view's top, so the row lands at
                // the top of the visible area; onWindow then checks it.
                settingsPage.scrollTo(0, TestEnv.top(day) - TestEnv.top(settingsPage));
                TestEnv.idle();
                assertTrue(TestEnv.onWindow(day));
                TestEnv.tap(day);
                // The tap must leave the month-first-day dialog showing, not merely created.
                assertTrue(ShadowDialog.getLatestDialog() instanceof SelectMonthFirstDayDialog && ShadowDialog.getLatestDialog().isShowing());
            }
            // Back to the home screen: the screens on the way close (and hear no later pick).
            for (ActivityController<?> screen : opened) {
                // Each screen goes through the rest of its lifecycle in opening order, so none
                // still runs when the next pass taps through the same screens.
                screen.pause().stop().destroy();
            }
            // Cleared so the next pass tears down only its own screens.
            opened.clear();
        }
    }
}
