/*
 * Exercises the profile screen and the screens it opens, each test against the local AppServer
 * with a user already set up through TestEnv. The card test keeps the profile's controller so that
 * pause().resume() can refresh it after edits made on other screens. Results are checked on the
 * device (LoginInfoDAO and views) and on the server (MyProfileRequest and raw image bytes). Layout
 * checks compare view positions and heights within windows, so they fail when a view is clipped or
 * pushed off screen. The @Before and @After methods reset the process-wide event buses between
 * tests.
 */
package com.account.book.quanzi.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ImageView;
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

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen, its card page (name) and logout. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyProfileActivityTest {

    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
        // dropEarlierScreens is also called here, so the buses are reset even if another test
        // class left them set, not only after each test in this one.
        dropEarlierScreens();
    }

    /** The process-wide buses keep the screens of an earlier test (never destroyed) as subscribers. */
    @After
    public void dropEarlierScreens() {
        // EventBus.getDefault builds a new instance when this field is null, so earlier
        // subscribers are dropped; RxBusDefault's instance field is cleared the same way.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(RxBusDefault.class, "instance", null);
    }

    private static String text(Activity activity, int id) {
        // Assumes the view with that id is a TextView; any other view fails with
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cardPageSetsTheNameRegionCareerAndAPresetAvatar() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.namedServerUser(server, "13900000005");
        Application app = RuntimeEnvironment.getApplication();
        // The controller is kept, not just the activity, so the test can later pause and resume
        // the same screen.
        ActivityController<MyProfileActivity> profile = Robolectric.buildActivity(MyProfileActivity.class).setup();
        assertEquals("小明", text(profile.get(), R.id.my_name));

        profile.get().findViewById(R.id.rl_top).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        PersonalInfoActivity card = Robolectric.buildActivity(PersonalInfoActivity.class, next).setup().get();
        // Each row keeps a finger's height, and the page scrolls down to the last one.
        View share = card.findViewById(R.id.share);
        // Converts 48 dp to pixels by the display density and rounds; at a density of 2.0, each
        // row must be at least 96 px tall.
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
        // The rename is saved asynchronously, so the test waits for the card's title to change
        // before it checks the stored and served name.
        TestEnv.await("renamed", () -> "小红".equals(text(card, R.id.title)));

        assertEquals("小红", new LoginInfoDAO(app).getLoginInfo().name);
        MyProfileResponse onServer = TestEnv.send(new MyProfileRequest());
        assertEquals("小红", onServer.data.name);
        // The profile was built before the rename, so only its resume step can bring the new name
        // onto the screen.
        profile.pause().resume();
        assertEquals("小红", text(profile.get(), R.id.my_name));

        // The region picker opens on the packaged region list; its choice is set on the server.
        // The region picker's province and city wheels both lie on its window.
        TestEnv.tap(card.findViewById(R.id.part));
        Dialog regions = ShadowDialog.getLatestDialog();
        // Each wheel must have a height and end within the dialog's decor view. It is measured
        // with getLocationInWindow because the dialog has its own window.
        for (int wheel : new int[]{R.id.province, R.id.city}) {
            View shown = regions.findViewById(wheel);
            shown.getLocationInWindow(at);
            assertTrue(shown.getHeight() > 0 && at[1] + shown.getHeight() <= regions.getWindow().getDecorView().getHeight());
        }
        // No wheel is turned, so OK submits whatever the picker starts on, and the stored region
        // is expected to be "北京市".
        regions.findViewById(R.id.box_btn_ok).performClick();
        TestEnv.await("region set", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("北京市", new LoginInfoDAO(app).getLoginInfo().region);

        // The career dialog's recommended row scrolls sideways to its last career, which a finger takes.
        TestEnv.tap(card.findViewById(R.id.profession));
        Dialog careers = ShadowDialog.getLatestDialog();
        TestEnv.await("the careers", () -> TestEnv.withText(careers.getWindow().getDecorView(), "其他") != null);
        View row = careers.findViewById(R.id.recommend_career);
        ((HorizontalScrollView) row.getParent()).scrollTo(row.getWidth(), 0);
        TestEnv.idle();
        TestEnv.tap(TestEnv.withText(careers.getWindow().getDecorView(), "其他"));
        // The chosen career is copied into the dialog's edit field; the dialog is then dismissed
        // without committing.
        assertEquals("其他", ((EditText) careers.findViewById(R.id.edit)).getText().toString());
        careers.dismiss();

        // The avatar screen: three tabs, each with its own preset pictures (the VIP ones marked); a
        // preset tapped is marked, and once confirmed it is the user's avatar, served as an
        // uploaded one is and shown on the profile.
        TestEnv.tap(card.findViewById(R.id.hv_head));
        UpdateHeadActivity head = Robolectric.buildActivity(UpdateHeadActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // avatarsLoaded is a field of UpdateHeadActivity that the test polls until the preset list
        // is in.
        TestEnv.await("the presets", () -> head.avatarsLoaded);
        GridView grid = head.findViewById(R.id.gridview);
        assertEquals(Arrays.asList("默认", "萌宠", "卡通"), Arrays.asList(text(head, R.id.category1),
                text(head, R.id.category2), text(head, R.id.category3)));
        // Both rows of the first tab show whole on opening: each preset's name, the last one's VIP mark.
        TestEnv.idle();
        assertEquals(6, grid.getChildCount());
        // Seven checks over six children: i from 0 to 5 checks each child's avatar_name, and i = 6
        // checks child 5's img_vip_foot. Each view must be shown, have a height, and end within
        // the grid's bottom as TestEnv.top measures it, with the index as the failure message.
        for (int i = 0; i < 7; i++) {
            View v = i < 6 ? grid.getChildAt(i).findViewById(R.id.avatar_name) : grid.getChildAt(5).findViewById(R.id.img_vip_foot);
            assertTrue(i + "", v.isShown() && v.getHeight() > 0 && TestEnv.top(v) + v.getHeight() <= TestEnv.top(grid) + grid.getHeight());
        }
        // Switching to the third tab refills the same grid, so child 0 now shows "卡通1"; the
        // user_defined tab then replaces the grid with the photo picker.
        TestEnv.tap(head.findViewById(R.id.category3));
        assertEquals("卡通1", ((TextView) grid.getChildAt(0).findViewById(R.id.avatar_name)).getText().toString());
        TestEnv.tap(head.findViewById(R.id.user_defined));
        assertTrue(head.findViewById(R.id.pick_photo).isShown() && !grid.isShown());
        TestEnv.tap(head.findViewById(R.id.category1));
        // Each preset shows its picture; the VIP ones their mark.
        TestEnv.await("the pictures", () -> grid.getChildCount() == 6
                && ((ImageView) grid.getChildAt(5).findViewById(R.id.head_img)).getDrawable() instanceof BitmapDrawable);
        View vip = grid.getChildAt(5).findViewById(R.id.img_vip_foot);
        // Only the VIP preset shows the mark: child 5 has it and child 1 does not.
        assertTrue(vip.isShown() && vip.getHeight() > 0 && !grid.getChildAt(1).findViewById(R.id.img_vip_foot).isShown());

        TestEnv.tap(grid.getChildAt(1));
        // Advances the main looper's clock by 300 ms, so work the tap posted with a delay of up to
        // that long runs before the mark is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View mark = grid.getChildAt(1).findViewById(R.id.select_bg);
        assertTrue(mark.isShown() && mark.getHeight() > 0 && !grid.getChildAt(0).findViewById(R.id.select_bg).isShown());
        TestEnv.tap(head.findViewById(R.id.ok));
        TestEnv.await("the choice saved", head::isFinishing);

        // The preset's picture is the user's avatar, on the server as on the device.
        String url = new LoginInfoDAO(app).getLoginInfo().avatar230;
        // Child 1 was the preset tapped, and the saved avatar230 URL must end in the server's
        // avatar2 image path.
        assertTrue(url, url.endsWith("/image/avatar2"));
        onServer = TestEnv.send(new MyProfileRequest());
        assertEquals(url, onServer.data.avatar230);
        byte[] preset = read(url);
        // The preset's bytes are compared with the bytes served at user/<id>/avatar on the same
        // host, an address built by replacing the path; they must be non-empty and identical.
        assertTrue(preset.length > 0 && Arrays.equals(preset, read(url.replace("image/avatar2", "user/" + onServer.data.id + "/avatar"))));
        profile.pause().resume();
        ImageView shown = profile.get().findViewById(R.id.iv_head);
        // The resumed profile loads the new avatar, and the wait ends when iv_head holds a
        // BitmapDrawable.
        TestEnv.await("the avatar on the profile", () -> shown.getDrawable() instanceof BitmapDrawable);
    }

    /** The wallet row shows the balance the server holds (in fen) and opens the wallet. */
    @Test
    public void walletRowShowsTheBalanceAndOpensTheWallet() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.serverUser(server, "13900000025");
        // The admin call sets the balance to 12345 fen, which the row must show as ¥123.45, that
        // is, 12345 / 100.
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
        // The amount's top and bottom, in screen coordinates, must lie within the row's top and
        // bottom.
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
        // getNextStartedActivity removes one queued intent per call, so this empties whatever
        // HomeActivity started; the loop body is empty because the call itself does the work.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Drops what home started on its way up.
        }

        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(R.id.exit_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        // Logout is confirmed through the dialog's commit; the wait requires both a cleared login
        // and a queued next screen.
        TestEnv.await("logout", () -> new LoginInfoDAO(app).getLoginInfo() == null
                && shadowOf(app).peekNextStartedActivity() != null);

        // After logout, the token property reads as the empty string rather than null.
        assertEquals("", SettingManager.getInstance().getProperty("token"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The "way" extra tells the splash to open on its login choices, which the SplashActivity
        // built from it must then show.
        assertEquals("login", next.getStringExtra("way"));
        Activity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        TestEnv.await("login buttons", () -> splash.findViewById(R.id.login).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.more_login).getVisibility());
        assertNull(new LoginInfoDAO(app).getLoginInfo());
    }
    /**
     * From the profile: 设置 → 数字显示方式 marks the mode a finger chooses; 安全设置 lists the devices,
     * each row its name and details beside 下线 (本机 for this one), and 下线 takes the other device off.
     */
    @Test
    public void settingsMarkTheNumberModeAndSecureSettingsTakeADeviceOffline() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.serverUser(server, "13900000045");
        TestEnv.login(server, "13900000045");
        Application app = RuntimeEnvironment.getApplication();
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        TestEnv.tap(profile.findViewById(R.id.settings));
        // Each tap only queues an intent; the test builds the next screen from it, as the app
        // would start it.
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        TestEnv.tap(settings.findViewById(R.id.number_display_mode));
        Activity mode = Robolectric.buildActivity(NumberDisplayModeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TestEnv.idle();
        TestEnv.tap(mode.findViewById(R.id.show_double));
        View mark = mode.findViewById(R.id.show_double_select);
        // The chosen mode's mark is shown with a height while the other mode's mark is hidden.
        assertTrue(mark.isShown() && mark.getHeight() > 0 && !mode.findViewById(R.id.show_int_select).isShown());

        TestEnv.tap(profile.findViewById(R.id.secure_setting));
        Activity secure = Robolectric.buildActivity(SecureSettingsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView devices = secure.findViewById(R.id.lv_devices);
        // The device list loads from the server, so the test waits for two rows before looking for
        // 下线.
        TestEnv.await("the devices", () -> devices.getChildCount() == 2);
        View off = TestEnv.withText(devices, "下线");
        // The 下线 button's parent is its row, which holds the device name; the name's right edge
        // must not pass the button's left edge.
        View name = ((View) off.getParent()).findViewById(R.id.tv_device_name);
        int[] offAt = new int[2];
        int[] nameAt = new int[2];
        off.getLocationInWindow(offAt);
        name.getLocationInWindow(nameAt);
        assertTrue(nameAt[0] + name.getWidth() <= offAt[0] && TestEnv.withText(devices, "本机") != null);
        TestEnv.tap(off);
        // Taking the other device offline leaves one row.
        TestEnv.await("one device left", () -> devices.getChildCount() == 1);
    }

    private static byte[] read(String url) throws Exception {
        // Reads the whole body at the URL; try-with-resources closes the stream even if reading
        // throws.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
