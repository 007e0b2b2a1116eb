/*
 * Two BookDetailActivity tests. One reaches the screen from HomeActivity's operate popup against
 * the test server and waits for two member heads to load. The other opens category management from
 * the detail page, deletes a category while ordering and then cancels. Server state comes from
 * AppStart.startServer and TestEnv's logins, and local state from DataDAO and the DAO
 * implementations.
 */
package com.account.book.quanzi.personal.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.facebook.soloader.SoLoader;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 账本详情 from the book page's menu: each member's head shows, a default one for a user who never uploaded one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BookDetailActivityTest {

    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
    }

    @Test
    public void membersWithoutAnUploadShowADefaultHead() throws Exception {
        AppServer server = AppStart.startServer();
        // Only the friend's server id is kept; the member row added below ties that id to the
        // first local book once namedServerUser has run.
        String friend = TestEnv.login(server, "13800000522").id;
        TestEnv.namedServerUser(server, "13800000521");
        Application app = RuntimeEnvironment.getApplication();
        MemberEntity member = new MemberEntity();
        member.setUserId(friend);
        member.setName("小红");
        member.setBookUuid(new DataDAO(app).getBooks().get(0).getUuid());
        // The friend never uploaded a head, so its cell tests the default picture.
        new MemberDAOImpl(app).addMember(member);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestEnv.idle();
        TestEnv.tap(home.findViewById(R.id.home_operate));
        // The detail entry sits in the popup opened by home_operate, read as the application's
        // latest popup window.
        TestEnv.tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.account_detail));
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView members = detail.findViewById(R.id.rcv_members);
        // Returns false until the first two member cells both exist and both hold a BitmapDrawable
        // in iv_head.
        TestEnv.await("both heads", () -> {
            for (int i = 0; i < 2; i++) {
                View cell = members.getChildAt(i);
                if (cell == null || !(((ImageView) cell.findViewById(R.id.iv_head)).getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** A category deleted while ordering shows again when the ordering is cancelled. */
    @Test
    public void cancelledCategoryDeletionIsKept() {
        // ButterKnife takes one tap a frame through a static flag that an earlier test may leave off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Application app = TestEnv.localUser("u13");
        String book = new DataDAO(app).addBook("日常账本", 1).getUuid();
        // The category count is read before the screen opens, so the grid after the cancel can be
        // compared with it.
        int count = new CategoryDAOImpl(app).getCategories(book, 0).size();
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("BOOK_ID", book)).setup().get();
        TestEnv.tap(detail.findViewById(R.id.category_manage));
        CategoryManagerActivity manager = Robolectric.buildActivity(CategoryManagerActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        // Ordering is entered through rank before the first drag cell's delete is tapped. Cancel
        // follows, so the plain grid must again hold the starting number of categories.
        TestEnv.tap(manager.findViewById(R.id.rank));
        TestEnv.tap(manager.mDragGridView.getChildAt(0).findViewById(R.id.delete));
        TestEnv.tap(manager.findViewById(R.id.cancel));
        assertEquals(count, manager.mGridView.getAdapter().getCount());
    }
}
