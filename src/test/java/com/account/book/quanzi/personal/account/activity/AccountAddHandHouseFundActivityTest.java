/*
 * Drives the account-creation screens under Robolectric, from the account type grid to the saved
 * record and the settings pages, and checks what the database and the started intents hold
 * afterwards. Each test signs in a local user through TestEnv and builds the grid or form
 * activity. It then follows the chain by reading each activity's next started intent and building
 * the target from it with next. tile lays a grid out before searching its rows by their name_up
 * text, and tap sends a press and a release so the tile's touch handling sees a whole tap.
 */
package com.account.book.quanzi.personal.account.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A housing-fund account entered by hand from the account type grid is saved with its
 * balance; a hot tile of a type that syncs offers the sync; a credit card's form words each amount.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountAddHandHouseFundActivityTest {

    /**
     * Runs before every test. ButterKnife's debouncer turns its static enabled flag off on a click
     * and only turns it back on from a posted task, so a click in an earlier test could leave it
     * off; setting it true lets each test's first click through.
     */
    @Before
    public void noNativeLibraries() {
        // Puts SoLoader in test mode so it loads no native libraries under the JVM.
        SoLoader.setInTestMode();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The next screen the activity started, opened as Android would. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // started screens in order; a null means nothing was started, and the assertion names the
        // source activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached and laid out as on a device.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Returns the first laid-out child whose name_up text equals name exactly; every child must
     * have a name_up TextView, or the cast and lookup fail.
     */
    private static View tile(RecyclerView grid, String name) {
        // The grid lays out its tiles on the next frame; lay it out now.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The height spec is UNSPECIFIED, so the measured height is not capped at a screen and
        // more tiles get laid out as children before the search.
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.name_up)).getText().toString())) {
                return child;
            }
        }
        // Also reached when the adapter has not delivered rows yet, so callers idle or await
        // first.
        throw new AssertionError("no tile " + name);
    }

    /** A tile takes its tap on the touch's release. */
    private static void tap(View tile) {
        // Press and release both land at (1,1), inside the tile, 10 ms apart; the release
        // completes the tap.
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void handEnteredHousingFundIsSavedAsAnAccount() {
        // localUser returns the Application that the DAO below reads through.
        Application app = TestEnv.localUser("u21");
        AccountSelectTypeGridActivity grid = Robolectric.buildActivity(AccountSelectTypeGridActivity.class).setup().get();
        // Runs the grid's posted work so its tiles exist before tile searches them.
        shadowOf(Looper.getMainLooper()).idle();
        View fund = tile((RecyclerView) grid.findViewById(R.id.recyclerview_asset), "公积金");
        tap(fund);

        AccountAddHouseFundActivity choice = next(grid, AccountAddHouseFundActivity.class);
        // rl_add_hand is the hand-entry choice on the housing-fund screen; idling afterwards lets
        // the click's posted work run.
        choice.findViewById(R.id.rl_add_hand).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AccountAddHandHouseFundActivity form = next(choice, AccountAddHandHouseFundActivity.class);
        ((EditText) form.findViewById(R.id.et_account_name)).setText("杭州公积金");
        ((EditText) form.findViewById(R.id.et_balance)).setText("5000");
        // The commit button's id comes from the com.account.book.quanzigrowth R class, not the
        // app's own.
        form.findViewById(com.account.book.quanzigrowth.R.id.tv_commit).performClick();

        // The new account's detail screen is opened with its id.
        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(AccountDetailActivityNew.class.getName(), detail.getComponent().getClassName());
        // The detail intent's ACCOUNT_ID extra is the key the DAO looks the new record up by, so
        // this links the screen to what was saved.
        AccountEntity saved = (AccountEntity) new AccountDAOImpl(app).queryById(detail.getStringExtra("ACCOUNT_ID"));
        assertEquals("杭州公积金", saved.getName());
        assertEquals(AccountTypeController.AccountTypeEnum.HouseFund.getType(), saved.getType());
        // The text 5000 must arrive as the double 5000.0; the 1e-9 delta allows for floating-point
        // comparison.
        assertEquals(5000, saved.getBalance(), 1e-9);
        // Its page's 设置 → the settings, which show none of a card's rows.
        ActivityController<AccountDetailActivityNew> page = Robolectric.buildActivity(AccountDetailActivityNew.class, detail).setup();
        // The page's ScrollView is two levels above account_name, so this depends on that nesting.
        ScrollView scroll = (ScrollView) page.get().findViewById(R.id.account_name).getParent().getParent();
        // Scrolling by the content's full height clamps at the bottom, where tv_setting sits; the
        // tap then lands on a laid-out view.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        TestEnv.idle();
        TestEnv.tap(page.get().findViewById(R.id.tv_setting));
        // The menu opened by tv_setting is a dialog; its 设置 item starts AccountSettingActivity.
        TestEnv.tap(TestEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设置"));
        ActivityController<AccountSettingActivity> settings = Robolectric.buildActivity(AccountSettingActivity.class,
                shadowOf(page.get()).getNextStartedActivity()).setup();
        for (String word : new String[]{"银行卡号", "账户类型", "还款日", "账单日", "还款提醒"}) {
            // isShown is false when the row or any ancestor is not visible, so the credit-card
            // rows may exist yet stay hidden.
            assertFalse(word, TestEnv.withText(settings.get().getWindow().getDecorView(), word).isShown());
        }
        assertTrue(TestEnv.withText(settings.get().getWindow().getDecorView(), "删除账户").isShown());
        // Takes both activities down their lifecycle so they do not carry into later tests.
        settings.pause().stop().destroy();
        page.pause().stop().destroy();
    }

    @Test
    public void hotTileOfASyncableTypeOffersTheSync() throws Exception {
        // Starts AppStart's server before the grid is built.
        AppStart.startServer();
        TestEnv.localUser("u21");
        AccountSelectTypeGridActivity grid = Robolectric.buildActivity(AccountSelectTypeGridActivity.class).setup().get();
        RecyclerView hot = grid.findViewById(R.id.recyclerview_hot);
        // The hot row is empty when the grid first shows, so the test waits until its adapter
        // holds at least one item before searching.
        TestEnv.await("the hot tiles", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0);
        tap(tile(hot, "招商银行"));

        Intent sync = shadowOf(grid).getNextStartedActivity();
        assertEquals(AccountSelectSyncTypeActivity.class.getName(), sync.getComponent().getClassName());
        // The grid opens the sync choice rather than a form, passing the credit-card type and the
        // tile's subtype as int extras; -1 marks an absent extra.
        assertEquals(AccountTypeController.AccountTypeEnum.CreditCard.getType(), sync.getIntExtra("ACCOUNT_TYPE", -1));
        assertEquals(20002, sync.getIntExtra("SUBTYPE", -1));
    }

    /**
     * 信用卡 goes by the bank list, titled above the banks, to the form: each amount beside its word,
     * no field without one; the card number typed there is saved and read in the account's settings.
     */
    @Test
    public void creditCardFormShowsEachAmountWithItsWord() {
        // Test state runs from the grid through the bank list, the form, the new card's page and
        // its settings in one sequence.
        TestEnv.localUser("u21");
        AccountSelectTypeGridActivity grid = Robolectric.buildActivity(AccountSelectTypeGridActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(tile((RecyclerView) grid.findViewById(R.id.recyclerview_asset), "信用卡"));
        AccountTypeListActivity banks = next(grid, AccountTypeListActivity.class);
        TestEnv.idle();
        TextView title = banks.findViewById(R.id.title);
        View list = banks.findViewById(com.account.book.quanzigrowth.R.id.recyclerView);
        assertEquals("选择银行", title.getText().toString());
        // The title must have height and its bottom must be at or above the list's top, so the two
        // do not overlap.
        assertTrue(title.getHeight() > 0 && TestEnv.top(title) + title.getHeight() <= TestEnv.top(list));
        // The list ends with 其他 under its icon, which a finger picks too.
        ((RecyclerView) list).scrollToPosition(((RecyclerView) list).getAdapter().getItemCount() - 1);
        TestEnv.idle();
        TestEnv.tap(TestEnv.withText(list, "其他"));
        // The tap on the label, not only the row, starts a screen carrying SUBNAME 其他.
        assertEquals("其他", shadowOf(banks).getNextStartedActivity().getStringExtra("SUBNAME"));
        ((RecyclerView) list).scrollToPosition(0);
        TestEnv.idle();
        TestEnv.tap(TestEnv.withText(list, "招商银行"));
        AccountCompleteActivity form = next(banks, AccountCompleteActivity.class);
        TestEnv.idle();
        EditText[] fields = new EditText[3];
        String[] words = {"信用卡额度(必填)", "剩余额度", "银行卡号"};
        for (int i = 0; i < 3; i++) {
            // Each label's parent is treated as its row, and the EditText inside that row is taken
            // as its field; a row with no field fails the assertion below.
            View row = (View) TestEnv.withText(form.getWindow().getDecorView(), words[i]).getParent();
            fields[i] = (EditText) TestEnv.find(row, v -> v instanceof EditText);
            assertTrue(words[i], row.isShown() && fields[i] != null);
        }
        // The field beside 银行卡号 must be the bankNumber view, which the save reads.
        assertEquals(form.findViewById(R.id.bankNumber), fields[2]);
        assertFalse(form.findViewById(R.id.hint).isShown());
        EditText name = (EditText) TestEnv.find((View) TestEnv.withText(form.getWindow().getDecorView(), "账户名称").getParent(),
                v -> v instanceof EditText);
        // Each field is tapped before text is set, so it has focus as when typed by hand.
        TestEnv.tap(name);
        name.setText("招行信用卡");
        TestEnv.tap(fields[0]);
        fields[0].setText("5000");
        TestEnv.tap(fields[2]);
        fields[2].setText("6225880012345678");
        ScrollView page = form.findViewById(R.id.scrollview);
        // Scrolls to the bottom so commit is on screen when tapped.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        TestEnv.idle();
        TestEnv.tap(form.findViewById(R.id.commit));

        // The new card's page, its 设置 menu, and the settings that show the number.
        AccountDetailActivityNew detail = next(form, AccountDetailActivityNew.class);
        TestEnv.idle();
        page = (ScrollView) detail.findViewById(R.id.account_name).getParent().getParent();
        page.scrollTo(0, page.getChildAt(0).getHeight());
        TestEnv.idle();
        TestEnv.tap(detail.findViewById(R.id.tv_setting));
        TestEnv.tap(TestEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设置"));
        AccountSettingActivity settings = next(detail, AccountSettingActivity.class);
        // The number typed on the form comes back from the saved account through the settings
        // screen.
        assertEquals("6225880012345678", ((TextView) settings.findViewById(R.id.bank_number)).getText().toString());
    }

    /** A balance typed in words (五千) is refused with a word, not a crash, and no account is saved. */
    @Test
    public void balanceInWordsIsRefused() {
        Application app = TestEnv.localUser("u21");
        // Counts local accounts before the attempt; the same count afterwards means nothing was
        // added.
        int accounts = new AccountDAOImpl(app).getLocalAccountByStatus().size();
        AccountAddHandHouseFundActivity form = Robolectric.buildActivity(AccountAddHandHouseFundActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_account_name)).setText("杭州公积金");
        ((EditText) form.findViewById(R.id.et_balance)).setText("五千");
        TestEnv.tap(form.findViewById(com.account.book.quanzigrowth.R.id.tv_commit));

        // The form stays open after the refused commit.
        assertFalse(form.isFinishing());
        assertEquals(accounts, new AccountDAOImpl(app).getLocalAccountByStatus().size());
    }
}
