package com.account.book.quanzi.personal.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.database.model.DBMemberModel;

import com.facebook.soloader.SoLoader;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: a shared book's members; the manager removes one, roles decide who may do what. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeleteMemberActivityTest {

    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
        // ButterKnife takes one tap a frame through a static flag that an earlier test may leave off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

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
        assertEquals(5, grid.getChildCount());
        grid.getChildAt(4).performClick();
        Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
        DeleteMemberActivity screen = Robolectric.buildActivity(DeleteMemberActivity.class, open).setup().get();
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rcv_members)).getAdapter().getItemCount());
        assertFalse(screen.findViewById(R.id.tv_right).isEnabled());

        MemberEntity chosen = new MemberDAOImpl(app).getMemberById(book.getUuid(), "u15");
        chosen.setSelect(1);
        screen.onMemberSelected(chosen);
        assertTrue(screen.findViewById(R.id.tv_right).isEnabled());
        screen.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();

        assertFalse(data.isMemberActive(book.getUuid(), "u15"));
        assertTrue(data.isMemberActive(book.getUuid(), "u16"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Roles: 1 manages, 3 only views; someone not in the book is neither.
        DBMemberModel roles = DBMemberModel.create(app);
        assertTrue(roles.isAdmin(book.getUuid(), "u14"));
        assertFalse(roles.isNotViewer(book.getUuid(), "u16"));
        assertFalse(roles.isAdmin(book.getUuid(), "u16"));
        assertFalse(roles.isNotViewer(book.getUuid(), "stranger"));
    }
}
