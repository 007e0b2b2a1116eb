/*
 * Drives the personal home screen and its book and account pages with Robolectric against the
 * in-process AppServer. Books, bills and accounts are set up through the local DAOs or the server.
 * HomeActivity is then built, and taps, touches, scrolls and typed text reach the screens as a
 * finger would. Each following screen is built from the intent the last one started, found by
 * started(). The app_preference shared preferences hold the current book id and the book order,
 * and the tests read them to confirm a switch. The process-wide PersonalAndGroupDataDAO is cleared
 * before each test. The io scheduler is swapped only inside a try whose finally resets it.
 */
package com.account.book.quanzi.home;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.account.QuickAddAccountActivity;
import com.account.book.quanzi.activity.CreateBookActivity;
import com.account.book.quanzi.activity.CreateBookNextActivity;
import com.account.book.quanzi.activity.StatisticsActivity;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.group.api.GroupDetailRequest;
import com.account.book.quanzi.group.api.ProfileCreateRequest;
import com.account.book.quanzi.group.activity.MembersActivity;
import com.account.book.quanzi.personal.account.activity.AccountCompleteActivity;
import com.account.book.quanzi.personal.account.activity.AccountDetailActivityNew;
import com.account.book.quanzi.personal.account.activity.AccountSelectTypeGridActivity;
import com.account.book.quanzi.personal.activity.AccountManagerActivity;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.api.PersonalAccountsRequest;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;
import com.account.book.quanzi.personal.homepage.activity.ProfileActivityNew;

