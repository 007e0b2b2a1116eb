/*
 * Drives LoginActivity's phone-code flow against the local AppServer and follows where it leads.
 * requestCode types the number, asks for a code and waits until the server holds one and the send
 * button is disabled; commit then types a code and submits it. The tests read the issued code
 * through codeFor, so the correct code, and the one shifted off it, come from the same source the
 * app is checked against. Results are read from LoginInfoDAO, the "app_preference" shared
 * preferences, DataDAO and the chain of started activities.
 */
package com.account.book.quanzi.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.api.ProfileSetNameRequest;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.databinding.ActivityCompletePersonalMesBinding;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.dao.DataDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone-code login against the server, then on to the user's data. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginActivityTest {

    private static final String MOBILE = "13900000002";

    /**
     * Both conditions are awaited, so commit never runs while the app is still waiting for the
     * server's reply.
     */
    private LoginActivity requestCode(AppServer server) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_input)).setText(MOBILE);
        login.findViewById(R.id.get_phone_token_btn).performClick();
        // The button counts down once the app has the server's answer.
        TestEnv.await("the code", () -> server.codeFor(MOBILE) != null
                && !login.findViewById(R.id.get_phone_token_btn).isEnabled());
        return login;
    }

    private void commit(LoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.phone_token)).setText(code);
        login.findViewById(R.id.phone_token_commit).performClick();
    }

    /**
     * Reads the fill color of whichever drawable the background's current state selects, so a
     * selected and an unselected control can be compared. It assumes that drawable is a
     * GradientDrawable and throws ClassCastException otherwise.
     */
    private static int shade(View view) {
        return ((GradientDrawable) view.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void namedUserLogsInByCodeAndReachesHomeWithABook() throws Exception {
        AppServer server = AppStart.startServer();
        // The user set a name on an earlier install and has no book yet; this is a new install.
        TestEnv.serverUser(server, MOBILE);
        TestEnv.send(new ProfileSetNameRequest("小明"));
        Application app = TestEnv.freshApp();
        LoginActivity login = requestCode(server);
        commit(login, server.codeFor(MOBILE));
        // Waits until the login is stored and the next screen has been started;
        // peekNextStartedActivity leaves that intent queued for the hop loop below.
        TestEnv.await("login", () -> new LoginInfoDAO(app).getLoginInfo() != null
                && shadowOf(app).peekNextStartedActivity() != null);

        LoginInfoDAO.LoginInfo info = new LoginInfoDAO(app).getLoginInfo();
        assertEquals(MOBILE, info.mobile);
        // The token is kept in two places, the LoginInfo and SettingManager's "token" property,
        // and the two must match.
        assertEquals(info.token, SettingManager.getInstance().getProperty("token"));
        // A user without a book gets a personal book, which becomes the current one.
        assertEquals(1, new DataDAO(app).getBookCount());
        // Mode 0 is Context.MODE_PRIVATE; "BOOK_ID" must hold the uuid of the only book.
        String bookId = app.getSharedPreferences("app_preference", 0).getString("BOOK_ID", null);
        assertEquals(bookId, new DataDAO(app).getBooks().get(0).getUuid());

        // The fresh install passes the database check on its way home.
        Activity shown = login;
        boolean checked = false;
        // Follows at most three started intents, building each activity from its class name, and
        // stops early once a HomeActivity is showing. checked becomes true if any hop was a
        // DataBaseUpgradeActivity whose loading image has a drawable and a nonzero width. For
        // example, login, then DataBaseUpgradeActivity, then HomeActivity takes two hops and
        // passes.
        for (int hop = 0; hop < 3 && !(shown instanceof HomeActivity); hop++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            shown = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            TestEnv.await("hop", () -> true);
            // The database check's turning mark shows its picture.
            ImageView loading = shown.findViewById(R.id.data_loading);
            checked |= shown instanceof DataBaseUpgradeActivity && loading.getDrawable() != null && loading.getWidth() > 0;
        }
        assertTrue("showing " + shown, shown instanceof HomeActivity && checked);
    }

    @Test
    public void newUserSetsANameAndReachesHomeWithAPersonalBook() throws Exception {
        AppServer server = AppStart.startServer();
        Application app = TestEnv.freshApp();
        LoginActivity login = requestCode(server);
        commit(login, server.codeFor(MOBILE));
        TestEnv.await("the name screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        CompletePersonalMesActivity complete = Robolectric.buildActivity(CompletePersonalMesActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The form's data binding is a private field, so it is read by reflection rather than by
        // finding views by id.
        ActivityCompletePersonalMesBinding form = ReflectionHelpers.getField(complete, "binding");
        // Typed, then each control tapped where it shows on the screen.
        form.nicknameEdit.setText("小红");
        // The words take the tap with their icons; the chosen one shows its own shade.
        TestEnv.tap(form.menLabel);
        assertTrue(form.selectMenView.isSelected());
        TestEnv.tap(form.womenLabel);
        assertTrue(form.selectWomenView.isSelected() && !form.selectMenView.isSelected());
        // Because shade reads the state-selected fill, this shows that the selected and unselected
        // icons are drawn differently, not only flagged.
        assertNotEquals(shade(form.selectMenView), shade(form.selectWomenView));
        TestEnv.tap(form.completeText);
        TestEnv.await("home", () -> shadowOf(app).peekNextStartedActivity() != null);

        // The intent queued by the name screen is built into HomeActivity, where the personal book
        // is expected under the nickname typed above.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TestEnv.await("the book at home", () -> "小红个人账本".equals(TestEnv.shownBook(home)));
        assertEquals(app.getSharedPreferences("app_preference", 0).getString("BOOK_ID", null),
                new DataDAO(app).getBooks().get(0).getUuid());
    }

    @Test
    public void wrongCodeShowsTheServerMessageAndStoresNoLogin() throws Exception {
        AppServer server = AppStart.startServer();
        Application app = TestEnv.freshApp();
        LoginActivity login = requestCode(server);
        // Adds one to the issued six-digit code and wraps within six digits, so the wrong code is
        // always well-formed. For example, "123456" becomes "123457", and "999999" becomes (999999
        // + 1) % 1000000 = 0, formatted as "000000".
        String wrong = String.format("%06d", (Integer.parseInt(server.codeFor(MOBILE)) + 1) % 1000000);
        commit(login, wrong);
        TestEnv.await("the error", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves no stored login and starts no screen, and the send button is
        // enabled again so another code can be asked for.
        assertNull(new LoginInfoDAO(app).getLoginInfo());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.get_phone_token_btn).isEnabled());
    }
}
