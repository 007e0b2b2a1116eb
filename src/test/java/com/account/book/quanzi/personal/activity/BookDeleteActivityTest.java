/*
 * Tests deleting a book and what follows from it: the delete screen and its confirm, the book
 * list's restore row kept last while rows are dragged, and the recycle bin, where a book deleted
 * on the test server is listed and restored. Two further tests cover book forms: the category
 * screen's presets and the book type grid. Local-only tests start from TestEnv.localUser, while
 * the list's and bin's requests go through AppStart.startServer and a logged-in server user. Books
 * are made through DataDAO and checked through the DAO implementations, so each assertion reads
 * what the screens wrote. The main looper is idled wherever a screen posts delayed work.
 */
package com.account.book.quanzi.personal.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.activity.StatisticsActivity;
import com.account.book.quanzi.personal.dao.CategoryColorDAO;
import com.account.book.quanzi.personal.controller.BookTypeController;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.views.XCRecyclerView;
import com.account.book.quanzi.views.MessageDialog;

import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Deleting a book (after the confirm) leaves it, drops it from the order, goes home; the
 * book list's last row opens the deleted books to restore.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BookDeleteActivityTest {

    /**
     * Puts SoLoader in test mode before each test so no native library is loaded.
     */
    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
    }

    @Test
    public void confirmedDeleteLeavesTheBook() {
        // Three books are made so the visible count can fall from 3 to 2 after the delete.
        Application app = TestEnv.localUser("u13");
        DataDAO data = new DataDAO(app);
        data.addBook("日常账本", 1);
        data.addBook("旅行账本", 1);
        BookEntity gone = data.addBook("装修账本", 1);
        // The saved order starts with the doomed book's uuid followed by ",x". After the delete
        // only "x" may remain, showing the uuid is cut out together with its comma.
        app.getSharedPreferences("app_preference", 0).edit().putString("book_order", gone.getUuid() + ",x").commit();

        BookDeleteActivity screen = Robolectric.buildActivity(BookDeleteActivity.class,
                new Intent().putExtra("BOOK_ID", gone.getUuid())).setup().get();
        assertEquals("账本：装修账本", ((TextView) screen.findViewById(R.id.book_name)).getText().toString());
        // The mark shows, and the warning says in words what a delete does.
        assertTrue(TestEnv.onWindow(screen.findViewById(R.id.icon_delete)));
        TextView warning = screen.findViewById(com.account.book.quanzigrowth.R.id.tv_delete);
        assertTrue(TestEnv.onWindow(warning) && warning.getText().toString().contains("无法恢复"));
        // The 删除 button only opens the confirm dialog: the visible count is still 3 right after
        // it.
        TestEnv.tap(screen.findViewById(R.id.btn_delete));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertEquals(3, new BookDAOImpl(app).getVisibleBooks().size());

        // The dialog's commit callback is called directly rather than through its button. It does
        // the real delete: 2 visible books, u13 no longer an active member, the order trimmed, and
        // home started.
        screen.onMessageDialogCommit();
        assertEquals(2, new BookDAOImpl(app).getVisibleBooks().size());
        assertFalse(data.isMemberActive(gone.getUuid(), "u13"));
        assertEquals("x", app.getSharedPreferences("app_preference", 0).getString("book_order", null));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Back lies apart from 删除: a finger there leaves the screen.
        BookDeleteActivity again = Robolectric.buildActivity(BookDeleteActivity.class,
                new Intent().putExtra("BOOK_ID", gone.getUuid())).setup().get();
        // A second screen on the now deleted book still opens, and its back button finishes it.
        TestEnv.tap(again.findViewById(R.id.back));
        assertTrue(again.isFinishing());
    }

    @Test
    public void restoreRowStaysLastWhileBooksAreDragged() throws Exception {
        // Logged in on the server, which the list's requests reach.
        TestEnv.serverUser(AppStart.startServer(), "13800000013");
        // The user here comes from serverUser, so there is no localUser call in this test.
        Application app = RuntimeEnvironment.getApplication();
        new DataDAO(app).addBook("日常账本", 1);
        new DataDAO(app).addBook("旅行账本", 1);
        AccountManagerActivity list = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        XCRecyclerView rows = list.findViewById(com.account.book.quanzigrowth.R.id.recyclerView);
        // The list reloads 400 ms after it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // In edit mode, at the list's end: the header is row 0, the books 1 and 2, the restore row 3.
        list.findViewById(R.id.editBook).performClick();
        // One second of idle before this covers the list's 400 ms reload with room to spare. This
        // idle then lets edit mode take effect.
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling to position 3 gives the restore row a view holder, which
        // findContainingViewHolder needs below.
        rows.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The drag callback is read from ItemTouchHelper's private mCallback so its methods can be
        // called without a finger.
        ItemTouchHelper.Callback drag = ReflectionHelpers.getField(
                ReflectionHelpers.getField(list, "itemTouchHelper"), "mCallback");
        RecyclerView.ViewHolder restore = rows.findContainingViewHolder(list.findViewById(R.id.tv_no_book));
        // Zero movement flags mean the restore row can be neither dragged nor swiped.
        assertEquals(0, drag.getMovementFlags(rows, restore));
        // Swapping the books at positions 1 and 2 must leave the restore row at position 3, still
        // last.
        drag.onMove(rows, rows.findViewHolderForAdapterPosition(1), rows.findViewHolderForAdapterPosition(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, restore.getAdapterPosition());

        list.findViewById(R.id.tv_no_book).performClick();
        assertEquals(BookRecoverActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A book its owner deleted is in the recycle bin, which a VIP of an account of 5 days or more
     * opens from the book list; restored, it comes back with the next sync.
     */
    @Test
    public void deletedBookIsListedAndRestored() throws Exception {
        AppServer server = AppStart.startServer();
        String mobile = "13800000113";
        TestEnv.login(server, mobile);
        // The server made the account ten days ago.
        for (Object user : ((Map<?, ?>) ReflectionHelpers.getField(ReflectionHelpers.getField(server, "store"), "users")).values()) {
            // Sets every stored user's cts to 10 × 86400000 = 864000000 ms before now, past the
            // five-day bar, before the user is made a VIP.
            ReflectionHelpers.setField(user, "cts", System.currentTimeMillis() - 10 * 86400000L);
        }
        // The user's server id is kept as me for the membership checks below.
        String me = TestEnv.vipServerUser(server, mobile).id;
        Application app = RuntimeEnvironment.getApplication();
        TestEnv.bookOnServer("日常账本");
        BookEntity gone = TestEnv.bookOnServer("装修账本");
        BookDeleteActivity delete = Robolectric.buildActivity(BookDeleteActivity.class,
                new Intent().putExtra("BOOK_ID", gone.getUuid())).setup().get();
        // The delete is committed without the dialog, as in the first test.
        delete.onMessageDialogCommit();
        // Waits until the user's member row for the deleted book has sync state 1, which the label
        // takes as the delete having synced.
        TestEnv.await("the delete synced", () -> new MemberDAOImpl(app).getMemberById(gone.getUuid(), me).getSyncState() == 1);

        AccountManagerActivity list = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rows = list.findViewById(com.account.book.quanzigrowth.R.id.recyclerView);
        // Scrolls to the last adapter position so the restore row is laid out and tv_no_book can
        // be found.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.tv_no_book).performClick();
        BookRecoverActivity bin = Robolectric.buildActivity(BookRecoverActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The bin's list fills asynchronously, so the test waits until the deleted book's name
        // appears in it.
        TestEnv.await("the deleted book", () -> TestEnv.withText(bin.findViewById(R.id.list), "装修账本") != null);
        // The bin has its title; with its books listed it asks for no binding.
        assertTrue(TestEnv.withText(bin.getWindow().getDecorView(), "账本回收站").isShown());
        assertFalse(bin.findViewById(R.id.text_bind).isShown());
        // The row's words lie apart: name, type, days left, bill count and 恢复.
        List<Rect> seen = new ArrayList<>();
        // Each text's visible rectangle is checked against all earlier ones, and any overlap fails
        // with that text as the message.
        for (String words : new String[]{"装修账本", "日常账本", "30天后删除", "共0笔账单", "恢复"}) {
            Rect r = new Rect();
            TestEnv.withText(bin.findViewById(R.id.list), words).getGlobalVisibleRect(r);
            for (Rect other : seen) {
                assertFalse(words, Rect.intersects(r, other));
            }
            seen.add(r);
        }
        // 恢复 opens a dialog whose commit button confirms the restore; the wait ends once the user
        // is an active member of the book again.
        TestEnv.tap(bin.findViewById(R.id.tv_recover));
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        TestEnv.await("the book back", () -> new DataDAO(app).isMemberActive(gone.getUuid(), me));
        // An empty bin says so.
        BookRecoverActivity empty = Robolectric.buildActivity(BookRecoverActivity.class).setup().get();
        TestEnv.await("the empty bin", () -> empty.findViewById(R.id.empty).isShown());
        assertEquals("暂无可恢复的账本", ((TextView) empty.findViewById(R.id.empty)).getText().toString());
    }

    /** The category screen's first open shows the presets below the book's categories; a tap adds one. */
    @Test
    public void categoryScreenShowsThePresetsOnFirstOpen() {
        Application app = TestEnv.localUser("u13");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        CategoryManagerActivity screen = Robolectric.buildActivity(CategoryManagerActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        // Idle lets the screen fill its preset list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView presets = screen.findViewById(R.id.recyclerView);
        assertNotNull(TestEnv.withText(presets, "手动添加"));
        // 手动添加's form: 取消, title and 确定 in the bar, the colours below the name, then the icons five a row, scrolling.
        TestEnv.tap(((View) TestEnv.withText(presets, "手动添加").getParent()).findViewById(R.id.category_img));
        CreateOrUpdateCategoryActivity form = Robolectric.buildActivity(CreateOrUpdateCategoryActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        // Cancel and commit share a top edge, so they sit in one bar.
        assertEquals(form.findViewById(R.id.cancel).getTop(), form.findViewById(R.id.commit).getTop());
        View icons = form.findViewById(R.id.scroll_view);
        // The icon scroll view must be taller than 200 and reach the root view's bottom.
        assertTrue(icons.getHeight() > 200 && icons.getBottom() == icons.getRootView().getHeight());
        android.widget.GridView life = form.findViewById(R.id.lifeGrid);
        // Cells 0 and 4 share a top edge, so the first row holds five icons.
        assertEquals(life.getChildAt(0).getTop(), life.getChildAt(4).getTop());
        // The colour pager must end no lower than the icons' top.
        assertTrue(form.findViewById(R.id.view_pager).getBottom() <= icons.getTop());

        // A tapped preset joins the book's categories in its icon's colour; a bill in it shows in
        // the book's statistics.
        String name = ((TextView) presets.getChildAt(0).findViewById(R.id.category_name)).getText().toString();
        // Tapping the first preset's image adds it to the book; the two seconds of idle let the
        // add finish.
        presets.getChildAt(0).findViewById(R.id.category_img).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The loop keeps the last category of type 0 whose name matches the tapped preset.
        CategoryEntity added = null;
        for (CategoryEntity c : new CategoryDAOImpl(app).getCategories(book.getUuid(), 0)) {
            added = name.equals(c.getName()) ? c : added;
        }
        // The stored colour must be the icon's colour from CategoryColorDAO with its leading '#'
        // removed.
        assertEquals(CategoryColorDAO.getInstance().getColor(added.getIcon()).replace("#", ""), added.getCategoryColor());
        // A bill in the new category is written with create time 1700000000000, which lies inside
        // the statistics range of 1690000000000 to 1710000000000 passed below.
        ExpenseEntity bill = new ExpenseEntity();
        bill.setUuid(UUID.randomUUID().toString());
        bill.setBookUuid(book.getUuid());
        bill.setCategoryUuid(added.getUuid());
        bill.setCategoryName(name);
        bill.setCost(25);
        bill.setCreateTime(1700000000000L);
        new ExpenseDAOImpl(app).update(bill);
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class, new Intent().putExtra("BOOK_ID",
                book.getUuid()).putExtra("START_TIME", 1690000000000L).putExtra("END_TIME", 1710000000000L)).setup().get();
        // The category's name must appear in the statistics layout, so the bill was counted.
        assertNotNull(TestEnv.withText(stats.findViewById(R.id.linearLayout_statistics), name));
    }

    /**
     * The book's form (账本资料) shows every type on the window, four a row; a tapped one is marked.
     * 编辑 and 保存 share the bar; 保存 by finger keeps the tapped type.
     */
    @Test
    public void bookFormShowsEveryType() {
        Application app = TestEnv.localUser("u13");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        TestEnv.tap(detail.findViewById(R.id.update_book));
        CreateOrUpdateBookActivity form = Robolectric.buildActivity(CreateOrUpdateBookActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        GridLayout types = form.findViewById(R.id.grid_layout);
        View last = types.getChildAt(types.getChildCount() - 1);
        Rect shown = new Rect();
        // The last type's visible rectangle must be as wide as its cell, so the grid is not cut at
        // its edge.
        assertTrue(last.getGlobalVisibleRect(shown) && shown.width() == last.getWidth());
        TestEnv.tap(last);
        // After the tap, the last cell's selection mark has height, while the first cell's mark is
        // hidden.
        assertTrue(last.findViewById(R.id.category_select_bg).getHeight() > 0);
        assertFalse(types.getChildAt(0).findViewById(R.id.category_select_bg).isShown());
        View save = form.findViewById(R.id.tv_create);
        assertTrue(TestEnv.onWindow(save));
        // AppStart.texts of the save button's parent must give exactly 取消, 编辑 and 保存, in this
        // order.
        assertEquals(Arrays.asList("取消", "编辑", "保存"), AppStart.texts((View) save.getParent()));
        TestEnv.tap(save);
        assertTrue(form.isFinishing());
        // The saved type must be the one at the last index of
        // BookTypeController.getAllBookTypes(), so the grid's cells follow that list's order.
        assertEquals(BookTypeController.getAllBookTypes().get(types.getChildCount() - 1).getType(),
                new BookDAOImpl(app).getBookById(book.getUuid()).getType());
    }
}
