/*
 * Tests group bills against the in-process AppServer. Requests create groups, members and bills as
 * the app's screens send them. The answers are then checked directly, or through screens built
 * with Robolectric, each from the intent the previous screen started. The token stored in
 * SettingManager picks the user a request is sent as, so the first test calls as() before each
 * user's requests. bill, pick and mark keep the filter test short: bill records a bill of 45, pick
 * switches the filter and gathers the rows by title, and mark checks one row's word.
 */
package com.account.book.quanzi.group.api;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.group.activity.ExpenseDetailActivity;
import com.account.book.quanzi.group.activity.ExpenseMineActivity;
import com.account.book.quanzi.group.activity.SquareupDetailActivity;
import com.account.book.quanzi.group.views.AccountGroupLayout;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.homepage.activity.NoneProfileActivity;
import com.account.book.quanzi.utils.DateUtils;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 26 and 27: a group's creator adds a second user by mobile and records a shared bill; the
 * second member sees it with their share, an outsider sees nothing. A member without an account
 * is invited with the group's join code.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupExpenseRequestsTest {

    /** Robolectric has no native libraries for Fresco's loader (as in AppStart). */
    @Before
    public void noNativeLibraries() {
        // Runs before each test, ahead of any screen that loads images.
        SoLoader.setInTestMode();
    }

    /**
     * Requests after this are sent with this user's token; that is all it takes to switch users
     * here.
     */
    private static void as(LoginInfoDAO.LoginInfo user) {
        SettingManager.getInstance().setProperty("token", user.token);
    }

    @Test
    public void secondMemberSeesTheSharedBillAndAnOutsiderDoesNot() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.freshApp();
        LoginInfoDAO.LoginInfo a = TestEnv.login(server, "13800000026");
        LoginInfoDAO.LoginInfo b = TestEnv.login(server, "13800000027");
        LoginInfoDAO.LoginInfo outsider = TestEnv.login(server, "13800000028");

        as(a);
        GroupDetailResponse.GroupData group = TestEnv.send(new GroupCreateRequest("室友", 3)).groupDetailData;
        // The group's first member is A's own person, used below as the payer.
        String aPerson = group.members[0].id;
        ProfileCreateRequest.Person friend = new ProfileCreateRequest.Person();
        friend.name = "小B";
        // The mobile ties the new person to B's account, which the next assert checks through
        // userid.
        friend.mobile = b.mobile;
        GroupDetailResponse.GroupMember added = TestEnv.send(new ProfileCreateRequest(group.id, friend)).data[0];
        assertEquals(b.id, added.userid);

        // As RecorderActivity sends it: A paid 90, shared evenly.
        ExpenseCreateRequest bill = new ExpenseCreateRequest(90, group.id, "电费",
                Collections.singletonList(new ExpenseCreateRequest.ExpensePeople(aPerson, 90)),
                Arrays.asList(new ExpenseCreateRequest.ExpensePeople(aPerson, 45),
                        new ExpenseCreateRequest.ExpensePeople(added.id, 45)),
                0, 0, "CNY", "2023-11-15 06:13:20", group.categories.get(0));
        // A null error means the server accepted the bill.
        assertNull(TestEnv.send(bill).error);

        as(b);
        // As B, the first page of the group's bills holds just this one.
        ExpenseMineResponse.ExpenseMineData[] seen = TestEnv.send(new ExpenseMineRequest(group.id, 1)).data.expenses;
        assertEquals(1, seen.length);
        assertEquals("电费", seen[0].remark);
        assertEquals(90, seen[0].cost, 1e-9);
        // fee is B's share, 45 of the 90. balance is -45 because B paid nothing and consumed 45.
        assertEquals(45, seen[0].fee, 1e-9);
        assertEquals(-45, seen[0].balance, 1e-9);

        as(outsider);
        // The outsider is not a member, so even the group's detail comes back with an error.
        assertNotNull(TestEnv.send(new GroupDetailRequest(group.id)).error);
    }

    @Test
    public void memberWithoutAnAccountIsInvitedWithTheGroupsJoinCode() throws Exception {
        TestEnv.namedServerUser(AppStart.startServer(), "13800000029");
        GroupDetailResponse.GroupData group = TestEnv.send(new GroupCreateRequest("室友", 3)).groupDetailData;
        ProfileCreateRequest.Person friend = new ProfileCreateRequest.Person();
        friend.name = "小B";
        // Added with only a name, so the person has no account. The group's detail is then stored
        // in GroupDataDAO before the member's page is built.
        GroupDetailResponse.GroupMember added = TestEnv.send(new ProfileCreateRequest(group.id, friend)).data[0];
        ((GroupDataDAO) RuntimeEnvironment.getApplication().getSystemService(GroupDataDAO.SERVICE_NAME))
                .addGroupDataMainThread(TestEnv.send(new GroupDetailRequest(group.id)).groupDetailData);

        // As MembersActivity opens the page of a member who has no account.
        NoneProfileActivity page = Robolectric.buildActivity(NoneProfileActivity.class, new Intent()
                .putExtra("GROUP_ID", group.id).putExtra("MEMBER_ID", added.id).putExtra("NAME", added.name)).setup().get();
        // The invite button starts the share of the group's join code.
        page.findViewById(R.id.invite).performClick();
        // The mini-program page with the group's join code goes to WeChat, which is not installed here.
        TestEnv.await("the share to WeChat", () -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A bill's row in 查看账单 opens its detail: the remark on top, then the payer and participant rows. */
    @Test
    public void billRowOpensItsDetailWithItsRemarkAndPayer() throws Exception {
        GroupDetailResponse.GroupData group = TestEnv.serverGroup(AppStart.startServer(), "13800000341");
        String me = group.members[0].id;
        TestEnv.send(new ExpenseCreateRequest(30, group.id, "打车",
                Collections.singletonList(new ExpenseCreateRequest.ExpensePeople(me, 30)),
                Collections.singletonList(new ExpenseCreateRequest.ExpensePeople(me, 30)),
                0, 0, "CNY", DateUtils.formatRequestDate(System.currentTimeMillis()), group.categories.get(1)));

        // 查看账单 lists the bill; a tap on its row opens the detail.
        ExpenseMineActivity bills = Robolectric.buildActivity(ExpenseMineActivity.class,
                new Intent().putExtra("GROUP_ID", group.id)).setup().get();
        ListView list = bills.findViewById(R.id.list);
        // The list must count more than two entries before the bill's row is looked for.
        TestEnv.await("the bill", () -> list.getCount() > 2);
        View row = null;
        // Each pass selects the next position and searches the visible children again. It stops at
        // the first row that holds 打车, or at the list's end.
        for (int i = 0; row == null && i < list.getCount(); i++) {
            list.setSelection(i); // scrolled as a user would, until the bill's row shows
            TestEnv.await("scroll", () -> true);
            row = TestEnv.withText(list, "打车");
        }
        // The position comes from the row view itself, so the click goes to the item the user
        // would have touched.
        list.performItemClick(row, list.getPositionForView(row), 0);
        ExpenseDetailActivity detail = Robolectric.buildActivity(ExpenseDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView lines = detail.findViewById(R.id.list);
        TestEnv.await("the detail", () -> lines.isShown());
        // The remark heads the detail; scrolled on, the payer's row (after its label) follows it.
        assertTrue(AppStart.texts(lines).contains("打车"));
        // Selects position 2, scrolling past the remark to the payer's rows.
        lines.setSelection(2);
        TestEnv.await("scroll", () -> true);
        List<String> payer = AppStart.texts(lines);
        // The failure message is the full list of texts, so it shows what was on screen instead.
        assertEquals(payer.toString(), Arrays.asList("小明", "支付 30"), payer.subList(0, 2));
    }

    /**
     * The group's home with three bills: the first shows below the group's summary at once;
     * scrolled down to them, all three rows show together, each one bill (icon, title, payer line,
     * amount); a tap on one opens its detail, whose sections read 付款人 and 参与人 above each
     * person's amount (no share controls).
     */
    @Test
    public void groupHomeShowsItsBillsAsRowsAndOneOpensItsDetail() throws Exception {
        GroupDetailResponse.GroupData group = TestEnv.serverGroup(AppStart.startServer(), "13800000441");
        List<ExpenseCreateRequest.ExpensePeople> me = Collections.singletonList(
                new ExpenseCreateRequest.ExpensePeople(group.members[0].id, 90));
        List<String> titles = Arrays.asList("晚饭", "打车", "门票");
        for (String title : titles) {
            TestEnv.send(new ExpenseCreateRequest(90, group.id, title, me, me, 0, 0, "CNY",
                    DateUtils.formatRequestDate(System.currentTimeMillis()), group.categories.get(0)));
        }

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("BOOK_ID", group.id)).setup().get();
        ListView list = ((AccountGroupLayout) home.findViewById(R.id.account_group_layout)).getListView();
        // The count is the three bills plus two entries that are not bills.
        TestEnv.await("the bills", () -> list.getCount() == titles.size() + 2);
        int[] at = new int[2];
        // The list's position on screen is the frame every row must fit in.
        list.getLocationOnScreen(at);
        // Child 1, not 0, because the group's summary comes first.
        View first = list.getChildAt(1); // the first bill, below the group's summary, before any scroll
        assertTrue("a bill on screen", first != null && first.getBottom() <= list.getHeight());
        // Selecting position 1 puts the first bill on top.
        list.setSelection(1); // scrolled past the group's summary, as a user would
        TestEnv.idle();
        for (String title : titles) {
            View row = TestEnv.withText(list, title);
            assertNotNull(title + " in the list", row);
            // withText finds the text view; this climbs to the ancestor that is the list's own
            // child, the whole row.
            while (row.getParent() != list) {
                row = (View) row.getParent();
            }
            int[] r = new int[2];
            row.getLocationOnScreen(r);
            // The row's top must be at or below the list's top, and its bottom at or above the
            // list's bottom.
            assertTrue(title + " on screen", r[1] >= at[1] && r[1] + row.getHeight() <= at[1] + list.getHeight());
            assertTrue(row.findViewById(R.id.category_img).getWidth() > 0);
            // The row's first three texts are its title, the payer line with one participant, and
            // the amount signed with +.
            assertEquals(Arrays.asList(title, "小明 付款, 1 人参与", "+ 90"), AppStart.texts(row).subList(0, 3));
        }

        TestEnv.tap(TestEnv.withText(list, "打车"));
        ExpenseDetailActivity detail = Robolectric.buildActivity(ExpenseDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView lines = detail.findViewById(R.id.list);
        // The detail must count more than two entries before its rows are read.
        TestEnv.await("the detail", () -> lines.getCount() > 2);
        // Position 1 puts the payer section on top.
        lines.setSelection(1);
        TestEnv.idle();
        List<String> sections = Arrays.asList("付款人", "(1)", "小明", "支付 90", "参与人", "(1)", "小明", "消费 90");
        List<String> shown = AppStart.texts(lines);
        // Only a prefix up to the expected length is compared, so extra entries below are allowed.
        // A shorter list fails with both lists in the message.
        assertEquals(sections, shown.subList(0, Math.min(sections.size(), shown.size())));
        // The list starts under the bar of 返回, 撤销 and 编辑; each person's head shows (a placeholder) beside the name.
        int[] bar = new int[2];
        detail.findViewById(R.id.cancel).getLocationInWindow(bar);
        lines.getLocationInWindow(at);
        // The list starts exactly at the bar's bottom: the cancel button's window y plus its
        // height.
        assertEquals(bar[1] + detail.findViewById(R.id.cancel).getHeight(), at[1]);
        // The head is found beside the name, in the name's parent.
        View head = ((View) TestEnv.withText(lines, "小明").getParent()).findViewById(R.id.header);
        assertTrue(head.getHeight() == 40 && head.getBackground() != null);
    }

    /**
     * 查看账单 from the group's home: the title in the bar drops the filters, each listing its
     * bills (我的账单 the live ones I share, 已删除 the revoked one, 已清账 the settle-up, 全部账单
     * all, the revoked one and the one I am not in marked so in words); a settle-up's row opens its
     * detail, which says who settled up and how, each person with a head.
     */
    @Test
    public void billsPageFiltersAndOpensASettleUp() throws Exception {
        GroupDetailResponse.GroupData group = TestEnv.serverGroup(AppStart.startServer(), "13800000442");
        ProfileCreateRequest.Person friend = new ProfileCreateRequest.Person();
        friend.name = "小B";
        // 小B is a named person with no account.
        String b = TestEnv.send(new ProfileCreateRequest(group.id, friend)).data[0].id;
        String me = group.members[0].id;
        // 小B settles 45 up with me (as 个人结算 sends it); I pay a shared 晚饭 and a 门票 of my own,
        // which I revoke; 小B pays a 打车 of their own.
        bill(group, "", b, me, ExpenseCreateRequest.SQUAREUP_PERSONAL);
        bill(group, "晚饭", me, b, 0);
        bill(group, "门票", me, me, 0);
        bill(group, "打车", b, b, 0);
        // The group's bills are listed, and the one remarked 门票 is revoked by its id.
        for (ExpenseMineResponse.ExpenseMineData bill : TestEnv.send(new ExpenseMineRequest(group.id, 4)).data.expenses) {
            if ("门票".equals(bill.remark)) {
                TestEnv.send(new ExpenseDeleteRequest(bill.id, ""));
            }
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("BOOK_ID", group.id)).setup().get();
        // The group home must count more than two entries before 查看账单 is opened from it.
        TestEnv.await("the bill", () -> ((AccountGroupLayout) home.findViewById(R.id.account_group_layout)).getListView().getCount() > 2);
        TestEnv.tap(home.findViewById(R.id.all_expense_layout));
        ExpenseMineActivity bills = Robolectric.buildActivity(ExpenseMineActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // A settle-up row's title joins its kind, payer, payee and amount, the amount given to two
        // decimals.
        String settle = "个人结算 小B 付给 小明 45.00";
        pick(bills, "我的账单", "晚饭", settle);
        pick(bills, "已删除", "门票");
        // All four show, the revoked and the not-joined included; the map lets each row be checked
        // by its title.
        Map<String, View> all = pick(bills, "全部账单", "晚饭", "门票", "打车", settle);
        mark(all.get("门票"), R.id.deleted, "已删除");
        mark(all.get("打车"), R.id.no_joined, "未参与");
        assertFalse(all.get("晚饭").findViewById(R.id.deleted).isShown() || all.get("晚饭").findViewById(R.id.no_joined).isShown());
        View settleUp = pick(bills, "已清账", settle).get(settle);
        ListView list = bills.findViewById(R.id.list);
        // Clicked through the list, as a tap on the row would be.
        list.performItemClick(settleUp, list.getPositionForView(settleUp), 0);
        Intent opened = shadowOf(bills).getNextStartedActivity();
        while (opened.getComponent() == null) { // the permission request the page made first
            opened = shadowOf(bills).getNextStartedActivity();
        }
        // Built from the first intent that names a screen.
        SquareupDetailActivity settled = Robolectric.buildActivity(SquareupDetailActivity.class, opened).setup().get();
        View rows = settled.findViewById(R.id.recyclerView);
        // Waits for 小B's row to appear in the detail.
        TestEnv.await("the settle-up's detail", () -> TestEnv.withText(rows, "小B") != null);
        assertTrue(settled.findViewById(R.id.squareup_personal_detail).isShown());
        assertEquals("个人结算", ((TextView) settled.findViewById(R.id.squareup_personal_detail)).getText().toString());
        // The head beside 小B's name is 40 pixels high.
        assertEquals(40, ((View) TestEnv.withText(rows, "小B").getParent()).findViewById(R.id.header).getHeight());
    }

    /** A bill of the cost 45 that the payer pays for the member, as RecorderActivity sends it. */
    private static void bill(GroupDetailResponse.GroupData group, String remark, String payer, String member, int type) throws Exception {
        // The cost and the single payer's and single member's amounts are all 45. type is passed
        // on as given, and the callers use 0 for a plain bill.
        TestEnv.send(new ExpenseCreateRequest(45, group.id, remark, Collections.singletonList(new ExpenseCreateRequest.ExpensePeople(payer, 45)),
                Collections.singletonList(new ExpenseCreateRequest.ExpensePeople(member, 45)),
                0, type, "CNY", DateUtils.formatRequestDate(System.currentTimeMillis()), group.categories.get(0)));
    }

    /** Taps the title and the filter under it; its bills' rows by their titles, once they are the given ones. */
    private static Map<String, View> pick(ExpenseMineActivity bills, String filter, String... titles) throws Exception {
        // The title opens the filter popup; the filter's word is then tapped in the latest popup
        // window.
        TestEnv.tap(bills.findViewById(R.id.title_layout));
        TestEnv.tap(TestEnv.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), filter));
        // The title now reads the chosen filter.
        assertEquals(filter, ((TextView) bills.findViewById(R.id.title)).getText().toString());
        ListView list = bills.findViewById(R.id.list);
        Map<String, View> rows = new HashMap<>();
        // The rows are gathered afresh on every try, since the list rebuilds its children as the
        // filter's bills arrive.
        TestEnv.await(filter + " lists " + Arrays.toString(titles), () -> {
            rows.clear();
            // Only a shown list is read; while it is hidden, no rows count.
            for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.category);
                // Children with no category view are skipped.
                if (title != null) {
                    rows.put(title.getText().toString(), list.getChildAt(i));
                }
            }
            // The titles must match exactly as a set, so a missing or an extra title keeps it
            // waiting. Two rows with one title share one key, and the later row wins.
            return rows.keySet().equals(new HashSet<>(Arrays.asList(titles)));
        });
        return rows;
    }

    /** The row's mark shows its word on the window. */
    private static void mark(View row, int id, String word) {
        // The mark must lie on the window, have a width and read exactly the word; the word
        // doubles as the assertion message.
        TextView mark = row.findViewById(id);
        assertTrue(word, TestEnv.onWindow(mark) && mark.getWidth() > 0 && word.equals(mark.getText().toString()));
    }
}
