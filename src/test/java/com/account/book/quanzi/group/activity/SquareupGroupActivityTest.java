/*
 * Checks the group settle-up in two layers. Two tests call SquareupGroupActivity.buildPlan on
 * members made by hand and check who pays whom, how much and in what order. The others start the
 * in-process AppServer and create a group, its members and its bills by request. They store the
 * group's fresh detail in the GroupDataDAO service, then build the screens with Robolectric and
 * assert on views, dialogs and the intents the screens start. The expense helper runs before a
 * screen is built, so the screen sees the balances it stored.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.group.api.ExpenseCreateRequest;
import com.account.book.quanzi.group.api.ExpenseCreateRequest.ExpensePeople;
import com.account.book.quanzi.group.api.GroupCreateRequest;
import com.account.book.quanzi.group.api.GroupDetailRequest;
import com.account.book.quanzi.group.api.GroupDetailResponse.GroupData;
import com.account.book.quanzi.group.api.GroupDetailResponse.GroupMember;
import com.account.book.quanzi.group.api.ProfileCreateRequest;
import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group settle-up plan, who pays whom; who may settle up and quit. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SquareupGroupActivityTest {

    /**
     * Only id and balance are set; every other field keeps its default, which is all buildPlan
     * needs in these two tests.
     */
    private static GroupMember member(String id, double balance) {
        GroupMember m = new GroupMember();
        m.id = id;
        m.balance = balance;
        return m;
    }

    @Test
    public void largestDebtorPaysLargestCreditorUntilAllAreSettled() {
        // Balances sum to zero: 30 - 10 - 20 + 0. A negative balance pays. c, at -20, is the
        // larger debt and pays a 20 first, then b pays its 10. d, at 0, is in no transfer, so the
        // plan has two rows.
        GroupMember a = member("a", 30), b = member("b", -10), c = member("c", -20), d = member("d", 0);
        List<SquareupGroupActivity.SquareupGroupData> plan =
                SquareupGroupActivity.buildPlan(new GroupMember[]{a, b, c, d});
        assertEquals(2, plan.size());
        // assertSame checks identity, so the plan must hold the very member objects passed in.
        assertSame(c, plan.get(0).from);
        assertSame(a, plan.get(0).to);
        // A delta of 0 demands the exact amount.
        assertEquals(20, plan.get(0).amount, 0);
        assertSame(b, plan.get(1).from);
        assertEquals(10, plan.get(1).amount, 0);
    }

    @Test
    public void centsDoNotDriftAndSettledGroupsNeedNoTransfer() {
        // In double arithmetic 0.1 + 0.2 is 0.30000000000000004, not 0.3. The amounts below must
        // still equal 0.2 and 0.1 exactly, so the plan may not carry that error into its
        // transfers.
        GroupMember a = member("a", 0.1 + 0.2), b = member("b", -0.1), c = member("c", -0.2);
        List<SquareupGroupActivity.SquareupGroupData> plan =
                SquareupGroupActivity.buildPlan(new GroupMember[]{a, b, c});
        assertEquals(2, plan.size());
        // The larger debt, c at -0.2, again comes first.
        assertEquals(0.2, plan.get(0).amount, 0);
        assertEquals(0.1, plan.get(1).amount, 0);
        // A lone balance of 0.004 is under half a cent; its plan is empty, as for a settled group.
        assertTrue(SquareupGroupActivity.buildPlan(new GroupMember[]{member("x", 0.004)}).isEmpty());
    }

    /**
     * Adds a member with only a name, no mobile, to the group and returns the id of the first
     * member in the response.
     */
    private static String person(GroupData group, String name) throws Exception {
        ProfileCreateRequest.Person person = new ProfileCreateRequest.Person();
        person.name = name;
        return TestEnv.send(new ProfileCreateRequest(group.id, person)).data[0].id;
    }

    /** The payer paid the cost, shared evenly by the costers; the group's detail then cached. */
    private static void expense(GroupData group, double cost, String payer, String... costers) throws Exception {
        // Each coster's share is cost / costers.length: 20 over 小A and 小B gives 10 each, and 30
        // over 小B alone gives 30.
        List<ExpensePeople> shares = new ArrayList<>();
        for (String coster : costers) {
            shares.add(new ExpensePeople(coster, cost / costers.length));
        }
        // One payer pays the whole cost, in CNY, under the group's first category, with a fixed
        // time string.
        TestEnv.send(new ExpenseCreateRequest(cost, group.id, "晚饭", Collections.singletonList(new ExpensePeople(payer, cost)),
                shares, 0, 0, "CNY", "2023-11-15 06:13:20", group.categories.get(0)));
        GroupDataDAO groups = (GroupDataDAO) RuntimeEnvironment.getApplication().getSystemService(GroupDataDAO.SERVICE_NAME);
        // The detail is fetched after the bill is sent, so its balances already include it.
        GroupData detail = TestEnv.send(new GroupDetailRequest(group.id)).groupDetailData;
        groups.addGroupDataMainThread(detail);
        groups.updateGroupDataMainThread(detail);
        groups.setCurrentId(group.id);
    }

    /** The message of the dialog the group settings' quit button shows. */
    private static String quitMessage(GroupData group) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the quit button is clicked.
        Robolectric.buildActivity(GroupDetailActivity.class, new Intent().putExtra("GROUP_ID", group.id))
                .setup().get().findViewById(R.id.delete).performClick();
        // The latest dialog is the one the click just opened; the text of its message view is
        // returned.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
    }

    @Test
    public void othersOwingMaySettleUpAndMyOwnBalanceBlocksQuitting() throws Exception {
        // Every request below goes to this server, so it starts before the user and the group are
        // made.
        AppServer server = AppStart.startServer();
        TestEnv.namedServerUser(server, "13800000028");
        GroupData group = TestEnv.send(new GroupCreateRequest("旅行", 3)).groupDetailData;
        // Both are named members without an account.
        String a = person(group, "小A"), b = person(group, "小B");
        // 小A paid 20 for both: I am at 0, 小A at +10, 小B at -10.
        expense(group, 20, a, a, b);
        // From the settle-up entry screen, the group row must start SquareupGroupActivity. The
        // next intent recorded on the application shows which screen was started.
        Robolectric.buildActivity(SquareupActivity.class, new Intent().putExtra("GROUP_ID", group.id))
                .setup().get().findViewById(R.id.squareup_group_layout).performClick();
        assertEquals(SquareupGroupActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // With my own balance at 0, the quit dialog shows the ordinary delete message from the
        // resources.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.delete_group_message_content), quitMessage(group));
        expense(group, 30, group.members[0].id, b);
        // The blocking message is compared word for word.
        assertEquals("你在本AA制账本还有帐没有平呢，先去把帐摆平再来退出吧", quitMessage(group));
    }

    @Test
    public void screenShowsThePlanAndItsButtons() throws Exception {
        // Native loading is put in test mode before any screen is built.
        SoLoader.setInTestMode();
        GroupData group = TestEnv.serverGroup(AppStart.startServer(), "13800000028");
        SquareupGroupActivity screen = Robolectric.buildActivity(SquareupGroupActivity.class,
                new Intent().putExtra("GROUP_ID", group.id)).setup().get();
        // Runs what the activity posted to the main looper, so the plan's rows exist before they
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The recycler view carries the 全员清账 button among its rows.
        assertNotNull(TestEnv.withText(screen.findViewById(R.id.recyclerView), "全员清账"));
        // Its title, and the plan's columns headed.
        assertEquals(Arrays.asList("返回", "圈子结算", "付款人", "金额", "收款人"),
                AppStart.texts(screen.getWindow().getDecorView()).subList(0, 5));
    }

    /** 个人结算's 更换收款人 lists the other members, each with a head (a placeholder of its size) beside the name. */
    @Test
    public void personalSettleUpListsThePayeesWithTheirHeads() throws Exception {
        GroupData group = TestEnv.serverGroup(AppStart.startServer(), "13800000281");
        // 小A is made so the payee chooser has a member to list.
        person(group, "小A");
        // I paid 30 for 小B: my balance has something to settle.
        expense(group, 30, group.members[0].id, person(group, "小B"));
        SquareupActivity squareup = Robolectric.buildActivity(SquareupActivity.class,
                new Intent().putExtra("GROUP_ID", group.id)).setup().get();
        TestEnv.tap(squareup.findViewById(R.id.squareup_personal_layout));
        // The personal screen is built from the intent the settle-up screen started, so it gets
        // the same extras.
        SquareupPersonalActivity personal = Robolectric.buildActivity(SquareupPersonalActivity.class,
                shadowOf(squareup).getNextStartedActivity()).setup().get();
        // I receive: the payer's row (its word, 小B, its arrow) changes the payer, above the keyboard the sum opens.
        View payerRow = personal.findViewById(R.id.change_payer_layout);
        assertEquals("小B", ((TextView) payerRow.findViewById(R.id.payer_name)).getText().toString());
        // The payer arrow is laid out with a height while the owner arrow is not shown, so only
        // the payer side can be changed here.
        assertTrue(payerRow.findViewById(R.id.payer_arrow).getHeight() > 0 && !personal.findViewById(R.id.owner_arrow).isShown());
        TestEnv.tap(personal.findViewById(R.id.cost_small));
        TestEnv.tap(personal.findViewById(R.id.cost_small));
        View keys = personal.findViewById(R.id.keyboardView);
        // The keyboard is shown and its bottom meets the root view's bottom, so it sits at the
        // foot of the window.
        assertTrue(keys.isShown() && keys.getBottom() == keys.getRootView().getHeight());
        // The row's grandparent is a ScrollView, so the form can scroll while the keyboard covers
        // its lower part.
        assertTrue(payerRow.getParent().getParent() instanceof android.widget.ScrollView);
        // The keyboard is hidden before the payer row is tapped.
        TestEnv.tap(keys.findViewById(R.id.hide));
        TestEnv.tap(payerRow);
        AddSinglePayerCosterActivity chooser = Robolectric.buildActivity(AddSinglePayerCosterActivity.class,
                shadowOf(personal).getNextStartedActivity()).setup().get();
        // Lets the chooser's list fill before its first row is read.
        TestEnv.idle();
        ListView list = chooser.findViewById(R.id.listview);
        View row = list.getChildAt(0);
        assertEquals("小A", ((TextView) row.findViewById(R.id.name_text)).getText().toString());
        // The head is 40 pixels high and has a background drawable even though no picture is
        // loaded.
        assertTrue(row.findViewById(R.id.header).getHeight() == 40 && row.findViewById(R.id.header).getBackground() != null);
    }
}
