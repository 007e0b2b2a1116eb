package com.account.book.quanzi.group.api;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.Collections;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Jobs 26 and 27: a group's creator adds a second user by mobile and records a shared bill; the
 * second member sees it with their share, an outsider sees nothing.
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
}
