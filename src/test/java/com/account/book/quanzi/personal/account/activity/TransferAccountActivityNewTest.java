package com.account.book.quanzi.personal.account.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.facebook.soloader.SoLoader;
import butterknife.internal.DebouncingOnClickListener;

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

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A transfer between two accounts, with a fee, moves both balances; bad input is refused. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TransferAccountActivityNewTest {

    private Application app;
    private AccountDAOImpl accounts;
    private AccountEntity card;
    private AccountEntity cash;

    @Before
    public void twoAccounts() {
        SoLoader.setInTestMode(); // no native libraries for Fresco here (as in AppStart)
        // ButterKnife's click debounce is static; a click that an earlier test left unidled keeps it off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        app = TestEnv.localUser("u20");
        accounts = new AccountDAOImpl(app);
        card = account("银行卡");
        cash = account("现金");
    }

    private AccountEntity account(String name) {
        return account(name, 1, 0);
    }

    private AccountEntity account(String name, int type, double quota) {
        AccountEntity a = new AccountEntity();
        a.setUuid(UUID.randomUUID().toString());
        a.setName(name);
        a.setType(type);
        a.setQuota(quota);
        accounts.add(a);
        return a;
    }

    /** A finger on the view; a list row takes it once its pressed state has shown. */
    private static void tap(View view) {
        TestEnv.tap(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static ListView picker() {
        return (ListView) TestEnv.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
    }

    /** Taps the account field and the account's row in the picker, whose rows show no 添加账户. */
    private static void pick(Activity screen, int field, AccountEntity to) {
        tap(screen.findViewById(field));
        ListView list = picker();
        View row = null;
        for (int i = 0; row == null && i < list.getCount(); i++) {
            list.setSelection(i); // scrolled as a user would, until the account's row shows
            shadowOf(Looper.getMainLooper()).idle();
            row = TestEnv.withText(list, to.getName());
            assertFalse(AppStart.texts(list).contains("添加账户"));
        }
        // A row is a line or two (name, balance), so several show at once.
        View item = row;
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        assertTrue(item.getHeight() <= 2 * row.getHeight());
        tap(row);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private TransferAccountActivityNew transfer(AccountEntity from, AccountEntity to, String amount, String fee) {
        // Opened as an account's detail page opens it; the in-account is picked by tapping.
        TransferAccountActivityNew screen = Robolectric.buildActivity(TransferAccountActivityNew.class, new Intent()
                .putExtra("TRANSFER_OUT_UUID", from.getUuid())).setup().get();
        pick(screen, R.id.transferInLayout, to);
        ((EditText) screen.findViewById(R.id.money)).setText(amount);
        ((EditText) screen.findViewById(R.id.et_fee)).setText(fee);
        // 完成 in reach above the keyboard, which shows for the amount.
        assertTrue(screen.findViewById(com.account.book.quanzigrowth.R.id.keyboardView).isShown());
        tap(screen.findViewById(R.id.complete)); // also runs the toast and re-arms ButterKnife's debounced clicks
        return screen;
    }

    private double balance(AccountEntity a) {
        return ((AccountEntity) accounts.queryById(a.getUuid())).getBalance();
    }

    @Test
    public void transferWithAFeeMovesBothBalances() {
        TransferAccountActivityNew screen = transfer(card, cash, "100", "2");
        assertTrue(screen.isFinishing());
        assertEquals(98, balance(cash), 1e-9);
        assertEquals(-100, balance(card), 1e-9);
        assertEquals(3, new AccountExpenseDAOImpl(app).getSync().size());
    }

    /** 实际到账 shows the amount typed less a positive fee, and hides once the fee is cleared. */
    @Test
    public void realAmountShowsTheAmountLessTheFee() {
        ActivityController<TransferAccountActivityNew> opened = Robolectric.buildActivity(TransferAccountActivityNew.class,
                new Intent().putExtra("TRANSFER_OUT_UUID", card.getUuid())).setup();
        KeyboardView keys = opened.get().findViewById(R.id.keyboard);
        for (String key : new String[]{"5", "0", "0"}) {
            TestEnv.tapKey(keys, key);
        }
        TestEnv.tap(opened.get().findViewById(R.id.et_fee));
        TestEnv.tapKey(keys, "5");
        TextView real = opened.get().findViewById(R.id.tv_real_amout);
        assertTrue(real.isShown());
        assertEquals("实际到账495.00", real.getText().toString());
        TestEnv.tapKey(keys, "删除");
        assertFalse(real.isShown());
        opened.pause().stop().destroy();
    }

    /** From the accounts page's + → 转账: a touch on the amount shows the keyboard on the screen, whose 完成 saves. */
    @Test
    public void transferFromTheAccountsPageSavesWithTheKeyboardsDone() throws Exception {
        TestEnv.serverUser(AppStart.startServer(), "13800000020");
        app = RuntimeEnvironment.getApplication();
        accounts = new AccountDAOImpl(app);
        card = account("银行卡");
        cash = account("现金", 0, 0);
        account("信用卡", 2, 5000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("page", 0)).setup().get();
        TestEnv.idle();
        TestEnv.tap(home.findViewById(R.id.create_image));
        TestEnv.tap(TestEnv.withText(shadowOf(app).getLatestPopupWindow().getContentView(), "转账"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(TransferAccountActivity.class.getName(), open.getComponent().getClassName());
        TransferAccountActivity screen = Robolectric.buildActivity(TransferAccountActivity.class, open).setup().get();
        // The picker lists the accounts under their headings, with each one's type and a card's remaining limit.
        tap(screen.findViewById(R.id.transferOut));
        List<String> rows = AppStart.texts(picker()).stream().map(String::trim).collect(Collectors.toList());
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("资产账户", "储蓄卡", "现金余额", "剩余额度: 5000")));
        assertFalse(rows.toString(), rows.contains("余额:0"));
        // A heading is no account: a tap on it picks nothing and the picker stays.
        tap(TestEnv.withText(picker(), "资产账户"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((TextView) screen.findViewById(R.id.transferOutAccountName)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        pick(screen, R.id.transferOut, card);
        tap(screen.findViewById(R.id.transferOut));
        View mark = ((View) TestEnv.withText(picker(), "银行卡").getParent().getParent()).findViewById(R.id.selected_view);
        assertTrue(mark.isShown() && mark.getWidth() > 0 && mark.getBackground() != null);
        ShadowDialog.getLatestDialog().dismiss();
        pick(screen, R.id.transferIn, cash);
        // Each word once, in the row of what it labels: the accounts chosen, the amount, fee and
        // remark with their fields, the day of the transfer.
        View form = screen.getWindow().getDecorView();
        assertEquals(Arrays.asList("转出账户", "银行卡"), AppStart.texts((View) TestEnv.withText(form, "转出账户").getParent()));
        assertEquals(Arrays.asList("转入账户", "现金"), AppStart.texts((View) TestEnv.withText(form, "转入账户").getParent()));
        assertEquals(Arrays.asList("日期", String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))),
                AppStart.texts((View) TestEnv.withText(form, "日期").getParent()));
        assertEquals(screen.findViewById(R.id.money).getParent(), TestEnv.withText(form, "金额").getParent());
        assertEquals(screen.findViewById(R.id.et_fee).getParent(), TestEnv.withText(form, "手续费").getParent());
        assertEquals(screen.findViewById(R.id.ll_remark_model_display), TestEnv.withText(form, "备注").getParent());
        List<String> words = AppStart.texts(form);
        for (String word : new String[]{"转出账户", "转入账户", "交换", "返回", "日期", "金额", "手续费", "备注"}) {
            assertEquals(word, 1, Collections.frequency(words, word));
        }
        EditText money = screen.findViewById(R.id.money);
        money.setText("100");
        money.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        KeyboardView keys = screen.findViewById(R.id.keyboard);
        int[] at = new int[2];
        keys.getLocationInWindow(at);
        assertTrue(keys.isShown() && keys.getHeight() > 0 && at[1] + keys.getHeight() <= keys.getRootView().getHeight());
        ((KeyboardView.OnKeyboardActionListener) ReflectionHelpers.callInstanceMethod(keys, "getOnKeyboardActionListener")).onPress(14);
        assertTrue(screen.isFinishing());
        assertEquals(100, balance(cash), 1e-9);
        assertEquals(-100, balance(card), 1e-9);
    }

    /** 收入 of a hundred million, typed on the keyboard, is refused with a message and the screen stays. */
    @Test
    public void incomeOutOfLimitIsRefusedWithAMessage() {
        TransferAccountActivityNew screen = Robolectric.buildActivity(TransferAccountActivityNew.class, new Intent()
                .putExtra("TRANSFER_OUT_UUID", card.getUuid())).setup().get();
        tap(TestEnv.withText(screen.getWindow().getDecorView(), "收入"));
        KeyboardView keys = screen.findViewById(R.id.keyboard);
        for (String key : "100000000".split("")) {
            TestEnv.tapKey(keys, key);
        }
        assertEquals("100000000", ((EditText) screen.findViewById(R.id.flow_into_et)).getText().toString());
        tap(screen.findViewById(R.id.complete));
        assertFalse(screen.isFinishing());
        assertEquals("请正确输入金额", ShadowToast.getTextOfLatestToast());
        assertEquals(0, balance(card), 0);
        assertTrue(new AccountExpenseDAOImpl(app).getSync().isEmpty());
    }

    @Test
    public void feeNotBelowTheAmountOrOneAccountIsRefused() {
        assertFalse(transfer(card, cash, "5", "5").isFinishing());
        assertEquals("手续费必须小于转账金额", ShadowToast.getTextOfLatestToast());
        assertFalse(transfer(card, card, "50", "").isFinishing());
        assertEquals("转入账户和转出账户不可相同哦", ShadowToast.getTextOfLatestToast());
        assertEquals(0, balance(card), 0);
        assertTrue(new AccountExpenseDAOImpl(app).getSync().isEmpty());
    }
}
