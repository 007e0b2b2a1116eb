/*
 * Records bills in two ways. One is through RecordPresenter, wired to the real DAOs and to a proxy
 * view whose getters read a map the test fills; the other is through BookRecordActivity and its
 * currency screens, driven by taps. Presenter tests fill form, call buildExpense, then read the
 * stored expense, account entry and balance back from the database. Screen tests build each next
 * activity from the intent the previous one started, and hand results back with receiveResult
 * where a screen was opened for one. Keyboard keys with no tap helper are released through the
 * keyboard's listener, which is fetched by reflection.
 */
package com.account.book.quanzi.personal.record;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.activity.AddCurrencyActivity;
import com.account.book.quanzi.personal.activity.Currency;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.activity.CurrencyVM;
import com.account.book.quanzi.personal.activity.RateActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.views.SelectMemberDialog;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.views.AutoAdjustSizeKeyBoardEditText;

import com.facebook.soloader.SoLoader;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording an expense through the record screen's presenter, then editing it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecordPresenterTest {

    /** The form as the record screen holds it: each getX returns what setX or the test put in. */
    private final Map<String, Object> form = new HashMap<>();
    /**
     * Every call on the view goes through this handler. A set method stores its argument under the
     * name after the three-letter prefix, and a get method reads it back, so setNormalCost(30.0)
     * and getNormalCost() share the key NormalCost.
     */
    private final IRecordView view = (IRecordView) Proxy.newProxyInstance(IRecordView.class.getClassLoader(),
            new Class[]{IRecordView.class}, (proxy, m, args) -> {
                if (m.getDeclaringClass() == Object.class) {
                    // Object's own methods are answered directly: equals by identity, hashCode as
                    // 0 and toString as form.
                    return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? 0 : "form";
                }
                String key = m.getName().substring(3);
                if (m.getName().startsWith("set")) {
                    form.put(key, args[0]);
                    return null;
                }
                Object v = form.get(key);
                Class<?> t = m.getReturnType();
                // A stored value, or a null for an object return type, is returned unchanged.
                if (v != null || !t.isPrimitive()) {
                    return v;
                }
                // A primitive getter with nothing stored gets a zero of its type; any other
                // primitive type gets false, which fits boolean getters.
                return t == int.class ? (Object) 0 : t == double.class ? (Object) 0.0 : t == long.class ? (Object) 0L : false;
            });

    @Before
    public void tapsTakeEffect() {
        // ButterKnife takes one tap a frame through a static flag that an earlier test may leave off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void expenseIsStoredWithItsAccountAndAnEditMovesTheBalance() {
        Application app = TestEnv.freshApp();
        LoginInfoDAO.LoginInfo info = new LoginInfoDAO.LoginInfo();
        info.id = "u1";
        info.name = "小明";
        new LoginInfoDAO(app).writeLoginInfo(info);
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        CategoryDAOImpl categories = new CategoryDAOImpl(app);
        CategoryEntity food = categories.getCategories(book.getUuid(), 0).get(0);
        AccountDAOImpl accounts = new AccountDAOImpl(app);
        AccountEntity cash = new AccountEntity();
        cash.setUuid(UUID.randomUUID().toString());
        cash.setName("现金");
        accounts.add(cash);

        // The presenter works on the fresh app's real DAOs and preferences, so whatever it stores
        // can be read back directly.
        RecordPresenter presenter = new RecordPresenter(app, view, info, new BookDAOImpl(app), accounts,
                new ExpenseDAOImpl(app), new AccountExpenseDAOImpl(app), new MemberDAOImpl(app), categories,
                app.getSharedPreferences("app_preference", 0));
        presenter.setBookUuid(book.getUuid());
        // No expense uuid is set yet, so the buildExpense call below creates a new record, as its
        // fresh uuid shows.
        presenter.initRecord(0, null);
        form.put("Type", 0);
        form.put("Category", food);
        form.put("NormalCost", 30.0);
        form.put("Account", cash);
        form.put("RecordRemark", "午饭");
        form.put("RecordData", 1700000000000L);
        // buildExpense reads the form through the proxy's getters, stores the expense and returns
        // it.
        String uuid = presenter.buildExpense(0, null).getUuid();

        ExpenseEntity stored = (ExpenseEntity) new ExpenseDAOImpl(app).queryById(uuid);
        assertEquals(30.0, stored.getCost(), 0);
        assertEquals(food.getName(), stored.getCategoryName());
        assertEquals("小明", stored.getCreatorName());
        assertEquals(cash.getUuid(), stored.getAccountUuid());
        // An expense created locally is stored with sync state 0.
        assertEquals(0, stored.getSyncState());
        assertEquals(30.0, new AccountExpenseDAOImpl(app).getAccountExpense(uuid).getCost(), 0);
        // Worked numbers: a 30 expense on a new cash account leaves its balance at 0 − 30 = −30.
        assertEquals(-30.0, ((AccountEntity) accounts.queryById(cash.getUuid())).getBalance(), 0);
        // The type just used is remembered per book under EXPENSE_TYPE plus the book's uuid; the
        // default of -1 would show that nothing was stored.
        assertEquals(0, app.getSharedPreferences("app_preference", 0).getInt("EXPENSE_TYPE" + book.getUuid(), -1));

        // Editing the same record into an income of 50 replaces its effect on the account.
        presenter.setExpenseUuid(uuid);
        // With the uuid set, initRecord and buildExpense act on the existing record, as the
        // unchanged uuid below confirms.
        presenter.initRecord(0, null);
        form.put("Type", 1);
        form.put("NormalCost", 50.0);
        assertEquals(uuid, presenter.buildExpense(0, null).getUuid());
        assertEquals(50.0, ((ExpenseEntity) new ExpenseDAOImpl(app).queryById(uuid)).getCost(), 0);
        // Worked numbers: the old −30 is undone back to 0, then the income adds 50, so the balance
        // is 50 and not 20.
        assertEquals(50.0, ((AccountEntity) accounts.queryById(cash.getUuid())).getBalance(), 0);
    }

    /**
     * From the app's start: each tab of the home's bar shows its icon and word and takes a finger
     * (账户, 发现, back to 记账); the centre icon opens the record screen, where 交通, 1 2 and 完成
     * by finger store an expense of 12. Elsewhere the centre's 记一笔 records too.
     */
    @Test
    public void tabsTakeAFingerAndAnExpenseIsRecordedByFinger() throws Exception {
        SoLoader.setInTestMode();
        // The server class lives in the test package server and is named in full here.
        server.AppServer server = AppStart.startServer();
        TestEnv.namedServerUser(server, "13800000077");
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        HomeActivity home = (HomeActivity) AppStart.launch(app);
        ViewPager pager = home.findViewById(R.id.view_pager);
        // Each triple holds a tab's button id, the icon that must be laid out, and the pager index
        // the tab selects; the last, btn_tab_2, returns to index 1.
        int[][] tabs = {{R.id.btn_tab_1, R.id.iv_tab_1, 0}, {R.id.btn_tab_3, R.id.iv_tab_3, 2}, {R.id.btn_tab_2, R.id.iv_tab_nor_2, 1}};
        for (int[] tab : tabs) {
            TestEnv.tap(home.findViewById(tab[0]));
            assertEquals(tab[2], pager.getCurrentItem());
            assertTrue(home.findViewById(tab[1]).getHeight() > 0);
        }
        // The centre icon opens the record screen, and its intent is kept to build that screen
        // below.
        TestEnv.tap(home.findViewById(R.id.iv_tab_2));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BookRecordActivity.class.getName(), open.getComponent().getClassName());
        TestEnv.tap(home.findViewById(R.id.btn_tab_1));
        assertTrue(TestEnv.withText(home.findViewById(R.id.ll_tab_2), "记一笔").isShown());
        TestEnv.tap(home.findViewById(R.id.ll_tab_2));
        // From another tab the centre shows 记一笔, and a tap on its layout also opens the record
        // screen.
        assertEquals(BookRecordActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // With an account and no bill yet, the record screen tips where the account is chosen.
        AccountEntity cash = new AccountEntity();
        cash.setUuid(UUID.randomUUID().toString());
        cash.setName("现金");
        // The account is added before the record screen is built, so the screen starts with one
        // account and no bill.
        new AccountDAOImpl(app).add(cash);
        BookRecordActivity record = Robolectric.buildActivity(BookRecordActivity.class, open).setup().get();
        TestEnv.idle();
        // The account's mark shows (no account chosen: its art); the photo shortcut waits for a photo.
        assertTrue(record.findViewById(R.id.account_image).getHeight() > 0);
        assertFalse(record.findViewById(R.id.ll_pic_pop).isShown());
        // The tip shows its words and covers none of the first row's category names.
        View tip = record.findViewById(R.id.tips_drawable);
        assertEquals("账户在这里", ((TextView) tip).getText().toString());
        Rect tipAt = new Rect();
        // getGlobalVisibleRect returns true only when part of the tip is visible, and fills in
        // those visible bounds.
        assertTrue(tip.getGlobalVisibleRect(tipAt));
        ViewGroup categories = record.findViewById(R.id.gridView);
        // The first five children are taken as the first row of category names.
        for (int i = 0; i < 5; i++) {
            Rect nameAt = new Rect();
            assertTrue(categories.getChildAt(i).findViewById(R.id.category_name).getGlobalVisibleRect(nameAt));
            assertFalse(Rect.intersects(tipAt, nameAt));
        }
        TestEnv.tap(TestEnv.withText(record.findViewById(R.id.gridView), "交通"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the grid takes the tap after its tap timeout
        assertEquals("交通", ((TextView) record.findViewById(R.id.categoryText)).getText().toString());
        KeyboardView keys = record.findViewById(R.id.keyboardRate);
        // Keys 1 then 2 type the amount 12, which the stored bill must carry.
        TestEnv.tapKey(keys, "1");
        TestEnv.tapKey(keys, "2");
        TestEnv.tap(record.findViewById(R.id.complete));
        // Saving finishes asynchronously, so the test waits for the screen to finish and then for
        // the syncs.
        TestEnv.await("saved", record::isFinishing);
        TestEnv.awaitSyncs();
        // The bill was saved to the book whose id the preferences hold under BOOK_ID; the first
        // expense on that book's first page is the new bill.
        BookEntity book = new DataDAO(app).getBookById(app.getSharedPreferences("app_preference", 0).getString("BOOK_ID", ""));
        ExpenseEntity bill = new ExpenseDAOImpl(app).queryExpensesPageByBook(book.getUuid(), 0).get(0);
        assertEquals(12.0, bill.getCost(), 0);
        assertEquals("交通", bill.getCategoryName());
    }

    /** The record screen keeps no bill without an amount or of 0, and says so. */
    @Test
    public void billWithoutAnAmountIsRefused() {
        SoLoader.setInTestMode();
        Application app = TestEnv.localUser("u3");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        BookRecordActivity record = Robolectric.buildActivity(BookRecordActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        // The amount field opens the keyboard, which lies on the screen below the record content.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of main-looper time lets delayed posted work run before the keyboard is
        // measured.
        View keyboard = record.findViewById(R.id.keyboardRateView);
        int[] at = new int[2];
        keyboard.getLocationInWindow(at);
        assertTrue(record.findViewById(R.id.cost) instanceof AutoAdjustSizeKeyBoardEditText);
        // The keyboard must be laid out and end within the root view's height.
        assertTrue(keyboard.isShown() && keyboard.getHeight() > 0 && at[1] + keyboard.getHeight() <= keyboard.getRootView().getHeight());
        // The remark's place says what it is for before a remark is set.
        assertEquals("备注", ((TextView) record.findViewById(R.id.add_remark)).getText().toString());
        // With no amount typed, done must be refused with a toast.
        record.findViewById(R.id.complete).performClick();
        assertEquals("请正确输入金额", ShadowToast.getTextOfLatestToast());
        // Key code 0 is then released through the listener fetched by reflection, and the amount
        // must still be refused after it.
        KeyboardView keys = record.findViewById(R.id.keyboardRate);
        ((KeyboardView.OnKeyboardActionListener) ReflectionHelpers.callInstanceMethod(keys, "getOnKeyboardActionListener")).onRelease(0);
        // Clears the first toast, so the next check reads the toast from the second tap.
        ShadowToast.reset();
        record.findViewById(R.id.complete).performClick();
        assertEquals("请正确输入金额", ShadowToast.getTextOfLatestToast());
        assertFalse(record.isFinishing());
        // No expense reached the book's first page.
        assertEquals(0, new ExpenseDAOImpl(app).queryExpensesPageByBook(book.getUuid(), 0).size());
    }

    /**
     * With two members the record screen's transfer shows who pays and who receives above the
     * keyboard; a tap on the receiver opens the member choice.
     */
    @Test
    public void transferShowsBothMembersAboveTheKeyboard() {
        SoLoader.setInTestMode();
        Application app = TestEnv.localUser("u5");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        MemberEntity friend = new MemberEntity();
        friend.setUserId("u6");
        friend.setName("小红");
        friend.setBookUuid(book.getUuid());
        // A second member in the book gives the transfer both a payer and a receiver.
        new MemberDAOImpl(app).addMember(friend);
        BookRecordActivity record = Robolectric.buildActivity(BookRecordActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestEnv.tap(TestEnv.withText(record.findViewById(R.id.transfer_radio_group), "转账"));
        // Each transfer row must end at or above the keyboard's top.
        int keyboardTop = TestEnv.top(record.findViewById(R.id.keyboardRateView));
        for (int id : new int[] {R.id.transferOut, R.id.transferIn, R.id.transferCost}) {
            View v = record.findViewById(id);
            assertTrue(v.isShown() && v.getHeight() > 0 && TestEnv.top(v) + v.getHeight() <= keyboardTop);
        }
        assertTrue(TestEnv.withText(record.findViewById(R.id.transfer), "转入").isShown());
        TestEnv.tap(record.findViewById(R.id.transferIn));
        // The receiver opens a SelectMemberDialog, which must be showing right away.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SelectMemberDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The keyboard's currency key opens the currency list; a chosen currency comes back to the amount. */
    @Test
    public void chosenCurrencyReturnsToTheRecordScreen() {
        SoLoader.setInTestMode();
        Application app = TestEnv.localUser("u4");
        BookEntity book = new DataDAO(app).addBook("旅行账本", 1);
        BookRecordActivity record = Robolectric.buildActivity(BookRecordActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        // The currency key is reached by releasing code 16 through the keyboard's listener,
        // fetched by reflection; the list it starts is opened for a result.
        KeyboardView keys = record.findViewById(R.id.keyboardRate);
        ((KeyboardView.OnKeyboardActionListener) ReflectionHelpers.callInstanceMethod(keys, "getOnKeyboardActionListener")).onRelease(16);
        Intent open = shadowOf(record).getNextStartedActivityForResult().intent;
        RateActivity rates = Robolectric.buildActivity(RateActivity.class, open).setup().get();
        ListView list = rates.findViewById(R.id.listview);
        // The chosen currency's row shows its mark.
        View mark = TestEnv.find(list, v -> v.getId() == R.id.iv_select && v.isShown());
        // Only a shown iv_select counts, so this finds the chosen row's mark and not a hidden one.
        assertTrue(mark != null && mark.getHeight() > 0);
        int usd = 0;
        // Finds USD's position by walking the adapter's items; the loop relies on USD being
        // listed.
        while (!"USD".equals(((Currency) list.getAdapter().getItem(usd)).getCode())) {
            usd++;
        }
        // A fresh view for the USD position is built for the click, so the row need not be on
        // screen.
        list.performItemClick(list.getAdapter().getView(usd, null, list), usd, 0);
        assertTrue(rates.isFinishing());
        // Robolectric does not deliver results on its own, so RateActivity's result code and
        // intent are handed back to the record screen.
        shadowOf(record).receiveResult(open, shadowOf(rates).getResultCode(), shadowOf(rates).getResultIntent());
        // The amount now shows the dollar sign in front of a value of 0.
        assertEquals("$0", ((TextView) record.findViewById(R.id.cost)).getText().toString());
    }

    /** The record screen's currency list (the asset, then the server's rates): dollars are stored in yuan. */
    @Test
    public void dollarExpenseIsStoredInYuanAtTheFetchedRate() throws Exception {
        AppStart.startServer();
        Application app = TestEnv.localUser("u2");
        LoginInfoDAO.LoginInfo info = new LoginInfoDAO(app).getLoginInfo();
        BookEntity book = new DataDAO(app).addBook("旅行账本", 1);
        CurrencyVM currencies = new CurrencyVM(app, book.getUuid());
        currencies.loadCurrencies(null);
        currencies.fetchRates();
        // Rates are fetched asynchronously, and the test treats the saved currency_list.json file
        // as the sign that they are stored.
        TestEnv.await("rates saved", () -> new File(app.getFilesDir(), "currency_list.json").exists());

        CategoryDAOImpl categories = new CategoryDAOImpl(app);
        RecordPresenter presenter = new RecordPresenter(app, view, info, new BookDAOImpl(app), new AccountDAOImpl(app),
                new ExpenseDAOImpl(app), new AccountExpenseDAOImpl(app), new MemberDAOImpl(app), categories,
                app.getSharedPreferences("app_preference", 0));
        presenter.setBookUuid(book.getUuid());
        presenter.initRecord(0, null);
        form.put("Type", 0);
        form.put("Category", categories.getCategories(book.getUuid(), 0).get(0));
        form.put("NormalCost", 100.0);
        form.put("RecordData", 1700000000000L);
        // An amount of 100 is recorded in USD, and buildExpense converts it with the fetched rate.
        String uuid = presenter.buildExpense(0, CurrencyUtil.getCurrency("USD")).getUuid();

        ExpenseEntity stored = (ExpenseEntity) new ExpenseDAOImpl(app).queryById(uuid);
        assertEquals("USD", stored.getCurrencyType());
        assertEquals(100.0, stored.getCurrencyCost(), 0);
        // Worked numbers: the 100 dollars stay as the currency cost, and the cost in yuan is
        // 710.23, which is 100 at a rate of 7.1023, within 0.001.
        assertEquals(710.23, stored.getCost(), 0.001);
    }

    /**
     * The keyboard's currency key, then 添加货币: a currency of the full list is added, the search
     * list showing only while searching.
     */
    @Test
    public void currencyIsAddedFromTheFullList() throws Exception {
        SoLoader.setInTestMode();
        AppStart.startServer();
        Application app = TestEnv.localUser("u343");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        BookRecordActivity record = Robolectric.buildActivity(BookRecordActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        // The same code 16 opens the currency list for a result.
        KeyboardView keys = record.findViewById(R.id.keyboardRate);
        ((KeyboardView.OnKeyboardActionListener) ReflectionHelpers.callInstanceMethod(keys, "getOnKeyboardActionListener")).onRelease(16);
        RateActivity rates = Robolectric.buildActivity(RateActivity.class,
                shadowOf(record).getNextStartedActivityForResult().intent).setup().get();
        // The list's setting button opens the add-currency screen, also for a result.
        rates.findViewById(R.id.setting).performClick();
        AddCurrencyActivity add = Robolectric.buildActivity(AddCurrencyActivity.class,
                shadowOf(rates).getNextStartedActivityForResult().intent).setup().get();
        View searchList = add.findViewById(R.id.lv_search);
        // The search list stays hidden until a search starts.
        assertFalse(searchList.isShown());
        add.findViewById(R.id.iv_search).performClick();
        ((EditText) add.findViewById(R.id.et_search)).setText("EUR");
        // Idling lets the text change run the search before its results are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(searchList.isShown() && TestEnv.find(searchList, v -> v instanceof TextView
                && ((TextView) v).getText().toString().contains("欧元")) != null);
        // The cancel button's id comes from the quanzigrowth R class, not from the app's own.
        add.findViewById(com.account.book.quanzigrowth.R.id.tv_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(searchList.isShown());

        ListView all = add.findViewById(R.id.listview);
        View pound = TestEnv.find(all, v -> v instanceof TextView && ((TextView) v).getText().toString().contains("GBP"));
        // getPositionForView turns the GBP text view into its adapter position for the click.
        all.performItemClick(pound, all.getPositionForView(pound), 0);
        assertTrue(add.isFinishing());
        // The chosen code goes back to the currency list in the result's code extra.
        assertEquals("GBP", shadowOf(add).getResultIntent().getStringExtra("code"));
    }
}
