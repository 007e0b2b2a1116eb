/*
 * Walks from the home screen's accounts tab through the add-account popup, the type grid and the
 * investment-platform list to the account form, then checks the stored account. Each screen is
 * built from the intent the previous one started, read by next from the application's shadow. The
 * queue is cleared first, so that read returns the screen the popup opened. The platform list
 * loads from the server AppStart starts, so the test waits for it before checking order, layout
 * and search. At the end it finds the saved account by its type.
 */
package com.account.book.quanzi.personal.account.selectThirdPartyAccountType;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.account.activity.AccountCompleteActivity;
import com.account.book.quanzi.personal.account.activity.AccountSelectTypeGridActivity;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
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

import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.account.book.quanzi.TestEnv.top;
import static org.robolectric.Shadows.shadowOf;

/** 账户 → 添加账户 → 理财: the platforms the server lists, popular first; one picked is made an account. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SelectAccountTypeInvestmentActivityTest {

    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void aPlatformPickedIsMadeAnInvestmentAccount() throws Exception {
        TestEnv.serverUser(AppStart.startServer(), "13800000511");
        // A user with an account (on an empty 账户 page its quick add lies over the +'s lower half).
        AccountEntity cash = new AccountEntity();
        cash.setUuid(UUID.randomUUID().toString());
        cash.setName("现金");
        new AccountDAOImpl(RuntimeEnvironment.getApplication()).add(cash);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestEnv.tap(home.findViewById(R.id.btn_tab_1));
        // The pager slides to the 账户 page: the frame drawn after the slide's time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.view_pager).computeScroll();
        // More than one view may carry the create_image id; only the one shown on the current page
        // is tapped.
        TestEnv.tap(TestEnv.find(home.getWindow().getDecorView(), v -> v.getId() == R.id.create_image && v.isShown()));
        // Drops intents started earlier, so the next() below reads the one from the popup.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        TestEnv.tap(TestEnv.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "添加账户"));
        AccountSelectTypeGridActivity grid = Robolectric.buildActivity(AccountSelectTypeGridActivity.class, next()).setup().get();
        TestEnv.idle();
        TestEnv.tap(TestEnv.withText(grid.findViewById(R.id.recyclerview_invest), "理财"));
        SelectAccountTypeInvestmentActivity platforms = Robolectric.buildActivity(SelectAccountTypeInvestmentActivity.class, next()).setup().get();
        View list = platforms.findViewById(R.id.invest_list_view);
        // The list fills after the server answers, so the test waits until 其他 is among its texts.
        TestEnv.await("the platforms", () -> AppStart.texts(list).contains("其他"));
        // The 热门 heading comes first, with a popular platform right under it.
        assertEquals("热门", AppStart.texts(list).get(0));
        assertEquals("真融宝", AppStart.texts(list).get(1));
        // The list takes the window below 搜索: its last row reads whole. 搜索 opens the field and 取消
        // above the list; a search that finds nothing says so.
        View last = ((ViewGroup) list).getChildAt(((ViewGroup) list).getChildCount() - 1);
        // The last row's bottom lies within the list, and the list's bottom meets the root view's
        // bottom, so the list fills the window down to its edge.
        assertTrue(top(last) + last.getHeight() <= top(list) + list.getHeight() && top(list) + list.getHeight() == list.getRootView().getHeight());
        EditText field = platforms.findViewById(R.id.search_edit_text);
        assertFalse(field.isShown());
        TestEnv.tap(TestEnv.withText(platforms.getWindow().getDecorView(), "搜索"));
        TestEnv.tap(field);
        field.setText("xyz");
        TestEnv.idle();
        // A query matching nothing empties the list and shows 暂无数据.
        assertTrue(AppStart.texts(list).isEmpty() && TestEnv.withText(platforms.getWindow().getDecorView(), "暂无数据").isShown());
        field.setText("其他");
        TestEnv.idle();
        // Searching 其他 leaves exactly that one row.
        assertEquals(Arrays.asList("其他"), AppStart.texts(list));
        // While searching, the field is on the window and above the list.
        assertTrue(TestEnv.onWindow(field) && top(field) < top(list));
        TestEnv.tap(TestEnv.withText(platforms.getWindow().getDecorView(), "取消"));
        assertFalse(field.isShown());
        TestEnv.tap(TestEnv.withText(list, "真融宝"));
        AccountCompleteActivity form = Robolectric.buildActivity(AccountCompleteActivity.class, next()).setup().get();
        TestEnv.idle();
        // The total typed in the field under its word, as a finger focuses it.
        View word = TestEnv.withText(form.getWindow().getDecorView(), "投资总额");
        ViewGroup fields = (ViewGroup) word.getParent();
        // Same label-then-field pattern as the other forms: the field is the label's next sibling.
        EditText total = (EditText) fields.getChildAt(fields.indexOfChild(word) + 1);
        TestEnv.tap(total);
        total.setText("2000");
        TestEnv.tap(form.findViewById(R.id.commit));
        AccountEntity saved = null;
        for (AccountEntity account : new AccountDAOImpl(RuntimeEnvironment.getApplication()).getAccountByStatus()) {
            // Keeps the last account of the investment type, so with several the last one read
            // wins; saved stays null if none matches.
            saved = account.getType() == AccountTypeController.AccountTypeEnum.Investment.getType() ? account : saved;
        }
        assertNotNull(saved);
        assertEquals("真融宝", saved.getName());
        assertEquals(30001, saved.getSubtype());
        // The typed total of 2000 becomes the balance.
        assertEquals(2000, saved.getBalance(), 1e-9);
    }

    /** The screen the app started last, as Android opens it. */
    private static Intent next() {
        // Takes and removes the next started intent from the application's shadow; it is null when
        // no screen was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
