/*
 * Walks one user through the tools page, the bill map, one place's bill list and the share page,
 * building each screen with Robolectric from the intent the previous screen started. Bills go
 * straight into the local database through the bill helper. The first map screen is built before
 * any bill exists and the second after three are written. The map's clusters are reached through
 * the screen's private clusterOverlay field and that overlay's markers list, because the test
 * makes the map's own callbacks by hand.
 */
package com.account.book.quanzi.personal.accountmap;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.account.activity.AccountRemindActivity;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.discovery.activity.AccountNecessaryActivity;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.utils.map.ClusterOverlay;
import com.amap.api.maps.model.Marker;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bills with a place are put on the map as a cluster; its window shows the totals and
 * opens the list of its bills. The AMap view draws with OpenGL, absent here (its projection puts
 * every point at 0,0, so places cannot be told apart on screen): the test makes the calls the map
 * makes (map loaded, marker tapped, window built and tapped).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountMapActivityTest {

    /**
     * Runs before each test so SoLoader does not try to load native libraries in the test JVM.
     */
    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
    }

    /**
     * Inserts one bill for the book with a fresh random uuid, so each call adds a new row. The
     * creator is u23, the same id the test logs in locally. An empty place keeps the bill off the
     * map even with coordinates. Type 0 counts as expense and type 1 as income, as the window's
     * -12.00 and +100.00 later show.
     */
    private static void bill(Application app, BookEntity book, int type, double cost, String place, double lat, double lng) {
        ExpenseEntity e = new ExpenseEntity();
        e.setUuid(UUID.randomUUID().toString());
        e.setBookUuid(book.getUuid());
        e.setCreatorId("u23");
        e.setType(type);
        e.setCost(cost);
        e.setLocation(place);
        e.setLatitude(lat);
        e.setLongitude(lng);
        new ExpenseDAOImpl(app).insertExpense(e);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void billsOfOnePlaceShareAMarkerThatListsThem() throws Exception {
        Application app = TestEnv.localUser("u23");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);

        // The tools page lists 账户提醒 and 账单地图 one under the other (they lay over each other).
        AccountNecessaryActivity tools = Robolectric.buildActivity(AccountNecessaryActivity.class).setup().get();
        TestEnv.idle();
        TestEnv.tap(tools.findViewById(R.id.item_account_remind));
        assertEquals(AccountRemindActivity.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
        // With no placed bill the map offers 去记账 alone, which a finger takes to bill entry.
        TestEnv.tap(tools.findViewById(R.id.item_account_map));
        AccountMapActivity empty = Robolectric.buildActivity(AccountMapActivity.class,
                shadowOf(tools).getNextStartedActivity()).setup().get();
        // Called by hand in place of the map's own loaded callback, before anything on the map is
        // awaited.
        empty.onMapLoaded();
        // Polls until no view with id view_stub is found in the screen, which the test takes as
        // the empty state being in place.
        TestEnv.await("the empty map", () -> empty.findViewById(R.id.view_stub) == null);
        View record = TestEnv.withText(empty.getWindow().getDecorView(), "去记账");
        assertTrue(TestEnv.onWindow(record) && TestEnv.withText(empty.getWindow().getDecorView(), "重新加载") == null);
        TestEnv.tap(record);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        bill(app, book, 0, 12, "西湖", 30.25, 120.15);
        bill(app, book, 1, 100, "西湖", 30.25, 120.15);
        bill(app, book, 0, 8, "", 39.9, 116.4); // no place: not on the map
        // A second map screen is started from the tools page so it reads the three bills just
        // written; the first one was built while none existed.
        TestEnv.tap(tools.findViewById(R.id.item_account_map));
        AccountMapActivity screen = Robolectric.buildActivity(AccountMapActivity.class,
                shadowOf(tools).getNextStartedActivity()).setup().get();
        screen.onMapLoaded();
        // Polls until the overlay exists and holds exactly one marker: the two 西湖 bills at 30.25,
        // 120.15 share it, and the placeless bill adds none.
        TestEnv.await("clusters", () -> {
            Object overlay = ReflectionHelpers.getField(screen, "clusterOverlay");
            return overlay != null && ((List<?>) ReflectionHelpers.getField(overlay, "markers")).size() == 1;
        });
        ClusterOverlay overlay = ReflectionHelpers.getField(screen, "clusterOverlay");
        Marker lake = ((List<Marker>) ReflectionHelpers.getField(overlay, "markers")).get(0);
        // The overlay gets the tap before the window is built for the same marker, in the order
        // the map itself would make these calls.
        overlay.onMarkerClick(lake);
        View window = screen.getInfoWindow(lake);
        // The window sums the cluster: 2 bills, income 100 from the type 1 bill and expense 12
        // from the type 0 bill, each shown with two decimals.
        assertEquals("共2笔", ((TextView) window.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("+100.00", ((TextView) window.findViewById(R.id.tv_income)).getText().toString());
        assertEquals("-12.00", ((TextView) window.findViewById(R.id.tv_expense)).getText().toString());
        // 全部账本 lies on the window above the map and offers the books.
        TestEnv.tap(screen.findViewById(R.id.rl_show_all));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccountMapSelectDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Tapping the window must start the detail screen, and that intent is then used to build
        // it for 西湖.
        screen.onInfoWindowClick(lake);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(AccountMapDetailActivity.class.getName(), intent.getComponent().getClassName());
        AccountMapDetailActivity detail = Robolectric.buildActivity(AccountMapDetailActivity.class, intent).setup().get();
        assertEquals("西湖", ((TextView) detail.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(2, ((RecyclerView) detail.findViewById(com.account.book.quanzigrowth.R.id.recyclerView)).getAdapter().getItemCount());
        // A bill's row takes the list's width, so a finger in its middle opens the bill.
        TestEnv.idle();
        RecyclerView bills = detail.findViewById(com.account.book.quanzigrowth.R.id.recyclerView);
        // After idle has laid the list out, the first row must be exactly as wide as the list
        // before it is tapped.
        assertEquals(bills.getWidth(), bills.getChildAt(0).getWidth());
        TestEnv.tap(bills.getChildAt(0));
        assertEquals(ExpenseDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // 分享 lies above the list, and the share page's buttons on its window.
        TestEnv.tap(detail.findViewById(R.id.tv_share));
        AccountMapShareActivity share = Robolectric.buildActivity(AccountMapShareActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        // Each share button must have height and end no lower than its root view's bottom, so it
        // lies fully on the window.
        for (int id : new int[]{R.id.weixinLayout, R.id.pengyouquanLayout, R.id.weiboLayout}) {
            View button = share.findViewById(id);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            assertTrue(button.getHeight() > 0 && at[1] + button.getHeight() <= button.getRootView().getHeight());
        }
        // The close icon must finish the share page.
        TestEnv.tap(share.findViewById(R.id.iv_close));
        assertTrue(share.isFinishing());
    }
}
