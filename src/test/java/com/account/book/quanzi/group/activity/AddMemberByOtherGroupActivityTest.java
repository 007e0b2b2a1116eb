/*
 * Checks that a member of one group book can be added to another through the "add from another
 * book" screen. Two server groups are set up: one holding the member 小A and one called 室友, which
 * is cached and made current. The test then drives the add-member menu into the picker and selects
 * 小A. After committing, it reads the target group back from the server to confirm the member
 * arrived.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.dao.GroupDataDAO;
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

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A group's members added from the user's other groups (成员 → 添加成员 → 从其他AA制账本添加). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddMemberByOtherGroupActivityTest {

    @Test
    public void memberOfAnotherGroupIsPickedAndAdded() throws Exception {
        // Native loading is put in test mode before any screen is built, because the host JVM has
        // no Android libraries to load.
        SoLoader.setInTestMode();
        GroupData trip = TestEnv.serverGroup(AppStart.startServer(), "13800000035");
        ProfileCreateRequest.Person friend = new ProfileCreateRequest.Person();
        friend.name = "小A";
        // 小A is created in the first group only, so the picker can find the name only by listing
        // members of the user's other groups.
        TestEnv.send(new ProfileCreateRequest(trip.id, friend));
        GroupData flat = TestEnv.send(new GroupCreateRequest("室友", 3)).groupDetailData;
        // The screens read the group from the application's DAO service, so the new group is
        // cached there and marked current before any activity starts.
        GroupDataDAO groups = (GroupDataDAO) RuntimeEnvironment.getApplication().getSystemService(GroupDataDAO.SERVICE_NAME);
        groups.addGroupDataMainThread(flat);
        groups.setCurrentId(flat.id);

        Robolectric.buildActivity(AddMemberMainActivity.class, new Intent().putExtra("GROUP_ID", flat.id)).setup().get()
                .findViewById(R.id.add_member_by_other_group).performClick();
        // The picker is built from the intent that the menu click started, so any extras the menu
        // sets are carried over.
        AddMemberByOtherGroupActivity screen = Robolectric.buildActivity(AddMemberByOtherGroupActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View commit = screen.findViewById(R.id.commit);
        assertEquals(Arrays.asList("返回", "从其他AA制账本添加", "确定"), AppStart.texts((View) commit.getParent()));
        ListView list = screen.findViewById(R.id.listview);
        // Members load asynchronously, so the row is polled for before anything reads the list.
        TestEnv.await("the other group's members", () -> TestEnv.withText(list, "小A") != null);
        int at = list.getPositionForView(TestEnv.withText(list, "小A"));
        // getChildAt indexes only the visible children, so the first visible position is
        // subtracted; for example, adapter position 3 with position 2 at the top is child 1.
        list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, 0);
        commit.performClick();
        // The screen finishes only after the add succeeds, so waiting for isFinishing orders the
        // server read after the request.
        TestEnv.await("the member added", screen::isFinishing);
        GroupMember[] members = TestEnv.send(new GroupDetailRequest(flat.id)).groupDetailData.members;
        // The check assumes the newly added member is appended as the last entry of the group's
        // member array.
        assertEquals("小A", members[members.length - 1].name);
    }
}
