package com.account.book.quanzi.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.api.MyProfileRequest;
import com.account.book.quanzi.api.MyProfileResponse;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.activity.PersonalInfoActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.wallet.activity.WalletActivity;
import com.account.book.quanzi.rxbus.RxBusDefault;

import com.facebook.soloader.SoLoader;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the profile screen, its card page (name) and logout. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyProfileActivityTest {

    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
        dropEarlierScreens();
    }

    /** The process-wide buses keep the screens of an earlier test (never destroyed) as subscribers. */
    @After
    public void dropEarlierScreens() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(RxBusDefault.class, "instance", null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void renamedOnTheCardPageTheServerAndTheProfileShowTheNewName() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.namedServerUser(server, "13900000005");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MyProfileActivity> profile = Robolectric.buildActivity(MyProfileActivity.class).setup();
        assertEquals("小明", text(profile.get(), R.id.my_name));

        profile.get().findViewById(R.id.rl_top).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        PersonalInfoActivity card = Robolectric.buildActivity(PersonalInfoActivity.class, next).setup().get();
        // Each row keeps a finger's height, and the page scrolls down to the last one.
        View share = card.findViewById(R.id.share);
        int finger = Math.round(48 * card.getResources().getDisplayMetrics().density);
        assertTrue(card.findViewById(R.id.sex).getHeight() >= finger && share.getHeight() >= finger);
        ((ScrollView) share.getParent().getParent()).fullScroll(View.FOCUS_DOWN);
        TestEnv.idle();
        int[] at = new int[2];
        share.getLocationOnScreen(at);
        assertTrue(at[1] + share.getHeight() <= card.getWindow().getDecorView().getHeight());
        card.findViewById(R.id.nickname).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit)).setText("小红");
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        TestEnv.await("renamed", () -> "小红".equals(text(card, R.id.title)));

        assertEquals("小红", new LoginInfoDAO(app).getLoginInfo().name);
        MyProfileResponse onServer = TestEnv.send(new MyProfileRequest());
        assertEquals("小红", onServer.data.name);
        profile.pause().resume();
        assertEquals("小红", text(profile.get(), R.id.my_name));

        // The region picker opens on the packaged region list; its choice is set on the server.
        card.findViewById(R.id.part).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.box_btn_ok).performClick();
        TestEnv.await("region set", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("北京市", new LoginInfoDAO(app).getLoginInfo().region);
    }

    /** The wallet row shows the balance the server holds (in fen) and opens the wallet. */
    @Test
    public void walletRowShowsTheBalanceAndOpensTheWallet() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.serverUser(server, "13900000025");
        TestEnv.admin(server, "wallet", "{\"mobile\":\"13900000025\",\"balance\":12345}");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        TestEnv.await("the wallet row", () -> profile.findViewById(R.id.my_wallet).isShown()
                && "¥123.45".equals(text(profile, R.id.tv_amout)));
        // The amount shows in its row.
        View row = profile.findViewById(R.id.my_wallet);
        View amount = profile.findViewById(R.id.tv_amout);
        int[] rowAt = new int[2];
        int[] amountAt = new int[2];
        row.getLocationOnScreen(rowAt);
        amount.getLocationOnScreen(amountAt);
        assertTrue(amountAt[1] >= rowAt[1] && amountAt[1] + amount.getHeight() <= rowAt[1] + row.getHeight());
        profile.findViewById(R.id.my_wallet).performClick();
        assertEquals(WalletActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheLoginAndShowsTheSplashLoginButtons() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.namedServerUser(server, "13900000015");
        Application app = RuntimeEnvironment.getApplication();
        new DataDAO(app).addBook("日常账本", 1);
        Robolectric.buildActivity(HomeActivity.class).setup();
        TestEnv.idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Drops what home started on its way up.
        }

        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(R.id.exit_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        TestEnv.await("logout", () -> new LoginInfoDAO(app).getLoginInfo() == null
                && shadowOf(app).peekNextStartedActivity() != null);

        assertEquals("", SettingManager.getInstance().getProperty("token"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("login", next.getStringExtra("way"));
        Activity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        TestEnv.await("login buttons", () -> splash.findViewById(R.id.login).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.more_login).getVisibility());
        assertNull(new LoginInfoDAO(app).getLoginInfo());
    }
}
