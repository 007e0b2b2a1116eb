/*
 * Builds a bill's detail screen, and the screens it leads to, from intents with `BOOK_ID` and
 * `EXPENSE_ID`, and checks what each user may do. Most tests use `ownerWithABook` for a local user
 * `u9` with one book, and `expenseBy` to store an 18 bill by a given creator. `open` then shows
 * that bill. The comment test instead uses the test server and two logged-in users, switching the
 * stored token to post as each of them. The transfer test builds account and member transfers and
 * checks their time rows through `timeShownAtTheBottom`.
 */
package com.account.book.quanzi.personal.expensedetail;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.activity.TransferMemberExpenseDetailActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.expenseComment.CommentData;
import com.account.book.quanzi.personal.expenseComment.CommentLayout;
import com.account.book.quanzi.personal.record.BookRecordActivity;
import com.account.book.quanzi.views.MessageDialog;

import com.facebook.soloader.SoLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A bill's detail screen; its creator edits or deletes it, others only as rights allow. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExpenseDetailActivityTest {

    @Before
    public void noNativeLibraries() {
        // Keeps SoLoader from loading native libraries, which the JVM host cannot run.
        SoLoader.setInTestMode();
        // ButterKnife takes one tap a frame through a static flag that an earlier test may leave off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Set by `ownerWithABook` or by the server test; `expenseBy` and `open` both rely on `book`.
     */
    private Application app;
    private BookEntity book;

    /** Not for the test with a server: the app, made here, takes its server when it is made. */
    private void ownerWithABook() {
        // A local user: no server (an earlier test's would refuse the login and log the user out).
        System.clearProperty("app.server");
        // The user id `u9` is the one the creator tests pass to `expenseBy`.
        app = TestEnv.localUser("u9");
        book = new DataDAO(app).addBook("日常账本", 1);
    }

    /**
     * Stores a bill with a fixed cost and create time, and returns its uuid; the creator id alone
     * decides what the viewing user may do with it.
     */
    private String expenseBy(String creator) {
        ExpenseEntity e = new ExpenseEntity();
        e.setUuid(UUID.randomUUID().toString());
        e.setBookUuid(book.getUuid());
        e.setCreatorId(creator);
        e.setCost(18);
        e.setCreateTime(1700000000000L);
        new ExpenseDAOImpl(app).update(e);
        return e.getUuid();
    }

    private ExpenseDetailActivity open(String uuid) {
        // The two extras the detail screen reads to find the book and the bill.
        Intent intent = new Intent().putExtra("BOOK_ID", book.getUuid()).putExtra("EXPENSE_ID", uuid);
        return Robolectric.buildActivity(ExpenseDetailActivity.class, intent).setup().get();
    }

    @Test
    public void creatorEditsThenDeletesTheBill() {
        ownerWithABook();
        String uuid = expenseBy("u9");
        ExpenseDetailActivity detail = open(uuid);
        // The bill's time row shows below its remark, which once took all the height there was.
        assertTrue(detail.findViewById(R.id.expense_time).getHeight() > 0);
        // Each row reads what it is.
        assertTrue(TestEnv.withText(detail.findViewById(R.id.expense_account), "账户").isShown());
        assertTrue(TestEnv.withText(detail.findViewById(R.id.expense_time), "时间").isShown());
        // An expense has one account row: no transfer's 转入账户 or 转出账户.
        List<String> shown = AppStart.texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("账户") && !shown.contains("转入账户") && !shown.contains("转出账户"));
        // The edit must open the record screen with the same bill and book ids, as checked below.
        detail.findViewById(R.id.update).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(BookRecordActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(uuid, edit.getStringExtra("EXPENSE_ID"));
        assertEquals(book.getUuid(), edit.getStringExtra("BOOK_ID"));
        // On the record screen the shown 18.00 is deleted and 40 typed.
        BookRecordActivity record = Robolectric.buildActivity(BookRecordActivity.class, edit).setup().get();
        KeyboardView keys = record.findViewById(R.id.keyboardRate);
        // The listener is read by reflection, and key releases are fed to it directly as taps on
        // the keyboard would be.
        KeyboardView.OnKeyboardActionListener typing = ReflectionHelpers.callInstanceMethod(keys, "getOnKeyboardActionListener");
        for (int key : new int[] {10, 10, 10, 10, 10, 4, 0}) {
            typing.onRelease(key);
        }
        // Completing saves the edit and closes the record screen; the delete check below reads the
        // saved cost.
        record.findViewById(R.id.complete).performClick();
        assertTrue(record.isFinishing());

        // The creator's own comment below the bill, with its own delete icon, as the server lists it.
        List<CommentData> comments = new Gson().fromJson("[{\"id\":\"c1\",\"content\":\"好\",\"userId\":\"u9\"}]",
                new TypeToken<List<CommentData>>() { }.getType());
        ((CommentLayout) detail.findViewById(R.id.comment_layout)).showComments(comments);
        detail.findViewById(R.id.add_comment).performClick();
        // The add-comment tap opens a dialog whose input carries this hint.
        assertEquals("写评论", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.comment_text)).getHint().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // Without running the main looper, the debounce would swallow the delete click that
        // follows.
        shadowOf(Looper.getMainLooper()).idle();  // ButterKnife takes one tap a frame
        detail.findViewById(R.id.delete).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertNotNull(TestEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定要删除账单吗?"));
        // The dialog's commit handler is called directly instead of tapping its button.
        detail.onMessageDialogCommit();
        assertNull(new ExpenseDAOImpl(app).queryById(uuid)); // queryById reads live bills only
        // The bill no longer appears as live, yet `getExpenseById` still finds the row, and its
        // cost of 40 shows the edit was saved before the delete.
        assertEquals(40, new ExpenseDAOImpl(app).getExpenseById(uuid).getCost(), 0);
        assertTrue(detail.isFinishing());
    }

    /** Another member's comment (sent from their phone) and the user's own, written under 添加评论, both read whole. */
    @Test
    public void commentsOfTwoMembersReadWhole() throws Exception {
        AppServer server = AppStart.startServer();
        // The friend logs in first; the named user created after is the one the app uses.
        LoginInfoDAO.LoginInfo friend = TestEnv.login(server, "13800000551");
        LoginInfoDAO.LoginInfo me = TestEnv.namedServerUser(server, "13800000552");
        app = RuntimeEnvironment.getApplication();
        book = TestEnv.bookOnServer("合租账本");
        MemberEntity member = new MemberEntity();
        member.setUserId(friend.id);
        member.setName("小红");
        member.setBookUuid(book.getUuid());
        // The friend becomes a member of the book, so their comment belongs to it.
        new MemberDAOImpl(app).addMember(member);
        String uuid = expenseBy(me.id);
        new DataDAO(app).startSync();
        // Idled so the sync uploads the book and the bill before any comment is posted.
        TestEnv.idle();
        // The token is swapped so the comment below is posted as the friend; it is set back before
        // the screen opens, so the screen reads as `me`.
        SettingManager.getInstance().setProperty("token", friend.token);
        // A layout built off-screen with the application context, used only to post the friend's
        // comment.
        CommentLayout phone = new CommentLayout(app);
        phone.setBookId(book.getUuid());
        phone.setExpenseUuid(uuid);
        phone.onDialogCommit("我付一半");
        TestEnv.idle();
        SettingManager.getInstance().setProperty("token", me.token);

        // The controller is kept so the activity can be taken down at the end.
        ActivityController<ExpenseDetailActivity> page = Robolectric.buildActivity(ExpenseDetailActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid()).putExtra("EXPENSE_ID", uuid)).setup();
        ListView list = page.get().findViewById(R.id.comments);
        // Polled until the friend's comment comes back from the server.
        TestEnv.await("the comment", () -> AppStart.texts(list).contains("我付一半"));
        TestEnv.tap(TestEnv.withText(page.get().getWindow().getDecorView(), "添加评论"));
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.comment_text);
        TestEnv.tap(text);
        text.setText("好");
        TestEnv.tap(ShadowDialog.getLatestDialog().findViewById(R.id.commit));
        TestEnv.await("my comment", () -> AppStart.texts(list).contains("好"));
        // One row for the friend's comment and one for the user's.
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            for (int id : new int[] {R.id.user_name, R.id.time, R.id.comment_text}) {
                View v = list.getChildAt(i).findViewById(id);
                // Each row's name, time and text must show, and end no lower than the list's
                // bottom, so no comment is cut off.
                assertTrue(v.isShown() && TestEnv.top(v) + v.getHeight() <= TestEnv.top(list) + list.getHeight());
            }
        }
        // Ends the activity so it does not outlive the test.
        page.pause().stop().destroy();
    }

    /** A transfer's detail, between accounts or between members, scrolls down to its time. */
    @Test
    public void transferDetailsScrollToTheirTime() throws Exception {
        ownerWithABook();
        AccountExpenseEntity out = new AccountExpenseEntity();
        AccountExpenseEntity in = new AccountExpenseEntity();
        // Both sides share the uuid setup, action, cost and create time; only the account name
        // tells them apart.
        for (AccountExpenseEntity side : new AccountExpenseEntity[] {out, in}) {
            side.setUuid(UUID.randomUUID().toString());
            side.setAction(1);
            side.setCost(100);
            side.setAccountName(side == out ? "现金" : "银行卡");
            side.setCreateTime(1700000000000L);
        }
        // Only the outgoing side gets this type.
        out.setType(1);
        out.setAssociateUuid(in.getUuid());
        // Each side points at the other through its associate uuid.
        in.setAssociateUuid(out.getUuid());
        new AccountExpenseDAOImpl(app).addAccountExpense(Arrays.asList(out, in));
        Intent intent = new Intent().putExtra("BOOK_ID", book.getUuid()).putExtra("EXPENSE_ID", out.getUuid());
        // The account transfer is opened on its outgoing side.
        assertTrue(timeShownAtTheBottom(Robolectric.buildActivity(TransferExpenseDetailActivity.class, intent).setup().get()));

        ExpenseEntity transfer = new ExpenseEntity();
        transfer.setUuid(UUID.randomUUID().toString());
        transfer.setBookUuid(book.getUuid());
        // The action, confirm state and member fields are given as they stand; the screen below
        // reads its title and names from them.
        transfer.setAction(5);
        transfer.setCost(60);
        transfer.setCreatorId("u9");
        transfer.setCreatorName("小明");
        transfer.setAssociateMemberId("u10");
        transfer.setAssociateMemberName("小红");
        transfer.setConfirmtransfer(2);
        transfer.setCreateTime(1700000000000L);
        new ExpenseDAOImpl(app).update(transfer);
        TransferMemberExpenseDetailActivity members = Robolectric.buildActivity(TransferMemberExpenseDetailActivity.class,
                intent.putExtra("EXPENSE_ID", transfer.getUuid())).setup().get();
        // Its title reads the direction; each member shows a head beside the name; a confirmed
        // transfer has no (empty) confirm button.
        assertEquals("转出", ((TextView) members.findViewById(R.id.title)).getText().toString());
        assertTrue(members.findViewById(R.id.transfer_in_img).getHeight() > 0 && members.findViewById(R.id.transfer_out_img).getHeight() > 0);
        assertEquals("小红", ((TextView) members.findViewById(R.id.transfer_in_name)).getText().toString());
        assertFalse(members.findViewById(R.id.confirm_button).isShown());
        assertTrue(timeShownAtTheBottom(members));
    }

    /** Scrolls the page to its end, as a finger would, and tells whether the time row then lies on the window. */
    private static boolean timeShownAtTheBottom(Activity page) {
        // The content's first child must be a `ScrollView`, or the cast fails.
        ScrollView scroll = (ScrollView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // A scroll past the end is clamped, so the child's full height lands at the bottom.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Runs the layout that follows the scroll before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        View time = TestEnv.withText(page.findViewById(R.id.expense_time), "时间");
        int[] at = new int[2];
        time.getLocationInWindow(at);
        // Window coordinates: a row at y 1700 with height 60 ends at 1760, which must not pass the
        // root height, for example 1920.
        return time.isShown() && time.getHeight() > 0 && at[1] + time.getHeight() <= time.getRootView().getHeight();
    }

    /** Another active member's bill can be neither edited nor deleted; a former member's can be deleted. */
    @Test
    public void othersBillsFollowMemberRights() {
        ownerWithABook();
        MemberEntity friend = new MemberEntity();
        friend.setUserId("u10");
        friend.setName("小红");
        friend.setBookUuid(book.getUuid());
        // Role 0, as given, for a member who is still in the book.
        friend.setRole(0);
        new MemberDAOImpl(app).addMember(friend);
        ExpenseDetailActivity detail = open(expenseBy("u10"));
        // Runs work posted during creation before the first click.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.update).performClick();
        // A refused edit starts no activity and shows a dialog instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        refused.dismiss();
        // Idled so the debounce takes the delete click that follows.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.delete).performClick();
        // The refused delete shows the same dialog instance again, not a new one.
        assertTrue(ShadowDialog.getLatestDialog() == refused && refused.isShowing());

        // `u11` has no member row in the book.
        ExpenseDetailActivity gone = open(expenseBy("u11"));
        shadowOf(Looper.getMainLooper()).idle();
        gone.findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // A different, new dialog is showing: the delete confirmation rather than the refusal.
        assertTrue(confirm != refused && confirm.isShowing());
    }
}
