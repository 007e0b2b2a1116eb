package com.account.book.quanzi.home;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.activity.CreateBookNextActivity;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;

import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppServer;

import java.time.Duration;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the bookkeeping tab shows the current book; creating or switching a book changes it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeFragmentBooksTest {

    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
        // The process-wide DAO keeps the home screens of earlier tests as listeners.
        ReflectionHelpers.setStaticField(PersonalAndGroupDataDAO.class, "personalAndGroupDataDAO", null);
    }

    @Test
    public void savedBookShowsThenANewBookAndASwitchReplaceIt() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.serverUser(server, "13800000006");
        Application app = RuntimeEnvironment.getApplication();
        DataDAO data = new DataDAO(app);
        BookEntity daily = data.addBook("日常账本", 1);
        BookEntity other = data.addBook("装修账本", 1);
        app.getSharedPreferences("app_preference", 0).edit().putString("BOOK_ID", other.getUuid()).commit();

        ExpenseEntity bill = new ExpenseEntity();
        bill.setUuid(UUID.randomUUID().toString());
        bill.setBookUuid(other.getUuid());
        bill.setCost(18);
        bill.setRemark("油漆");
        bill.setCreateTime(System.currentTimeMillis());
        new ExpenseDAOImpl(app).update(bill);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestEnv.await("home", () -> "装修账本".equals(TestEnv.shownBook(home)));
        // The book's bill shows in its list, above the footer.
        TestEnv.await("bill row", () -> {
            View row = TestEnv.withText(home.findViewById(R.id.expense_list), "油漆");
            return row != null && row.isShown() && row.getHeight() > 0;
        });
        // The user scrolls the bill to the list's top and taps it: its detail opens and shows it.
        ListView list = home.findViewById(R.id.expense_list);
        list.setSelection(list.getHeaderViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        int[] xy = new int[2];
        TestEnv.withText(list, "油漆").getLocationInWindow(xy);
        View window = home.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xy[0] + 1, xy[1] + 1, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, xy[0] + 1, xy[1] + 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ExpenseDetailActivity.class.getName(), open.getComponent().getClassName());
        ExpenseDetailActivity detail = Robolectric.buildActivity(ExpenseDetailActivity.class, open).setup().get();
        assertTrue(AppStart.texts(detail.getWindow().getDecorView()).contains("油漆"));

        // The home opens on this page; the pages leave the tab bar its place on screen.
        ViewPager pager = home.findViewById(R.id.view_pager);
        View accountTab = home.findViewById(R.id.btn_tab_1);
        int[] at = new int[2];
        accountTab.getLocationInWindow(at);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(accountTab.getHeight() > 0 && at[1] + accountTab.getHeight() <= pager.getRootView().getHeight());
        accountTab.performClick();
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.btn_tab_2).performClick();
        assertEquals(1, pager.getCurrentItem());

        // An empty name is refused.
        CreateBookNextActivity create = Robolectric.buildActivity(CreateBookNextActivity.class,
                new Intent().putExtra("data_id", CreateBookNextActivity.TYPE_PERSONAL)).setup().get();
        create.findViewById(R.id.tv_create).performClick();
        assertEquals("请输入账本名称", ShadowToast.getTextOfLatestToast());
        assertEquals(2, data.getBookCount());

        ((EditText) create.findViewById(R.id.name)).setText("旅行账本");
        create.findViewById(R.id.tv_create).performClick();
        TestEnv.await("new book shown", () -> "旅行账本".equals(TestEnv.shownBook(home)));
        assertEquals(3, data.getBookCount());
        String newId = app.getSharedPreferences("app_preference", 0).getString("BOOK_ID", null);
        assertEquals("旅行账本", data.getBookById(newId).getName());
        assertEquals(1, data.getMemberCount(newId));
        assertEquals(newId, app.getSharedPreferences("app_preference", 0).getString("book_order", "").split(",")[0]);

        // The book list switches as its row click does.
        PersonalAndGroupDataDAO books = (PersonalAndGroupDataDAO) home.getSystemService(PersonalAndGroupDataDAO.SERVICE_NAME);
        books.updatePersonalFragment(daily.getUuid());
        TestEnv.await("switch", () -> "日常账本".equals(TestEnv.shownBook(home)));
        assertEquals(daily.getUuid(), app.getSharedPreferences("app_preference", 0).getString("BOOK_ID", null));
    }
}