import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import server.AppServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bookkeeping tab shows the current book; creating or switching a book changes it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeFragmentBooksTest {

    @Before
    public void noNativeLibraries() {
        // Native loading is put in test mode at the start of each test.
        SoLoader.setInTestMode();
        // The process-wide DAO keeps the home screens of earlier tests as listeners.
        ReflectionHelpers.setStaticField(PersonalAndGroupDataDAO.class, "personalAndGroupDataDAO", null);
    }

    @Test
    public void savedBookShowsThenANewBookAndASwitchReplaceIt() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.serverUser(server, "13800000006");
        Application app = RuntimeEnvironment.getApplication();
        DataDAO data = new DataDAO(app);
        BookEntity daily = data.addBook("日常账本", 1);
        BookEntity other = data.addBook("装修账本", 1);
        // The stored BOOK_ID picks the book the home opens on: here the second one added, not the
        // first.
        app.getSharedPreferences("app_preference", 0).edit().putString("BOOK_ID", other.getUuid()).commit();

        ExpenseEntity bill = new ExpenseEntity();
        bill.setUuid(UUID.randomUUID().toString());
        bill.setBookUuid(other.getUuid());
        // A bill of 18 in that book, remarked 油漆 and created now.
        bill.setCost(18);
        bill.setRemark("油漆");
        bill.setCreateTime(System.currentTimeMillis());
        // update() on an entity with a new uuid is what stores the bill here.
        new ExpenseDAOImpl(app).update(bill);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestEnv.await("home", () -> "装修账本".equals(TestEnv.shownBook(home)));
        // The book's bill shows in its list, above the footer.
        TestEnv.await("bill row", () -> {
            View row = TestEnv.withText(home.findViewById(R.id.expense_list), "油漆");
            return row != null && row.isShown() && row.getHeight() > 0;
        });
        // The user scrolls the bill to the list's top and taps it: its detail opens and shows it.
        ListView bills = home.findViewById(R.id.expense_list);
        // getHeaderViewsCount() is the first position after the headers, so the bill's row scrolls
        // to the top.
        bills.setSelection(bills.getHeaderViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        int[] xy = new int[2];
        // The row's window position is where the finger goes down.
        TestEnv.withText(bills, "油漆").getLocationInWindow(xy);
        View window = home.getWindow().getDecorView();
        // Down, then up 10 ms later, 1 pixel inside the row's top-left corner. Both go through the
        // decor view, so the list itself judges the touch a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xy[0] + 1, xy[1] + 1, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, xy[0] + 1, xy[1] + 1, 0));
        // A full second of looper time runs the click the list posts after the touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ExpenseDetailActivity.class.getName(), open.getComponent().getClassName());
        ExpenseDetailActivity detail = Robolectric.buildActivity(ExpenseDetailActivity.class, open).setup().get();
        // The detail's window shows the bill's remark.
        assertTrue(AppStart.texts(detail.getWindow().getDecorView()).contains("油漆"));

        // The home opens on this page; the pages leave the tab bar its place on screen.
        ViewPager pager = home.findViewById(R.id.view_pager);
        View accountTab = home.findViewById(R.id.btn_tab_1);
        int[] at = new int[2];
        accountTab.getLocationInWindow(at);
        // The home starts on page 1, the book page.
        assertEquals(1, pager.getCurrentItem());
        // The tab is laid out, and its bottom lies within the root view's height.
        assertTrue(accountTab.getHeight() > 0 && at[1] + accountTab.getHeight() <= pager.getRootView().getHeight());
        accountTab.performClick();
        // Tab 1 shows page 0, and tab 2 brings back page 1.
        assertEquals(0, pager.getCurrentItem());
        TestEnv.idle();
        home.findViewById(R.id.btn_tab_2).performClick();
        assertEquals(1, pager.getCurrentItem());

        // An empty name is refused.
        CreateBookNextActivity create = Robolectric.buildActivity(CreateBookNextActivity.class,
                new Intent().putExtra("data_id", CreateBookNextActivity.TYPE_PERSONAL)).setup().get();
        // With the name field empty, the create button only shows a toast.
        create.findViewById(R.id.tv_create).performClick();
        assertEquals("请输入账本名称", ShadowToast.getTextOfLatestToast());
        // No book was added; there are still the two from the start.
        assertEquals(2, data.getBookCount());

        ((EditText) create.findViewById(R.id.name)).setText("旅行账本");
        create.findViewById(R.id.tv_create).performClick();
        // The home follows to the new book.
        TestEnv.await("new book shown", () -> "旅行账本".equals(TestEnv.shownBook(home)));
        assertEquals(3, data.getBookCount());
        // The new book's id is now the stored BOOK_ID.
        String newId = app.getSharedPreferences("app_preference", 0).getString("BOOK_ID", null);
        assertEquals("旅行账本", data.getBookById(newId).getName());
        // A new personal book has exactly one member.
        assertEquals(1, data.getMemberCount(newId));
        // book_order is a comma-separated list of ids, and the new book heads it.
        assertEquals(newId, app.getSharedPreferences("app_preference", 0).getString("book_order", "").split(",")[0]);

        // 我的账本 (a tap on the book's name): its title on top, the books' rows in the list below; a row's tap switches.
        home.findViewById(R.id.book_name_layout).performClick();
        // Built from the intent the click started, skipping any intent without a component.
        AccountManagerActivity books = Robolectric.buildActivity(AccountManagerActivity.class,
                started(AccountManagerActivity.class)).setup().get();
        // A second of looper time loads the book rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView title = books.findViewById(R.id.tv_title);
        View list = books.findViewById(R.id.recyclerView);
        // The row is the book_name text reading 日常账本.
        View row = TestEnv.find(list, v -> v.getId() == R.id.book_name && "日常账本".equals(((TextView) v).getText().toString()));
        // The count in full-width brackets covers all three books.
        assertEquals("我的账本（3）", title.getText().toString());
        // The title ends above the list's top, and the row lies inside the list's height.
        assertTrue(TestEnv.top(title) + title.getHeight() <= TestEnv.top(list) && TestEnv.top(row) + row.getHeight() <= TestEnv.top(list) + list.getHeight());
        ((View) row.getParent()).performClick();
        TestEnv.await("switch", () -> "日常账本".equals(TestEnv.shownBook(home)));
        // The switch is stored as the current book.
        assertEquals(daily.getUuid(), app.getSharedPreferences("app_preference", 0).getString("BOOK_ID", null));
    }

    /** The next intent the app started for that screen; those for others (e.g. permission requests) are skipped. */
    private static Intent started(Class<?> screen) {
        // Repeats getNextStartedActivity until an intent names this screen's class. Intents with
        // no component, and those for other screens, are dropped on the way.
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next.getComponent() == null || !screen.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** The 账户 page: the summary and one line an account scroll as one page, down to the last account. */
    @Test
    public void accountsPageReachesEveryAccount() throws Exception {
        TestEnv.serverUser(AppStart.startServer(), "13800000034");
        // Six accounts of type 1 are stored locally; a ends as the last one, 存折.
        AccountDAOImpl accounts = new AccountDAOImpl(RuntimeEnvironment.getApplication());
        String[] names = {"现金", "银行卡", "支付宝", "微信", "饭卡", "存折"};
        AccountEntity a = null;
        for (String name : names) {
            a = new AccountEntity();
            a.setUuid(UUID.randomUUID().toString());
            a.setName(name);
            a.setType(1);
            accounts.add(a);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tab 1 shows the accounts page.
        home.findViewById(R.id.btn_tab_1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Scrolled to the end as a finger would: the page, then the list.
        ScrollView page = home.findViewById(R.id.scrollview);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // The outer page goes to its bottom first, then the list to its last position, 5.
        page.fullScroll(View.FOCUS_DOWN);
        list.scrollToPosition(names.length - 1);
        TestEnv.idle();
        // Goes from the text view to the list's item view that contains it.
        View row = list.findContainingItemView(TestEnv.withText(list, "存折"));
        // The row is at most 64 pixels high and lies inside the page's visible bounds.
        assertTrue(row.getHeight() <= 64 && TestEnv.top(row) >= TestEnv.top(page) && TestEnv.top(row) + row.getHeight() <= TestEnv.top(page) + page.getHeight());
        row.performClick();
        // The detail's intent carries the uuid of 存折, the last account added.
        assertEquals(a.getUuid(), started(AccountDetailActivityNew.class).getStringExtra("ACCOUNT_ID"));

        // The + popup shows only the entries the page wires; 添加账户 goes by the type grid to the new account form.
        home.findViewById(R.id.create_image).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup holds exactly these four entries, in this order.
        assertEquals(Arrays.asList("添加账户", "搜索账单", "设置快捷入口", "转账"), AppStart.texts(popup));
        TestEnv.withText(popup, "添加账户").performClick();
        AccountSelectTypeGridActivity grid = Robolectric.buildActivity(AccountSelectTypeGridActivity.class,
                started(AccountSelectTypeGridActivity.class)).setup().get();
        TestEnv.idle();
        // 现金 in the asset grid leads on to the new account form.
        TestEnv.tap(TestEnv.withText(grid.findViewById(R.id.recyclerview_asset), "现金"));
        AccountCompleteActivity form = Robolectric.buildActivity(AccountCompleteActivity.class,
                started(AccountCompleteActivity.class)).setup().get();
        TestEnv.idle();
        // Typed where the words say: the name under 账户名称, the balance under 余额.
        View fields = form.getWindow().getDecorView();
        // The fields are found by their labels, not by id.
        type(fieldAfter(fields, "账户名称"), "零钱包");
        type(fieldAfter(fields, "余额"), "88");
        TestEnv.idle();
        form.findViewById(R.id.commit).performClick();
        TestEnv.idle();
        AccountEntity saved = null;
        // The last account named 零钱包 is kept, and it must hold the typed balance.
        for (AccountEntity account : accounts.getAccountByStatus()) {
            saved = "零钱包".equals(account.getName()) ? account : saved;
        }
        assertEquals(88, saved.getBalance(), 1e-9);
    }

    /** The 账户 page with no account: 添加账户 opens the quick add, which keeps each balance with the row it is typed under. */
    @Test
    public void quickAddKeepsEachBalanceWithItsRow() throws Exception {
        TestEnv.serverUser(AppStart.startServer(), "13800000382");
        // Built with page 0, the page whose add_account_empty is tapped next.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("page", 0)).setup().get();
        TestEnv.idle();
        TestEnv.tap(home.findViewById(R.id.add_account_empty));
        QuickAddAccountActivity quick = Robolectric.buildActivity(QuickAddAccountActivity.class,
                started(QuickAddAccountActivity.class)).setup().get();
        View page = quick.getWindow().getDecorView();
        // 100 under 现金 and 50 under 支付宝, whose row a tap then leaves out.
        type(fieldAfter(page, "现金"), "100");
        type(fieldAfter(page, "支付宝"), "50");
        ((View) TestEnv.withText(page, "支付宝").getParent()).performClick();
        TestEnv.withText(page, "完成").performClick();
        TestEnv.idle();
        List<String> local = new ArrayList<>();
        for (AccountEntity account : new AccountDAOImpl(RuntimeEnvironment.getApplication()).getAccountByStatus()) {
            local.add(account.getName() + " " + account.getBalance());
        }
        // Only 现金 with 100 and 微信 with 0 are saved, in the order getAccountByStatus gives. The 50
        // went out with 支付宝's row, and 微信, with nothing typed under it, keeps 0.
        assertEquals(Arrays.asList("现金 100.0", "微信 0.0"), local);
        // Synced as it is saved: the server has both.
        List<String> served = new ArrayList<>();
        // The server's accounts, fetched by request.
        for (AccountEntity account : TestEnv.send(new PersonalAccountsRequest()).getData().getAccounts()) {
            served.add(account.getName());
        }
        // sort(null) uses String's natural order by UTF-16 code units, which puts 微信 before 现金.
        // The check therefore does not rest on the server's order.
        served.sort(null);
        assertEquals(Arrays.asList("微信", "现金"), served);
    }

    /** The field after the words that label it (the label's next view, or its row's). */
    private static EditText fieldAfter(View root, String words) {
        View label = TestEnv.withText(root, words);
        assertTrue(words, label.isShown());
        ViewGroup parent = (ViewGroup) label.getParent();
        // While the label is its parent's last child, it has no next view, so the search climbs a
        // level and looks beside the parent. For example, a label that is last in its own row
        // resolves to the view after that row.
        while (parent.indexOfChild(label) == parent.getChildCount() - 1) {
            label = parent;
            parent = (ViewGroup) parent.getParent();
        }
        // The next sibling must be an EditText, or the cast throws.
        return (EditText) parent.getChildAt(parent.indexOfChild(label) + 1);
    }

    /** Focuses the field as a finger does and types the text. */
    private static void type(EditText field, String text) {
        assertTrue(field.isShown());
        // Focus comes first, as a touch would give it, then the text.
        field.requestFocus();
        field.setText(text);
    }

    /** 我的账本's 常用账本: the books switched to there, the most opened first. */
    @Test
    public void frequentBooksShowTheMostOpenedFirst() throws Exception {
        TestEnv.serverUser(AppStart.startServer(), "13800000041");
        // Two books are stored on the server.
        TestEnv.bookOnServer("日常账本");
        TestEnv.bookOnServer("装修账本");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AccountManagerActivity books = null;
        // 日常账本 is opened once and 装修账本 twice. The final null only reopens 我的账本 so the frequent
        // list can be read.
        for (String name : new String[]{"日常账本", "装修账本", "装修账本", null}) {
            home.findViewById(R.id.book_name_layout).performClick();
            books = Robolectric.buildActivity(AccountManagerActivity.class, started(AccountManagerActivity.class)).setup().get();
            TestEnv.idle();
            if (name == null) {
                break;
            }
            View row = TestEnv.find(books.findViewById(R.id.recyclerView),
                    v -> v.getId() == R.id.book_name && name.equals(((TextView) v).getText().toString()));
            // The open reaches the server before the next visit asks for the frequent books.
            TestScheduler io = new TestScheduler();
            RxJavaPlugins.setIoSchedulerHandler(s -> io);
            try {
                ((View) row.getParent()).performClick();
                io.triggerActions();
            } finally {
                // Reset in finally, so later code runs on the normal schedulers even if the click
                // throws.
                RxJavaPlugins.reset();
            }
            // The home must show the chosen book before the next visit.
            TestEnv.await("switch", () -> name.equals(TestEnv.shownBook(home)));
        }
        RecyclerView frequent = books.findViewById(R.id.rcy_common_acc);
        // Two different books were opened, so there are two rows.
        TestEnv.await("常用账本", () -> frequent.getChildCount() == 2);
        assertTrue(frequent.getChildAt(0).findViewById(R.id.tv_info).isShown());
        // The book opened twice, 装修账本, leads.
        assertEquals("装修账本", ((TextView) frequent.getChildAt(0).findViewById(R.id.book_name)).getText().toString());
    }

    /** With no yellow bar set on the server, nothing lies over the book page: a finger on 统计 opens the statistics. */
    @Test
    public void withNoYellowBarAFingerOnStatisticsOpensThem() throws Exception {
        // System.out is captured so the server's log line for the bar request can be seen.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush is on, so each line reaches the buffer at once.
        System.setOut(new PrintStream(log, true));
        HomeActivity home;
        try {
            TestEnv.serverUser(AppStart.startServer(), "13800000043");
            new DataDAO(RuntimeEnvironment.getApplication()).addBook("日常账本", 1);
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // Waits until the bar request was answered with 200.
            TestEnv.await("the bar's answer", () -> log.toString().contains("GET /bar -> 200"));
        } finally {
            // Restored in finally, so a failed wait does not leave the output captured.
            System.setOut(out);
        }
        // One more second of wall time lets the app handle the answer.
        long answered = System.currentTimeMillis() + 1000;
        TestEnv.await("the answer handled", () -> System.currentTimeMillis() > answered);
        View bar = home.findViewById(R.id.iv_yellow_bar);
        // The bar is either hidden or has no width.
        assertFalse(bar.isShown() && bar.getWidth() > 0);
        TestEnv.tap(home.findViewById(R.id.statistics));
        // The tap on 统计 must start StatisticsActivity.
        assertEquals(StatisticsActivity.class.getName(), started(StatisticsActivity.class).getComponent().getClassName());
    }

    /**
     * 新建账本's tabs take a finger: a user who has a book starts a group book under 圈子. Its home
     * shows the member's head (a placeholder of its size) and 全部成员, each opening its page.
     */
    @Test
    public void bookOwnerStartsAGroupBookUnderTheGroupTab() throws Exception {
        TestEnv.namedServerUser(AppStart.startServer(), "13800000441");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestEnv.idle();
        TestEnv.tap(home.findViewById(R.id.book_name_layout));
        AccountManagerActivity books = Robolectric.buildActivity(AccountManagerActivity.class,
                started(AccountManagerActivity.class)).setup().get();
        // The add button leads to the create screen.
        TestEnv.tap(books.findViewById(R.id.add_book));
        CreateBookActivity create = Robolectric.buildActivity(CreateBookActivity.class,
                started(CreateBookActivity.class)).setup().get();
        TestEnv.idle();
        View groupTab = create.findViewById(R.id.right);
        // The 圈子 tab is laid out within the window.
        assertTrue(groupTab.getHeight() > 0 && TestEnv.top(groupTab) + groupTab.getHeight() <= groupTab.getRootView().getHeight());
        TestEnv.tap(groupTab);
        // Selecting the right tab deselects the left one.
        assertTrue(groupTab.isSelected() && !create.findViewById(R.id.left).isSelected());
        GridView types = create.findViewById(R.id.grid_view);
        // Four types a row, as the adapter sizes them: 活动, the last, lies on the window and takes the finger.
        assertEquals(TestEnv.top(TestEnv.withText(types, "旅游")), TestEnv.top(TestEnv.withText(types, "球队")));
        assertTrue(TestEnv.onWindow(TestEnv.withText(types, "活动")));
        TestEnv.tap(TestEnv.withText(types, "活动"));
        // The grid takes the tap as a click once the press has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CreateBookNextActivity next = Robolectric.buildActivity(CreateBookNextActivity.class,
                started(CreateBookNextActivity.class)).setup().get();
        ((EditText) next.findViewById(R.id.name)).setText("毕业旅行");
        TestEnv.tap(next.findViewById(R.id.tv_create));
        TestEnv.await("the group at home", () -> "毕业旅行".equals(TestEnv.shownBook(home)));

        // A friend joins on the server; the group's detail is reloaded as the app reloads it.
        GroupDataDAO groups = (GroupDataDAO) home.getSystemService(GroupDataDAO.SERVICE_NAME);
        ProfileCreateRequest.Person friend = new ProfileCreateRequest.Person();
        friend.name = "小A";
        // 小A is added to the current group on the server.
        TestEnv.send(new ProfileCreateRequest(groups.getCurrentId(), friend));
        // The reloaded detail is passed to updateGroupDataMainThread, since the group is already
        // stored.
        groups.updateGroupDataMainThread(TestEnv.send(new GroupDetailRequest(groups.getCurrentId())).groupDetailData);
        View heads = home.findViewById(R.id.member_layout);
        // Waits for a head view to appear in the member strip.
        TestEnv.await("the heads", () -> heads.findViewById(R.id.header) != null);
        View head = heads.findViewById(R.id.header);
        // The head is shown, 40 by 40 pixels, with a background.
        assertTrue(head.isShown() && head.getWidth() == 40 && head.getHeight() == 40 && head.getBackground() != null);
        TestEnv.tap(head);
        // started() only returns once an intent for ProfileActivityNew is found, so this checks
        // the head's tap.
        started(ProfileActivityNew.class);
        TestEnv.tap(TestEnv.withText(heads, "全部成员"));
        MembersActivity members = Robolectric.buildActivity(MembersActivity.class, started(MembersActivity.class)).setup().get();
        TestEnv.idle();
        // Each member's row shows its head; 更多 lies on the window and opens its menu.
        assertEquals(40, members.findViewById(R.id.list).findViewById(R.id.header).getHeight());
        View more = members.findViewById(R.id.menu);
        // The menu button is laid out within the window's height.
        assertTrue(more.getHeight() > 0 && TestEnv.top(more) + more.getHeight() <= more.getRootView().getHeight());
        TestEnv.tap(more);
        // The tap on 更多 shows a popup window.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
