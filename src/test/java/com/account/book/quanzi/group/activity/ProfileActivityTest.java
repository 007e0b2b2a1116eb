/*
 * Robolectric tests of ProfileActivity, a group member's card, against a test server started
 * through AppStart. Each test creates a group under its own phone number, and most add a member 小A
 * with ProfileCreateRequest and store the server's group details through GroupDataDAO. The card is
 * opened with GROUP_ID and MEMBER_ID and moved to another member with newIntent on the same
 * controller. The helpers shown and dialogOf read a visible text and the message of the dialog
 * that a 更多 menu entry opens.
 */
package com.account.book.quanzi.group.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.group.api.GroupCreateRequest;
import com.account.book.quanzi.group.api.GroupDetailRequest;
import com.account.book.quanzi.group.api.GroupDetailResponse.GroupData;
import com.account.book.quanzi.group.api.GroupDetailResponse.GroupMember;
import com.account.book.quanzi.group.api.ProfileCreateRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Arrays;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member's card in a group: its 更多 menu and the dialogs the menu's entries show. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfileActivityTest {

    /** After 删除成员 on another's card, 退出账本 on one's own card asks to quit. */
    @Test
    public void ownCardAfterAnothersAsksToQuit() throws Exception {
        GroupData group = TestEnv.serverGroup(AppStart.startServer(), "13800000401");
        ProfileCreateRequest.Person person = new ProfileCreateRequest.Person();
        person.name = "小A";
        // data[0].id is the server's id for the member just created.
        String other = TestEnv.send(new ProfileCreateRequest(group.id, person)).data[0].id;
        Application app = RuntimeEnvironment.getApplication();
        ((GroupDataDAO) app.getSystemService(GroupDataDAO.SERVICE_NAME))
                .updateGroupDataMainThread(TestEnv.send(new GroupDetailRequest(group.id)).groupDetailData);
        ActivityController<ProfileActivity> card = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("GROUP_ID", group.id).putExtra("MEMBER_ID", other)).setup();
        // On another member's card, 删除成员 asks for confirmation with this message.
        assertEquals("确认要把该成员从AA制账本里删除吗", dialogOf(card.get(), "删除成员"));
        // Closed so the next menu entry's dialog becomes the latest one.
        ShadowDialog.getLatestDialog().dismiss();
        // The same activity is moved to members[0], one's own member, without being rebuilt.
        card.newIntent(new Intent().putExtra("GROUP_ID", group.id).putExtra("MEMBER_ID", group.members[0].id));
        // One's own card offers quitting, with a message different from removing a member.
        assertEquals("确定要退出圈子吗退出后就不能跟小伙伴们记账了~", dialogOf(card.get(), "退出账本"));
    }

    /**
     * The card gets one's own member while the network is down; after 重新加载 it shows one's own
     * card, with one's achievements and account, not the member it showed first.
     */
    @Test
    public void retryAfterNewMemberLoadsThatMember() throws Exception {
        AppServer server = AppStart.startServer();
        GroupData group = TestEnv.serverGroup(server, "13800000402");
        ProfileCreateRequest.Person person = new ProfileCreateRequest.Person();
        person.name = "小A";
        String other = TestEnv.send(new ProfileCreateRequest(group.id, person)).data[0].id;
        ((GroupDataDAO) RuntimeEnvironment.getApplication().getSystemService(GroupDataDAO.SERVICE_NAME))
                .updateGroupDataMainThread(TestEnv.send(new GroupDetailRequest(group.id)).groupDetailData);
        ActivityController<ProfileActivity> card = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("GROUP_ID", group.id).putExtra("MEMBER_ID", other)).setup();
        View screen = card.get().getWindow().getDecorView();
        // 小A's card must be fully loaded before the network goes down.
        TestEnv.await("小A's card", () -> shown(screen, "小A"));
        // With the server stopped, the load triggered by the next intent fails.
        server.stop();
        // The card switches members while offline, so the new member never arrives.
        card.newIntent(new Intent().putExtra("GROUP_ID", group.id).putExtra("MEMBER_ID", group.members[0].id));
        TestEnv.await("the error page", () -> shown(screen, "重新加载"));
        // Restarted on the same port as the app.server property, so the app's requests reach it
        // again.
        server.start(new URL(System.getProperty("app.server")).getPort());
        TestEnv.tap(TestEnv.withText(screen, "重新加载"));
        // The retry must load the member of the latest intent, not 小A from the first one.
        TestEnv.await("one's own card", () -> shown(screen, "小明") && shown(screen, "我的成就"));
        assertTrue(shown(screen, "我的账户"));
    }

    /** A member the server no longer knows, still in the group kept on the phone: the card shows 重新加载. */
    @Test
    public void memberUnknownToServerShowsErrorPage() throws Exception {
        GroupData group = TestEnv.serverGroup(AppStart.startServer(), "13800000403");
        // A copy of the server's details that is changed locally and never sent back.
        GroupData kept = TestEnv.send(new GroupDetailRequest(group.id)).groupDetailData;
        GroupMember gone = new GroupMember();
        gone.id = "gone";
        gone.name = "小B";
        kept.members = Arrays.copyOf(kept.members, kept.members.length + 1);
        // Member "gone" exists only in the copy kept on the phone, not on the server.
        kept.members[kept.members.length - 1] = gone;
        ((GroupDataDAO) RuntimeEnvironment.getApplication().getSystemService(GroupDataDAO.SERVICE_NAME))
                .updateGroupDataMainThread(kept);
        ActivityController<ProfileActivity> card = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("GROUP_ID", group.id).putExtra("MEMBER_ID", "gone")).setup();
        // Asking the server for "gone" fails, and the card shows the retry page instead of partial
        // data.
        TestEnv.await("the error page", () -> shown(card.get().getWindow().getDecorView(), "重新加载"));
    }

    /** After one's own card, an unregistered member's card says that TA has not registered. */
    @Test
    public void unregisteredCardAfterOwnShowsItsNote() throws Exception {
        GroupData group = TestEnv.serverGroup(AppStart.startServer(), "13800000404");
        ProfileCreateRequest.Person person = new ProfileCreateRequest.Person();
        person.name = "小A";
        String other = TestEnv.send(new ProfileCreateRequest(group.id, person)).data[0].id;
        ((GroupDataDAO) RuntimeEnvironment.getApplication().getSystemService(GroupDataDAO.SERVICE_NAME))
                .updateGroupDataMainThread(TestEnv.send(new GroupDetailRequest(group.id)).groupDetailData);
        ActivityController<ProfileActivity> card = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("GROUP_ID", group.id).putExtra("MEMBER_ID", group.members[0].id)).setup();
        View screen = card.get().getWindow().getDecorView();
        // Waiting for one's own card first ensures the next intent replaces a fully loaded card.
        TestEnv.await("one's own card", () -> shown(screen, "小明"));
        card.newIntent(new Intent().putExtra("GROUP_ID", group.id).putExtra("MEMBER_ID", other));
        TestEnv.await("小A's card", () -> shown(screen, "小A"));
        // 小A was created by name only, so the card shows the note for an unregistered member.
        assertTrue(shown(screen, "TA还没有注册圈子账本"));
    }

    /**
     * A member added after the group was kept on the phone, then a member of a group not kept yet:
     * each card loads from the server, and the second one's invite and 删除成员 do not crash.
     */
    @Test
    public void memberOrGroupNotKeptLoadsFromServer() throws Exception {
        GroupData group = TestEnv.serverGroup(AppStart.startServer(), "13800000406");
        ProfileCreateRequest.Person person = new ProfileCreateRequest.Person();
        person.name = "小A";
        // The group details are not stored again after 小A is added, so the card has to fetch 小A
        // from the server.
        String other = TestEnv.send(new ProfileCreateRequest(group.id, person)).data[0].id;
        ActivityController<ProfileActivity> card = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("GROUP_ID", group.id).putExtra("MEMBER_ID", other)).setup();
        View screen = card.get().getWindow().getDecorView();
        TestEnv.await("小A's card", () -> shown(screen, "小A"));
        // A second group created through the API and never stored on the phone.
        GroupData notKept = TestEnv.send(new GroupCreateRequest("聚餐", 3)).groupDetailData;
        person.name = "小B";
        card.newIntent(new Intent().putExtra("GROUP_ID", notKept.id)
                .putExtra("MEMBER_ID", TestEnv.send(new ProfileCreateRequest(notKept.id, person)).data[0].id));
        TestEnv.await("小B's card", () -> shown(screen, "小B"));
        TestEnv.tap(TestEnv.withText(screen, "邀请微信好友"));
        // The invite button starts WxAddMemberActivity through the application.
        assertEquals(WxAddMemberActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        TestEnv.tap(TestEnv.withText(screen, "更多"));
        TestEnv.tap(TestEnv.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除成员"));
        // The test requires only that the tap neither crashes nor opens a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Whether a view under the root shows exactly the text. */
    private static boolean shown(View root, String text) {
        View view = TestEnv.withText(root, text);
        // A match that exists but is hidden counts as not shown.
        return view != null && view.isShown();
    }

    /** The message of the dialog that the entry of the card's 更多 menu shows. */
    private static String dialogOf(ProfileActivity card, String entry) {
        // The menu is a popup window, so its entry is found in the latest popup's content view.
        TestEnv.tap(TestEnv.withText(card.getWindow().getDecorView(), "更多"));
        TestEnv.tap(TestEnv.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry));
        // The message is read from the dialog the entry just opened.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
    }
}
