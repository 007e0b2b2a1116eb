package com.account.book.quanzi.group.api;

import android.content.Intent;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.homepage.activity.NoneProfileActivity;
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

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
        SoLoader.setInTestMode();
    }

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
        String aPerson = group.members[0].id;
        ProfileCreateRequest.Person friend = new ProfileCreateRequest.Person();
        friend.name = "小B";
        friend.mobile = b.mobile;
        GroupDetailResponse.GroupMember added = TestEnv.send(new ProfileCreateRequest(group.id, friend)).data[0];
        assertEquals(b.id, added.userid);

        // As RecorderActivity sends it: A paid 90, shared evenly.
        ExpenseCreateRequest bill = new ExpenseCreateRequest(90, group.id, "电费",
                Collections.singletonList(new ExpenseCreateRequest.ExpensePeople(aPerson, 90)),
                Arrays.asList(new ExpenseCreateRequest.ExpensePeople(aPerson, 45),
                        new ExpenseCreateRequest.ExpensePeople(added.id, 45)),
                0, 0, "CNY", "2023-11-15 06:13:20", group.categories.get(0));
        assertNull(TestEnv.send(bill).error);

        as(b);
        ExpenseMineResponse.ExpenseMineData[] seen = TestEnv.send(new ExpenseMineRequest(group.id, 1)).data.expenses;
        assertEquals(1, seen.length);
        assertEquals("电费", seen[0].remark);
        assertEquals(90, seen[0].cost, 1e-9);
        assertEquals(45, seen[0].fee, 1e-9);
        assertEquals(-45, seen[0].balance, 1e-9);

        as(outsider);
        assertNotNull(TestEnv.send(new GroupDetailRequest(group.id)).error);
    }

    @Test
    public void memberWithoutAnAccountIsInvitedWithTheGroupsJoinCode() throws Exception {
        TestEnv.namedServerUser(AppStart.startServer(), "13800000029");
        GroupDetailResponse.GroupData group = TestEnv.send(new GroupCreateRequest("室友", 3)).groupDetailData;
        ProfileCreateRequest.Person friend = new ProfileCreateRequest.Person();
        friend.name = "小B";
        GroupDetailResponse.GroupMember added = TestEnv.send(new ProfileCreateRequest(group.id, friend)).data[0];
        ((GroupDataDAO) RuntimeEnvironment.getApplication().getSystemService(GroupDataDAO.SERVICE_NAME))
                .addGroupDataMainThread(TestEnv.send(new GroupDetailRequest(group.id)).groupDetailData);

        // As MembersActivity opens the page of a member who has no account.
        NoneProfileActivity page = Robolectric.buildActivity(NoneProfileActivity.class, new Intent()
                .putExtra("GROUP_ID", group.id).putExtra("MEMBER_ID", added.id).putExtra("NAME", added.name)).setup().get();
        page.findViewById(R.id.invite).performClick();
        // The mini-program page with the group's join code goes to WeChat, which is not installed here.
        TestEnv.await("the share to WeChat", () -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }
}
