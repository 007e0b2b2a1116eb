/*
 * Member tests on a shared book: removing a member through DeleteMemberActivity and checking
 * DBMemberModel's roles, and uploading an avatar that then shows on the book's member grid. A
 * third test walks the share page to its transfers and its roles screen. The member helper writes
 * rows straight into the database with a role number, and each screen is built from the intent the
 * previous one started. The setup resets ButterKnife's static tap flag before every test, since
 * every tap here goes through it.
 */
package com.account.book.quanzi.personal.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.activity.UpdateHeadActivity;
import com.account.book.quanzi.clipImage.ClipImageActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.database.model.DBMemberModel;
import com.account.book.quanzi.personal.permission.PermissionActivity;
import com.account.book.quanzi.personal.record.BookRecordActivity;

import com.facebook.soloader.SoLoader;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shared book's members; the manager removes one, roles decide who may do what. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeleteMemberActivityTest {

    /**
     * Puts SoLoader in test mode so no native library is loaded.
     */
    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
        // ButterKnife takes one tap a frame through a static flag that an earlier test may leave off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Adds a member whose name equals its user id, so rows and dialogs can be found by texts such
     * as u15. The role number is stored as given; this file adds members with 2 and 3.
     */
    private static MemberEntity member(Application app, BookEntity book, String userId, int role) {
        MemberEntity m = new MemberEntity();
        m.setUserId(userId);
        m.setName(userId);
        m.setBookUuid(book.getUuid());
        m.setRole(role);
        new MemberDAOImpl(app).addMember(m);
        return m;
    }

    @Test
    public void managerRemovesASelectedMember() {
        // u14 makes the book and is checked below as its admin.
        Application app = TestEnv.localUser("u14");
        DataDAO data = new DataDAO(app);
        BookEntity book = data.addBook("家庭账本", 1);
        member(app, book, "u15", 2);
        member(app, book, "u16", 3);

        // The book's page shows the members' grid; its last cell opens the removal screen.
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = detail.findViewById(R.id.rcv_members);
        // The grid lays out five cells. The one at index 4 starts the removal screen for a result,
        // which is read back through getNextStartedActivityForResult.
        assertEquals(5, grid.getChildCount());
        grid.getChildAt(4).performClick();
        Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
        DeleteMemberActivity screen = Robolectric.buildActivity(DeleteMemberActivity.class, open).setup().get();
        // Its bar: the title shows, and back leaves without removing anyone.
        TextView title = screen.findViewById(R.id.tv_title);
        assertEquals("选择要删除的成员", title.getText().toString());
        assertTrue(TestEnv.onWindow(title));
        TestEnv.tap(screen.findViewById(R.id.back));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // The same intent builds a fresh screen, since the first one has finished; this one lists
        // 2 members.
        screen = Robolectric.buildActivity(DeleteMemberActivity.class, open).setup().get();
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rcv_members)).getAdapter().getItemCount());
        // Each row shows its head, a placeholder of its size until the picture loads.
        View head = ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.rl_item)).getChildAt(0)).getChildAt(0);
        assertTrue(head.getHeight() == 40 && head.getBackground() != null);
        // The confirm button stays disabled while no member is selected.
        assertFalse(screen.findViewById(R.id.tv_right).isEnabled());

        MemberEntity chosen = new MemberDAOImpl(app).getMemberById(book.getUuid(), "u15");
        // Selection is set on the entity and passed to onMemberSelected directly, in place of a
        // tap on the row.
        chosen.setSelect(1);
        screen.onMemberSelected(chosen);
        assertTrue(screen.findViewById(R.id.tv_right).isEnabled());
        TestEnv.tap(screen.findViewById(R.id.tv_right));
        // dialog_sure performs the removal: u15 leaves, u16 stays, and the screen finishes with
        // RESULT_OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();

        assertFalse(data.isMemberActive(book.getUuid(), "u15"));
        assertTrue(data.isMemberActive(book.getUuid(), "u16"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Roles: 1 manages, 3 only views; someone not in the book is neither.
        DBMemberModel roles = DBMemberModel.create(app);
        assertTrue(roles.isAdmin(book.getUuid(), "u14"));
        // u16 was added with role 3, so isNotViewer is false, and a user with no member row counts
        // as neither admin nor non-viewer.
        assertFalse(roles.isNotViewer(book.getUuid(), "u16"));
        assertFalse(roles.isAdmin(book.getUuid(), "u16"));
        assertFalse(roles.isNotViewer(book.getUuid(), "stranger"));
    }

    /** An avatar picked and cropped on the avatar screen shows on the book's member grid, with its tag. */
    @Test
    public void uploadedAvatarShowsOnTheMemberGrid() throws Exception {
        TestEnv.serverUser(AppStart.startServer(), "13800000140");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdateHeadActivity head = Robolectric.buildActivity(UpdateHeadActivity.class).setup().get();
        head.findViewById(R.id.pick_photo).performClick();
        // The picker's result is fed back by hand with a file Uri to a 60×60 picture made by
        // TestEnv.picture.
        shadowOf(head).receiveResult(shadowOf(head).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(TestEnv.picture("me.jpg", 60, 60))));
        // That result starts the crop screen. Its result after 确定 is handed back to the head
        // screen in the same way.
        Intent crop = shadowOf(head).getNextStartedActivityForResult().intent;
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop).setup().get();
        TestEnv.withText(clip.getWindow().getDecorView(), "确定").performClick();
        shadowOf(head).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        // The cropped photo keeps the head's size: ok and the tabs stay on the window, ok takes a finger.
        TestEnv.idle();
        View tab = head.findViewById(R.id.category3);
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        assertTrue(tab.getHeight() > 0 && at[1] + tab.getHeight() <= head.getWindow().getDecorView().getHeight());
        TestEnv.tap(head.findViewById(R.id.ok));
        // The head screen finishes once the upload completes, so the test waits for isFinishing.
        TestEnv.await("the upload", head::isFinishing);

        // The book is made after the upload. Cell 0 of its grid must end with bitmaps in both
        // iv_head and iv_head_tag.
        BookEntity book = new DataDAO(app).addBook("家庭账本", 1);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        View me = ((RecyclerView) detail.findViewById(R.id.rcv_members)).getChildAt(0);
        TestEnv.await("the avatar", () -> ((ImageView) me.findViewById(R.id.iv_head)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) me.findViewById(R.id.iv_head_tag)).getDrawable() instanceof BitmapDrawable);
    }

    /**
     * The share page scrolls: 我的账单, the members' rows (this month's sums, role, head) and 添加成员
     * are reached; 转账 saves a transfer to a member; 管理 leads to the roles, whose 只读权限 takes a
     * finger in the multiple choice.
     */
    @Test
    public void sharePageAndItsRolesAreReached() throws Exception {
        TestEnv.serverUser(AppStart.startServer(), "13800000141");
        Application app = RuntimeEnvironment.getApplication();
        BookEntity book = new DataDAO(app).addBook("家庭账本", 1);
        member(app, book, "u15", 2);
        member(app, book, "u16", 3);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        TestEnv.idle();
        // Here cell 3 of the member grid starts BookShareActivity.
        TestEnv.tap(((RecyclerView) detail.findViewById(R.id.rcv_members)).getChildAt(3));
        BookShareActivity share = Robolectric.buildActivity(BookShareActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        // Row 1 of the member list must show expense, income, role and head, each with height.
        View row = ((ListView) share.findViewById(R.id.list_view)).getChildAt(1);
        for (int id : new int[]{R.id.expend_text, R.id.income_text, R.id.limit_text, R.id.head_img}) {
            assertTrue(row.findViewById(id).isShown() && row.findViewById(id).getHeight() > 0);
        }
        assertEquals("编辑权限", ((TextView) row.findViewById(R.id.limit_text)).getText().toString());
        ScrollView page = share.findViewById(R.id.scrollView);
        // Scrolling far past the end reaches the bottom, where 添加成员 must be on the window;
        // scrolling back to 0 brings my_expense into reach.
        page.scrollTo(0, 10000);
        TestEnv.idle();
        assertTrue(TestEnv.onWindow(share.findViewById(R.id.ll_add)));
        page.scrollTo(0, 0);
        TestEnv.tap(share.findViewById(R.id.my_expense));
        // The controller is kept so this screen can be paused, stopped and destroyed below.
        ActivityController<MemberExpensesActivity> bills = Robolectric.buildActivity(MemberExpensesActivity.class,
                shadowOf(share).getNextStartedActivity()).setup();
        TestEnv.idle();
        assertTrue(TestEnv.onWindow(bills.get().findViewById(R.id.profile)));
        // Closed, so its list stops reloading on the book events of this and later tests.
        bills.pause().stop().destroy();

        // 转账 opens the record screen on the member transfer, which saves one as typed, also once its
        // keyboard has opened by itself (a second after it shows) and on the next transfer.
        for (String amount : new String[]{"30", "50"}) {
            TestEnv.tap(TestEnv.withText(share.findViewById(R.id.more_member), "转账"));
            ActivityController<BookRecordActivity> opened = Robolectric.buildActivity(BookRecordActivity.class,
                    shadowOf(share).getNextStartedActivity()).setup();
            BookRecordActivity record = opened.get();
            // A real 1.5 s sleep plus one second of looper time let the keyboard's delayed opening
            // happen before any tap, so the save is tested with the keyboard open.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestEnv.tap(record.findViewById(R.id.transferIn));
            // The member dialog's row is found by the name u15 that the member helper gave.
            TestEnv.tap(TestEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "u15"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list takes the tap after its tap timeout
            KeyboardView keys = record.findViewById(R.id.keyboardRate);
            // The amount is typed as its first digit followed by 0: "30" gives 3 then 0, and "50"
            // gives 5 then 0.
            TestEnv.tapKey(keys, amount.substring(0, 1));
            TestEnv.tapKey(keys, "0");
            TestEnv.tap(record.findViewById(R.id.transferCost));
            TestEnv.tap(record.findViewById(R.id.complete));
            TestEnv.await("saved", record::isFinishing);
            // The record screen is destroyed before the next round opens a fresh one.
            opened.pause().stop().destroy();
            // The first bill of page 0 must be this round's transfer, so in the second round it is
            // the 50 one, not the 30 one.
            ExpenseEntity transfer = new ExpenseDAOImpl(app).queryExpensesPageByBook(book.getUuid(), 0).get(0);
            assertEquals(5, transfer.getAction());
            assertEquals(Double.parseDouble(amount), transfer.getCost(), 0);
            assertEquals("u15", transfer.getAssociateMemberId());
        }

        TestEnv.tap(share.findViewById(R.id.personal_book_share_manager));
        PermissionActivity roles = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(share).getNextStartedActivity()).setup().get();
        // After permission_choose_finish, the first listed member's check box is ticked;
        // permission_only_edit must then be on the window.
        TestEnv.tap(roles.findViewById(R.id.permission_choose_finish));
        TestEnv.tap(((ListView) roles.findViewById(R.id.permission_list)).getChildAt(0).findViewById(R.id.member_check));
        assertTrue(TestEnv.onWindow(roles.findViewById(R.id.permission_only_edit)));
        // 只读权限 must open a dialog whose text is the read-only warning.
        TestEnv.tap(roles.findViewById(R.id.permission_only_read));
        assertEquals("设为只读权限后，该用户不可新建，编辑账单及修改账本内容",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString());
    }
}
