/*
 * Robolectric tests that drive an account's screens as a user would: they seed accounts and
 * entries through the DAO and DBAccountExpenseModel, then open each screen by building it from the
 * intent its caller last started. Each step checks what the screen shows or how its views are laid
 * out, comparing view tops and heights against the window or the keyboard. The first test starts
 * from the home accounts page and walks through the analysis, the page settings, the detail, its
 * settings menu, the transfer and the monthly bills. The other two open the detail page directly:
 * one searches an account's bills, the other edits a credit card's limit.
 */
package com.account.book.quanzi.personal.account.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.AccountMonthBillActivity;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.activity.SearchExpenseActivity;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;
import com.account.book.quanzi.personal.views.AccountDetailMonthView;
import com.facebook.soloader.SoLoader;
import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An account's detail screen, opened as the account list opens it, shows its name and balance. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountDetailActivityNewTest {

    /**
     * Runs before each test, so every test starts with the same native-library mode and click
     * behaviour whatever ran before it.
     */
    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode(); // no native libraries for Fresco here (as in AppStart)
        // ButterKnife keeps its debounce flag in a static field, so it is set back to true here;
        // otherwise a flag cleared by an earlier test could swallow this test's first click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void detailShowsTheAccountsNameAndBalance() throws Exception {
        // The process-wide DAO keeps the home screens of earlier tests as listeners.
        ReflectionHelpers.setStaticField(PersonalAndGroupDataDAO.class, "personalAndGroupDataDAO", null);
        // This user is tied to the server AppStart starts, so the home page loads its accounts
        // through that server.
        TestEnv.namedServerUser(AppStart.startServer(), "13800000020");
        Application app = RuntimeEnvironment.getApplication();
        // An account with an opening balance, saved as AccountCompleteActivity saves a new one.
        AccountEntity account = new AccountEntity();
        account.setUuid(UUID.randomUUID().toString());
        account.setName("工资卡");
        account.setType(1);
        account.setCounted(true);
        new AccountDAOImpl(app).add(account);
        AccountExpenseEntity opening = new AccountExpenseEntity();
        opening.setUuid(UUID.randomUUID().toString());
        opening.setAction(2);
        opening.setAccountUuid(account.getUuid());
        opening.setCost(1234.5);
        opening.setType(1);
        // The balance is set on the entity before saveAll, so the account row written together
        // with the opening entry carries 1234.5.
        account.setBalance(1234.5);
        DBAccountExpenseModel.create(app).saveAll(opening, account);
        AccountExpenseEntity second = new AccountExpenseEntity();
        second.setUuid(UUID.randomUUID().toString());
        second.setAction(2);
        second.setAccountUuid(account.getUuid());
        second.setType(1);
        // The second entry gets no cost; it is there so the month lists two rows, which the
        // monthLayout check later expects.
        DBAccountExpenseModel.create(app).saveAll(second, account);

        // The accounts page (home page 0) lists it; a tap on its row opens it with its id.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("page", 0)).setup().get();
        View[] row = new View[1];
        // The one-element array lets the lambda keep the row it found, since a lambda cannot
        // assign a local variable; the wait ends only once that row is shown with a non-zero
        // height.
        TestEnv.await("account row", () -> (row[0] = TestEnv.withText(home.findViewById(R.id.view_pager), "工资卡")) != null
                && row[0].isShown() && row[0].getHeight() > 0);
        // 资产分析: the chart, each kind's line and total, then 净资产 at the foot of the page it scrolls.
        TestEnv.tap(home.findViewById(R.id.propertyAnalyze));
        PropertyAnalyzeActivityNew analysis = Robolectric.buildActivity(PropertyAnalyzeActivityNew.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        View assets = TestEnv.withText(analysis.findViewById(R.id.property_plus_layout), "合计(总资产)");
        assertTrue(assets.getWidth() > 0 && assets.getHeight() > 0);
        // The scroll view is reached as the chart's grandparent, so this line depends on how the
        // layout nests them.
        ScrollView analysisPage = (ScrollView) analysis.findViewById(R.id.lineView).getParent().getParent();
        // Scrolling by the full child height reaches the bottom, because ScrollView.scrollTo
        // clamps to the largest offset it can scroll, so no exact figure is needed.
        analysisPage.scrollTo(0, analysisPage.getChildAt(0).getHeight());
        TestEnv.idle();
        View net = analysis.findViewById(R.id.tv_total_balance);
        // Here the net worth shows two decimals, 1234.50, while the detail page later shows the
        // same balance as 1234.5.
        assertEquals("净资产：1234.50", ((TextView) net).getText().toString());
        // The view must lie wholly inside the window: its top at or below 0 and its bottom no
        // lower than the root view's height.
        assertTrue(net.getHeight() > 0 && TestEnv.top(net) >= 0 && TestEnv.top(net) + net.getHeight() <= net.getRootView().getHeight());
        // The page's 设置: a finger on the 借入借出 switch hides that block on the page.
        TestEnv.tap(home.findViewById(R.id.setting_layout));
        AccountSetting pageSettings = Robolectric.buildActivity(AccountSetting.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        assertTrue(AppStart.texts((View) pageSettings.findViewById(R.id.showLend).getParent()).contains("借入借出"));
        TestEnv.tap(pageSettings.findViewById(R.id.showLend));
        // The home activity is still alive, so the switch's effect is checked on its page straight
        // away.
        assertEquals(View.GONE, home.findViewById(R.id.lendBorrowLayout).getVisibility());
        // The text view that matched the name may not be clickable itself, so the loop climbs its
        // ancestors until it reaches the one holding the row's click listener.
        while (!row[0].hasOnClickListeners()) {
            row[0] = (View) row[0].getParent();
        }
        row[0].performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // The check is on the started intent's component, so it confirms which screen the row
        // opens before that screen is built.
        assertEquals(AccountDetailActivityNew.class.getName(), open.getComponent().getClassName());
        AccountDetailActivityNew screen = Robolectric.buildActivity(AccountDetailActivityNew.class, open).setup().get();
        assertEquals("工资卡", ((TextView) screen.findViewById(R.id.account_name)).getText().toString());
        // Same balance as the analysis page, here written without the trailing zero: 1234.5.
        assertEquals("账户余额：1234.5", ((TextView) screen.findViewById(R.id.tv_balance)).getText().toString());
        // A deposit card's page shows none of a credit card's words; on a card's first visit 知道了
        // closes the hint.
        for (String word : new String[]{"还款日", "账单日", "关闭提醒", "开启提醒"}) {
            // Calling isShown on each result requires these words to exist in the layout; for a
            // deposit card they must be there but hidden.
            assertFalse(word, TestEnv.withText(screen.getWindow().getDecorView(), word).isShown());
        }
        View known = TestEnv.withText(screen.getWindow().getDecorView(), "知道了");
        TestEnv.tap(known);
        // The same view must no longer be shown after the tap, so the hint is gone rather than
        // covered.
        assertFalse(known.isShown());
        // The month's rows stand one under another, each as wide as the page.
        ViewGroup rows = screen.findViewById(R.id.monthLayout);
        // Two rows are expected, one for each entry saved above; each must also be as wide as the
        // list itself.
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(rows.getWidth(), rows.getChildAt(i).getWidth());
        }
        // The page scrolls down to 设置, whose menu a finger opens.
        ScrollView page = (ScrollView) screen.findViewById(R.id.account_name).getParent().getParent();
        page.scrollTo(0, page.getChildAt(0).getHeight());
        TestEnv.idle();
        TestEnv.tap(screen.findViewById(R.id.tv_setting));
        // A tap on the settings entry opens a dialog, not a new activity, so the check reads
        // Robolectric's latest dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Its 设置 opens the account's settings, which scroll down to 账户类型.
        TestEnv.tap(TestEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设置"));
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        ScrollView settingsPage = (ScrollView) settings.findViewById(R.id.account_name).getParent().getParent();
        settingsPage.scrollTo(0, settingsPage.getChildAt(0).getHeight());
        TestEnv.idle();
        View type = settings.findViewById(R.id.sub_name_layout);
        // After scrolling to the bottom, the account-type row must fit wholly inside the window.
        assertTrue(type.getHeight() > 0 && TestEnv.top(type) >= 0 && TestEnv.top(type) + type.getHeight() <= type.getRootView().getHeight());
        // 转账 opens the transfer, whose 完成, 转入账户 and 手续费 stay above the keyboard shown for
        // the amount; a finger on the fee's field types into it.
        page.scrollTo(0, 0);
        TestEnv.idle();
        TestEnv.tap(screen.findViewById(R.id.ll_transfer));
        TransferAccountActivityNew transfer = Robolectric.buildActivity(TransferAccountActivityNew.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        // The keyboard view's id comes from a different R class than the screen's other ids.
        View keys = transfer.findViewById(com.account.book.quanzigrowth.R.id.keyboardView);
        assertTrue(keys.isShown());
        EditText fee = transfer.findViewById(R.id.et_fee);
        for (View v : new View[]{transfer.findViewById(R.id.complete), transfer.findViewById(R.id.transferInLayout),
                fee, TestEnv.withText(transfer.getWindow().getDecorView(), "手续费")}) {
            // Each view must sit between the window's top and the keyboard's top, so none is
            // hidden behind the keyboard.
            assertTrue(v.getHeight() > 0 && TestEnv.top(v) >= 0 && TestEnv.top(v) + v.getHeight() <= TestEnv.top(keys));
        }
        TestEnv.tap(fee);
        TestEnv.tapKey(transfer.findViewById(R.id.keyboard), "2");
        // A key pressed on the on-screen keyboard lands in the field that was tapped last, the
        // fee.
        assertEquals("2", fee.getText().toString());
        // All its bills by month; a month opens its days, whose header sums the day's inflow.
        screen.findViewById(R.id.see_all_bill).performClick();
        AccountMonthBillActivity months = Robolectric.buildActivity(AccountMonthBillActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        // The first month view found is tapped, which opens that month's days.
        TestEnv.tap(TestEnv.find(months.getWindow().getDecorView(), v -> v instanceof AccountDetailMonthView));
        AccountMonthDetailActivity days = Robolectric.buildActivity(AccountMonthDetailActivity.class,
                shadowOf(months).getNextStartedActivity()).setup().get();
        // The day's inflow is the opening amount 1234.5, shown to two places.
        assertTrue(AppStart.texts(days.getWindow().getDecorView()).contains("流入:1234.50"));
        screen.findViewById(R.id.btnhead_leftview).performClick();
        // The header's left button closes the detail page.
        assertTrue(screen.isFinishing());
    }

    /**
     * All of an account's bills, then 搜索: an amount or a remark typed on the keyboard finds its
     * bill, a remark with an apostrophe too.
     */
    @Test
    public void accountsBillsSearchFindsWhatIsTyped() {
        // A local user with no server, so the data comes only from the local database.
        Application app = TestEnv.localUser("u20");
        AccountEntity account = new AccountEntity();
        account.setUuid(UUID.randomUUID().toString());
        account.setName("工资卡");
        account.setType(1);
        new AccountDAOImpl(app).add(account);
        // One remark holds an apostrophe, which a search query has to handle as text.
        String[] remarks = {"Tom's gift", "午饭"};
        double[] costs = {1234.5, 88};
        for (int i = 0; i < 2; i++) {
            AccountExpenseEntity entry = new AccountExpenseEntity();
            entry.setUuid(UUID.randomUUID().toString());
            entry.setAction(2);
            entry.setAccountUuid(account.getUuid());
            entry.setCost(costs[i]);
            entry.setRemark(remarks[i]);
            entry.setType(1);
            // Both entries are stamped now, so they fall in the current month.
            entry.setCreateTime(System.currentTimeMillis());
            DBAccountExpenseModel.create(app).saveAll(entry, account);
        }
        AccountDetailActivityNew screen = Robolectric.buildActivity(AccountDetailActivityNew.class,
                new Intent().putExtra("ACCOUNT_ID", account.getUuid())).setup().get();
        TestEnv.idle();
        // The first-visit hint is closed before the page is scrolled.
        TestEnv.tap(TestEnv.withText(screen.getWindow().getDecorView(), "知道了"));
        ScrollView page = (ScrollView) screen.findViewById(R.id.account_name).getParent().getParent();
        page.scrollTo(0, page.getChildAt(0).getHeight());
        TestEnv.idle();
        TestEnv.tap(TestEnv.withText(screen.getWindow().getDecorView(), "查看全部账单"));
        AccountMonthBillActivity months = Robolectric.buildActivity(AccountMonthBillActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        TestEnv.tap(months.findViewById(R.id.search));
        SearchExpenseActivity search = Robolectric.buildActivity(SearchExpenseActivity.class,
                shadowOf(months).getNextStartedActivity()).setup().get();
        EditText field = search.findViewById(R.id.searchContent);
        TestEnv.tap(field);
        // Each query should match exactly one bill: "123" is part of the amount 1234.5 but not of
        // 88, and "Tom's" matches only the first remark.
        for (String typed : new String[]{"123", "Tom's"}) {
            // The field is cleared so the second query does not add to the first.
            field.setText("");
            // Typed a key at a time, as the keyboard hands the field its keys.
            InputConnection keys = field.onCreateInputConnection(new EditorInfo());
            for (char key : typed.toCharArray()) {
                // One commit per character, so the search reacts to each change as it would to
                // real typing.
                keys.commitText(String.valueOf(key), 1);
            }
            TestEnv.idle();
            assertEquals(typed, field.getText().toString());
            TextView found = search.findViewById(R.id.tv_all_order);
            assertTrue(typed, found.isShown());
            // The query is passed as the message, so a failure names the query that failed.
            assertEquals(typed, "共1笔", found.getText().toString());
        }
    }

    /**
     * A credit card's page shows its days; its 修改余额: each amount in a row after its word; a new
     * limit moves the remaining one and 保存 keeps it.
     */
    @Test
    public void creditCardsAmountsShowWithTheirWords() {
        Application app = TestEnv.localUser("u20");
        AccountEntity card = new AccountEntity();
        card.setUuid(UUID.randomUUID().toString());
        card.setName("信用卡");
        // Type 2 with a 5000 quota makes this account a credit card.
        card.setType(2);
        card.setQuota(5000);
        new AccountDAOImpl(app).add(card);
        AccountDetailActivityNew screen = Robolectric.buildActivity(AccountDetailActivityNew.class,
                new Intent().putExtra("ACCOUNT_ID", card.getUuid())).setup().get();
        TestEnv.idle();
        // Its days show, each after its word.
        for (String word : new String[]{"还款日", "账单日"}) {
            View row = (View) TestEnv.withText(screen.getWindow().getDecorView(), word).getParent();
            // The row must hold exactly the word and its day; the card has no days set, so 每月0日
            // shows.
            assertTrue(word, row.isShown() && AppStart.texts(row).equals(Arrays.asList(word, "每月0日")));
        }
        TestEnv.tap(screen.findViewById(R.id.ll_update_balance));
        CreditBalanceActivity amounts = Robolectric.buildActivity(CreditBalanceActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        View page = amounts.getWindow().getDecorView();
        EditText[] fields = new EditText[3];
        String[] words = {"信用卡额度(必填)", "当前账款", "剩余额度"};
        for (int i = 0; i < 3; i++) {
            // Each field is the first EditText under its label's parent, which ties it to that
            // label.
            fields[i] = (EditText) TestEnv.find((View) TestEnv.withText(page, words[i]).getParent(), v -> v instanceof EditText);
            // From the second field on, each field's top must be at or below the bottom of the
            // field before it, so they stack vertically.
            assertTrue(words[i], fields[i].isShown() && (i == 0 || TestEnv.top(fields[i]) >= TestEnv.top(fields[i - 1]) + fields[i - 1].getHeight()));
        }
        // The limit field takes focus first, as a finger would give it, before its text changes.
        fields[0].requestFocus();
        fields[0].setText("6000");
        TestEnv.idle();
        // With nothing owed on the new card, the remaining limit follows the new limit: 6000 − 0 =
        // 6000.
        assertEquals("6000", fields[2].getText().toString());
        TestEnv.tap(TestEnv.withText(page, "保存"));
        assertTrue(amounts.isFinishing());
        // The limit is read back from the database, which proves 保存 stored it rather than only
        // closing the screen.
        assertEquals(6000, ((AccountEntity) new AccountDAOImpl(app).queryById(card.getUuid())).getQuota(), 1e-9);
    }
}
