/*
 * Calls WidgetProvider.onReceive directly with the widget's custom actions and checks which single
 * screen each tap starts. A member gets record, bills and accounts; a member whose role is set to
 * 3 gets home; the gesture lock comes first when it is on; splash follows a logout. A system
 * update broadcast with the lock on must only set up the widget's views. The last test works
 * through a running home screen, delivering its 统计 dynamic shortcut and a shared image as new
 * intents. Robolectric's record of started activities is a queue emptied as it is read, which tap
 * and started both rely on.
 */
package com.account.book.quanzi.widget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.activity.DecodeGestureActivity;
import com.account.book.quanzi.activity.SplashActivity;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.activity.ExpensesActivity;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.record.BookRecordActivity;
import com.account.book.quanzi.personal.statistics.activity.StatisticHomeActivity;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAppWidgetManager;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home-screen widget's buttons, behind the app lock and the viewer role; a launcher
 * shortcut and an image shared into the app.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WidgetProviderTest {

    /** Robolectric has no native libraries for Fresco's loader (as in AppStart). */
    @Before
    public void noNativeLibraries() {
        // Puts the native loader in test mode so screens that touch it can be set up under
        // Robolectric.
        SoLoader.setInTestMode();
    }

    /**
     * Set by loggedInWithBook or by the last test before any tap.
     */
    private Application app;

    private Intent tap(String action) {
        // Sends the action a widget button would send, "com.quanzi.widget." plus the button's
        // name.
        new WidgetProvider().onReceive(app, new Intent(app, WidgetProvider.class).setAction("com.quanzi.widget." + action));
        Intent started = shadowOf(app).getNextStartedActivity();
        // A second start would still be queued here; checking for none proves exactly one screen
        // opened and leaves the queue empty for the next tap.
        assertNull("one screen per tap", shadowOf(app).getNextStartedActivity());
        return started;
    }

    private BookEntity loggedInWithBook() {
        app = TestEnv.localUser("u18");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        // The record tap is expected to carry this BOOK_ID preference as its book.
        app.getSharedPreferences("app_preference", 0).edit().putString("BOOK_ID", book.getUuid()).commit();
        return book;
    }

    @Test
    public void buttonsOpenRecordBillsAndAccounts() {
        BookEntity book = loggedInWithBook();
        Intent record = tap("createexpense");
        assertEquals(BookRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(book.getUuid(), record.getStringExtra("BOOK_ID"));
        assertEquals(ExpensesActivity.class.getName(), tap("expenses").getComponent().getClassName());
        Intent accounts = tap("account");
        assertEquals(HomeActivity.class.getName(), accounts.getComponent().getClassName());
        assertEquals("000", accounts.getStringExtra("ACTION"));
        assertEquals(2, accounts.getIntExtra("is_from_guesture", 0));
    }

    @Test
    public void placedWidgetShowsItsButtons() {
        loggedInWithBook();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Places a widget for this provider with the widget layout and fetches the view the
        // provider built for it.
        View widget = widgets.getViewFor(widgets.createWidget(WidgetProvider.class, R.layout.widget));
        assertEquals("记一笔", ((TextView) widget.findViewById(R.id.create_expense)).getText().toString());
    }

    @Test
    public void lockViewerAndLoginDecideWhereATapGoes() {
        BookEntity book = loggedInWithBook();
        MemberEntity me = new MemberDAOImpl(app).getMemberById(book.getUuid(), "u18");
        // With this member's role set to 3 and saved, the record tap lands on home instead of the
        // record screen.
        me.setRole(3);
        new MemberDAOImpl(app).update(me);
        assertEquals(HomeActivity.class.getName(), tap("createexpense").getComponent().getClassName());

        // With the gesture password on, the lock screen opens in place of the bills screen.
        app.getSharedPreferences("app_preference", 0).edit().putBoolean("GESTURE_PASSWORD", true).commit();
        assertEquals(DecodeGestureActivity.class.getName(), tap("expenses").getComponent().getClassName());

        // The lock is switched off again so that it does not mask the logout case.
        app.getSharedPreferences("app_preference", 0).edit().putBoolean("GESTURE_PASSWORD", false).commit();
        new LoginInfoDAO(app).clearLoginInfo();
        assertEquals(SplashActivity.class.getName(), tap("home").getComponent().getClassName());
    }

    @Test
    public void systemUpdateWithLockOnSetsUpButtonsAndOpensNoScreen() {
        loggedInWithBook();
        app.getSharedPreferences("app_preference", 0).edit().putBoolean("GESTURE_PASSWORD", true).commit();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = 7;
        // Binding the id to this provider gives getViewFor a widget to return after the update.
        widgets.bindAppWidgetId(id, new ComponentName(app, WidgetProvider.class));
        new WidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // The update must start no screen even with the lock on, yet the account button must still
        // be set up.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(widgets.getViewFor(id).findViewById(R.id.account));
    }

    /** The first screen of the class among those the app started since the last call, or null. */
    private Intent started(Class<?> screen) {
        // Reads the whole queue and keeps only the first match, so a later call sees only starts
        // made after this one. Intents without a component are passed over.
        Intent found = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (found == null && i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    @Test
    public void statsShortcutAndASharedImageOpenTheirScreens() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.serverUser(server, "13800000018");
        app = RuntimeEnvironment.getApplication();
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        app.getSharedPreferences("app_preference", 0).edit().putString("BOOK_ID", book.getUuid()).commit();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Waits until home shows the new book, then drains home's own start-up starts so they
        // cannot be mistaken for the shortcut's.
        TestEnv.await("home", () -> "日常账本".equals(TestEnv.shownBook(home.get())));
        started(HomeActivity.class);

        // The shortcut is found by its 统计 label among those the app published and delivered to the
        // running home as a new intent.
        for (ShortcutInfo shortcut : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            if ("统计".equals(shortcut.getShortLabel().toString())) {
                home.newIntent(shortcut.getIntent());
            }
        }
        assertNotNull(started(StatisticHomeActivity.class));

        // An image shared into the running app opens the record screen with it.
        Uri image = Uri.parse("file:///sdcard/DCIM/bill.jpg");
        // The shared image arrives through EXTRA_STREAM, and the record screen's intent must carry
        // the same Uri as data_id_extra.
        home.newIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, image));
        assertEquals(image, started(BookRecordActivity.class).getParcelableExtra("data_id_extra"));
    }
}
