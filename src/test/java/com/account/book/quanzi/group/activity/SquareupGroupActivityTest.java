package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.os.Looper;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.api.GroupDetailResponse.GroupMember;
import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 28: the group settle-up plan, who pays whom. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SquareupGroupActivityTest {

    private static GroupMember member(String id, double balance) {
        GroupMember m = new GroupMember();
        m.id = id;
        m.balance = balance;
        return m;
    }

    @Test
    public void largestDebtorPaysLargestCreditorUntilAllAreSettled() {
        GroupMember a = member("a", 30), b = member("b", -10), c = member("c", -20), d = member("d", 0);
        List<SquareupGroupActivity.SquareupGroupData> plan =
                SquareupGroupActivity.buildPlan(new GroupMember[]{a, b, c, d});
        assertEquals(2, plan.size());
        assertSame(c, plan.get(0).from);
        assertSame(a, plan.get(0).to);
        assertEquals(20, plan.get(0).amount, 0);
        assertSame(b, plan.get(1).from);
        assertEquals(10, plan.get(1).amount, 0);
    }

    @Test
    public void centsDoNotDriftAndSettledGroupsNeedNoTransfer() {
        GroupMember a = member("a", 0.1 + 0.2), b = member("b", -0.1), c = member("c", -0.2);
        List<SquareupGroupActivity.SquareupGroupData> plan =
                SquareupGroupActivity.buildPlan(new GroupMember[]{a, b, c});
        assertEquals(2, plan.size());
        assertEquals(0.2, plan.get(0).amount, 0);
        assertEquals(0.1, plan.get(1).amount, 0);
        assertTrue(SquareupGroupActivity.buildPlan(new GroupMember[]{member("x", 0.004)}).isEmpty());
    }

    @Test
    public void screenShowsThePlanAndItsButtons() throws Exception {
        SoLoader.setInTestMode();
        GroupDetailResponse.GroupData group = TestEnv.serverGroup(AppStart.startServer(), "13800000028");
        SquareupGroupActivity screen = Robolectric.buildActivity(SquareupGroupActivity.class,
                new Intent().putExtra("GROUP_ID", group.id)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(TestEnv.withText(screen.findViewById(R.id.recyclerView), "全员清账"));
    }
}
