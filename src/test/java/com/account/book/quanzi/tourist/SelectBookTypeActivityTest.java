/*
 * Drives a fresh install through the tourist path against the local app server. The splash's login
 * choice opens a dialog, its tourist entry starts the book-type screen, and choosing the travel
 * type and pressing begin logs in as a tourist. goTourist is shared by both tests and returns with
 * the activity start that follows the login still pending, so each test must consume that start,
 * either through open or by draining it. The static event buses and books DAO are cleared around
 * every test, so screens built by earlier tests stop receiving events. The second test then binds
 * a mobile through the SMS-code flow and checks that the tourist's id is kept.
 */
package com.account.book.quanzi.tourist;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.activity.LoginActivity;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.api.PersonalBookCategoriesRequest;
import com.account.book.quanzi.personal.api.PersonalBooksRequest;
import com.account.book.quanzi.personal.controller.BookTypeController;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.rxbus.RxBusDefault;

import com.facebook.soloader.SoLoader;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.AppServer;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new install looks around as a tourist, then binds a mobile. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SelectBookTypeActivityTest {

    @Before
    public void noNativeLibraries() {
        // Puts the native loader in test mode so screens that touch it can be set up under
        // Robolectric, where no native library is loaded.
        SoLoader.setInTestMode();
        // A click handled through the debouncer turns this static flag off until a posted reset
        // runs; forcing it on means a click from an earlier test whose reset never ran cannot
        // swallow this test's first tap.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Clearing at the start as well covers a test that follows one which never reached this
        // teardown.
        dropEarlierScreens();
    }

    /** The process-wide buses and books DAO keep the screens of an earlier test (never destroyed) as listeners. */
    @After
    public void dropEarlierScreens() {
        // EventBus.getDefault builds a new instance when this field is null, so subscribers
        // registered by earlier screens are dropped.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(RxBusDefault.class, "instance", null);
        ReflectionHelpers.setStaticField(PersonalAndGroupDataDAO.class, "personalAndGroupDataDAO", null);
    }

    /**
     * Removes the next recorded start, so a second call sees only later starts. It checks that the
     * start targets the expected class, then builds that activity with the same intent so it sees
     * the extras. If nothing was started, next is null and the getComponent call throws.
     */
    private static Activity open(Application app, Class<?> expected) throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected.asSubclass(Activity.class), next).setup().get();
    }

    /** From the splash's "先看看" to home, logged in as a tourist with a travel book. */
    private static Application goTourist() throws Exception {
        Application app = TestEnv.freshApp();
        Activity splash = AppStart.launch(app);
        // The tourist entry sits in the dialog that more_login opens, and the screen it leads to
        // is started asynchronously. The test therefore waits on peek, which leaves the start
        // queued for open to consume.
        splash.findViewById(R.id.more_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tourist_in).performClick();
        TestEnv.await("book types", () -> shadowOf(app).peekNextStartedActivity() != null);
        Activity select = open(app, SelectBookTypeActivity.class);
        // Each type's row shows its picture and word; a finger on 旅行 marks it alone.
        TestEnv.idle();
        assertEquals("旅行", ((TextView) select.findViewById(R.id.tv_travel)).getText().toString());
        assertTrue(select.findViewById(R.id.iv_travel).getHeight() > 0 && !select.findViewById(R.id.iv_ck_travel).isShown());
        TestEnv.tap(select.findViewById(R.id.rl_travel));
        // Only the tapped row shows its tick; business stays unmarked.
        assertTrue(select.findViewById(R.id.iv_ck_travel).isShown() && !select.findViewById(R.id.iv_ck_business).isShown());
        // The preview lists the travel book's categories.
        List<String> preview = AppStart.texts(select.findViewById(R.id.rcv_book_type_bom));
        // Four of travel's categories are required, in any order; the rest of the preview is not
        // checked, and the list's text is the failure message.
        assertTrue(preview.toString(), preview.containsAll(Arrays.asList("交通", "医疗", "住宿", "门票")));
        TestEnv.tap(select.findViewById(R.id.begin));
        // This second start is left queued for the caller.
        TestEnv.await("tourist login", () -> shadowOf(app).peekNextStartedActivity() != null);
        return app;
    }

    @Test
    public void newInstallGoesTouristWithTheChosenBookTypeAndReachesHome() throws Exception {
        // The server must run before goTourist, because the tourist login and the book checks
        // below go to it.
        AppStart.startServer();
        Application app = goTourist();
        LoginInfoDAO.LoginInfo info = new LoginInfoDAO(app).getLoginInfo();
        assertEquals(LoginInfoDAO.TOURIST, info.scope);
        assertTrue(TouristModel.isTouristLogin(app));
        // The token stored with the login info must equal the one kept as the "token" setting.
        assertEquals(info.token, SettingManager.getInstance().getProperty("token"));
        // The chosen book is the BOOK_ID preference, or null if none was written.
        String bookId = app.getSharedPreferences("app_preference", 0).getString("BOOK_ID", null);
        // On the device and on the server the book is a travel book with travel's categories.
        int travel = BookTypeController.TypeEnum.TRAVEL.getType();
        // Travel's eight expense categories, in rank order, are expected in the same order on the
        // device and on the server.
        List<String> categories = Arrays.asList("交通", "餐饮", "医疗", "住宿", "门票", "购物", "特产", "签证");
        assertEquals(travel, new DataDAO(app).getBookById(bookId).getType());
        assertEquals(categories, expenseNames(new CategoryDAOImpl(app).getCategories(bookId, 0)));
        BookEntity[] onServer = TestEnv.send(new PersonalBooksRequest()).getBookEntities();
        // Exactly one book exists for this tourist on the server, and it has the local book's
        // uuid.
        assertEquals(1, onServer.length);
        assertEquals(bookId, onServer[0].getUuid());
        assertEquals(travel, onServer[0].getType());
        assertEquals(categories, expenseNames(Arrays.asList(
                TestEnv.send(new PersonalBookCategoriesRequest(bookId)).getCategoryEntities())));
        // The empty book shows the travel book's hint.
        HomeActivity home = (HomeActivity) open(app, HomeActivity.class);
        TestEnv.await("the empty page", () -> TestEnv.withText(home.getWindow().getDecorView(), "独乐不如众乐") != null);
    }

    /** The names of the expense categories by rank. */
    private static List<String> expenseNames(List<CategoryEntity> categories) {
        // Keeps type-0 entries, sorts them by ascending rank and maps them to names. For example,
        // ranks 2, 0 and 1 named 医疗, 交通 and 餐饮 give [交通, 餐饮, 医疗]. The stream sort is stable, so
        // equal ranks keep their input order.
        return categories.stream().filter(c -> c.getType() == 0).sorted(Comparator.comparingInt(CategoryEntity::getRank))
                .map(CategoryEntity::getName).collect(Collectors.toList());
    }

    @Test
    public void bindingAMobileTurnsTheTouristIntoAUser() throws Exception {
        AppServer server = AppStart.startServer();
        Application app = goTourist();
        // Drains the start that goTourist left queued, so the await below only sees the start
        // caused by the binding.
        shadowOf(app).getNextStartedActivity();
        String touristId = new LoginInfoDAO(app).getLoginInfo().id;
        String mobile = "13900000003";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_input)).setText(mobile);
        login.findViewById(R.id.get_phone_token_btn).performClick();
        // Waits until the get-code click has reached the server, which then holds the code sent to
        // this mobile.
        TestEnv.await("the code", () -> server.codeFor(mobile) != null);
        ((EditText) login.findViewById(R.id.phone_token)).setText(server.codeFor(mobile));
        login.findViewById(R.id.phone_token_commit).performClick();
        // The login ends on the main looper by going on (home, or the database check first).
        TestEnv.await("bound", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(mobile, new LoginInfoDAO(app).getLoginInfo().mobile);
        assertFalse(TouristModel.isTouristLogin(app));
        // The bound account keeps the tourist's id rather than getting a new one.
        assertEquals(touristId, new LoginInfoDAO(app).getLoginInfo().id);
    }
}
