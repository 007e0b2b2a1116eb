package com.account.book.quanzi.personal.expensedetail;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.widget.EditText;

import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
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
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: a bill's detail screen; its creator edits or deletes it, others only as rights allow. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExpenseDetailActivityTest {

    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
        // ButterKnife takes one tap a frame through a static flag that an earlier test may leave off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    private Application app;
    private BookEntity book;

    @Before
    public void ownerWithABook() {
        // A local user: no server (an earlier test's would refuse the login and log the user out).
        System.clearProperty("app.server");
        app = TestEnv.localUser("u9");
        book = new DataDAO(app).addBook("日常账本", 1);
    }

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
        Intent intent = new Intent().putExtra("BOOK_ID", book.getUuid()).putExtra("EXPENSE_ID", uuid);
        return Robolectric.buildActivity(ExpenseDetailActivity.class, intent).setup().get();
    }

    @Test
    public void creatorEditsThenDeletesTheBill() {
        String uuid = expenseBy("u9");
        ExpenseDetailActivity detail = open(uuid);
        // The bill's time row shows below its remark, which once took all the height there was.
        assertTrue(detail.findViewById(R.id.expense_time).getHeight() > 0);
        // Each row reads what it is.
        assertTrue(TestEnv.withText(detail.findViewById(R.id.expense_account), "账户").isShown());
        assertTrue(TestEnv.withText(detail.findViewById(R.id.expense_time), "时间").isShown());
        detail.findViewById(R.id.update).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(BookRecordActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(uuid, edit.getStringExtra("EXPENSE_ID"));
        assertEquals(book.getUuid(), edit.getStringExtra("BOOK_ID"));
        // On the record screen the shown 18.00 is deleted and 40 typed.
        BookRecordActivity record = Robolectric.buildActivity(BookRecordActivity.class, edit).setup().get();
        KeyboardView keys = record.findViewById(R.id.keyboardRate);
        KeyboardView.OnKeyboardActionListener typing = ReflectionHelpers.callInstanceMethod(keys, "getOnKeyboardActionListener");
        for (int key : new int[] {10, 10, 10, 10, 10, 4, 0}) {
            typing.onRelease(key);
        }
        record.findViewById(R.id.complete).performClick();
        assertTrue(record.isFinishing());

        // The creator's own comment below the bill, with its own delete icon, as the server lists it.
        List<CommentData> comments = new Gson().fromJson("[{\"id\":\"c1\",\"content\":\"好\",\"userId\":\"u9\"}]",
                new TypeToken<List<CommentData>>() { }.getType());
        ((CommentLayout) detail.findViewById(R.id.comment_layout)).showComments(comments);
        detail.findViewById(R.id.add_comment).performClick();
        assertEquals("写评论", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.comment_text)).getHint().toString());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();  // ButterKnife takes one tap a frame
        detail.findViewById(R.id.delete).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertNotNull(TestEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定要删除账单吗?"));
        detail.onMessageDialogCommit();
        assertNull(new ExpenseDAOImpl(app).queryById(uuid)); // queryById reads live bills only
        assertEquals(40, new ExpenseDAOImpl(app).getExpenseById(uuid).getCost(), 0);
        assertTrue(detail.isFinishing());
    }

    /** Another active member's bill can be neither edited nor deleted; a former member's can be deleted. */
    @Test
    public void othersBillsFollowMemberRights() {
        MemberEntity friend = new MemberEntity();
        friend.setUserId("u10");
        friend.setName("小红");
        friend.setBookUuid(book.getUuid());
        friend.setRole(0);
        new MemberDAOImpl(app).addMember(friend);
        ExpenseDetailActivity detail = open(expenseBy("u10"));
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.update).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        refused.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.delete).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == refused && refused.isShowing());

        ExpenseDetailActivity gone = open(expenseBy("u11"));
        shadowOf(Looper.getMainLooper()).idle();
        gone.findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm != refused && confirm.isShowing());
    }
}
