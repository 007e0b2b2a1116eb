/*
 * Covers buying VIP from its pay sheet and reading a new user's wallet balance against the local
 * test server. The VIP test opens VipMyProfileActivity, waits for its goods and balance to load,
 * and picks the monthly item. It then confirms in PayConfirmDialog and catches the PaySucessEvent
 * on EventBus; the server must still report no VIP and the screen must still show its unopened
 * panel. The wallet test reads the balance through WalletUtil.fetchBalance, then opens
 * WalletActivity through a push link and checks where the balance is drawn.
 */
package com.account.book.quanzi.personal.wallet.util;


import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.R;
import com.account.book.quanzi.EventBusEvent.PaySucessEvent;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.VipMyProfileActivity;
import com.account.book.quanzi.api.CheckVipStateRequest;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.payment.PayConfirmDialog;
import com.account.book.quanzi.personal.wallet.activity.WalletActivity;
import com.account.book.quanzi.personal.wallet.model.Balance;
import com.account.book.quanzi.utils.PushUtil;
import com.facebook.soloader.SoLoader;
import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 32 and 33: buying VIP from its pay sheet never reports a payment; a new wallet is empty. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WalletUtilTest {

    /** Robolectric has no native libraries for Fresco's loader (as in AppStart). */
    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
        // ButterKnife's click debounce is static; a click that an earlier test left unidled keeps it off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Catches the pay results the app posts, as the VIP screen listens for them. */
    public static class Results {
        /**
         * Events in arrival order; only the first is checked.
         */
        public final List<PaySucessEvent> events = new ArrayList<>();

        @Subscribe
        public void on(PaySucessEvent event) {
            events.add(event);
        }
    }

    /**
     * Signs in a fresh server user and returns a plain activity, which fetchBalance below needs as
     * its context.
     */
    private static BaseActivity loggedIn(String mobile) throws Exception {
        TestEnv.serverUser(AppStart.startServer(), mobile);
        return Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @Test
    public void vipOrderFromThePaySheetStaysUnpaid() throws Exception {
        TestEnv.serverUser(AppStart.startServer(), "13800000032");
        // Opened as WebInterface.openVip opens it.
        VipMyProfileActivity vip = Robolectric.buildActivity(VipMyProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipMyProfileActivity.class)).setup().get();
        // Reads private fields by reflection and waits until balance no longer holds -0.1 and
        // goodsList has entries, so the sheet opened next has goods to list.
        TestEnv.await("goods and balance", () -> ReflectionHelpers.<Double>getField(vip, "balance") != -0.1
                && !ReflectionHelpers.<List<?>>getField(vip, "goodsList").isEmpty());
        // The user's head shows a picture before any avatar is loaded.
        View head = vip.findViewById(R.id.vip_head_img);
        assertTrue(head.isShown() && head.getHeight() > 0 && head.getBackground() != null);
        vip.findViewById(R.id.exchange_vip_money).performClick();
        // Runs the main looper's queued work, so the sheet dialog is built and shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The goods lie one under the other in the sheet.
        int[] first = new int[2];
        int[] second = new int[2];
        TestEnv.withText(sheet, "月度会员").getLocationInWindow(first);
        TestEnv.withText(sheet, "年度会员").getLocationInWindow(second);
        // The second item is below the first at the same x position and starts inside the sheet's
        // height.
        assertTrue(second[0] == first[0] && second[1] > first[1] && second[1] < sheet.getHeight());
        // The first view that takes clicks and contains the monthly label; the search goes down
        // from the sheet, so this may be an outer container.
        View month = TestEnv.find(sheet, v -> v.hasOnClickListeners() && TestEnv.withText(v, "月度会员") != null);
        month.performClick();
        TestEnv.await("confirm sheet", () -> ShadowDialog.getLatestDialog() instanceof PayConfirmDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm sheet must show the monthly price.
        assertEquals("12元", ((TextView) confirm.findViewById(R.id.pay_countnum_txt)).getText().toString());
        Results results = new Results();
        // Registered just before the confirm tap, so only the pay result of this order is caught.
        EventBus.getDefault().register(results);
        try {
            confirm.findViewById(R.id.pay_confirm).performClick();
            TestEnv.await("pay result", () -> !results.events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(results);
        }
        // The first posted result must be -1.
        assertEquals(-1, results.events.get(0).getResult());
        // After that result the server still reports a VIP state of 0 for this user.
        assertEquals(0, TestEnv.send(new CheckVipStateRequest()).data.newVipState);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.un_open_info).getVisibility());
    }

    @Test
    public void newWalletHasNoBalance() throws Exception {
        BaseActivity activity = loggedIn("13800000033");
        List<Double> balance = new ArrayList<>();
        // The observer records the balance from the response body; the await below fails if
        // onSuccess is never called.
        WalletUtil.fetchBalance(new BaseObserver<Balance>() {
            @Override
            public void onSuccess(Balance b) {
                balance.add(b.getDataBean().getBalance());
            }
        }, activity);
        TestEnv.await("balance", () -> !balance.isEmpty());
        // A delta of 0 requires exactly 0.
        assertEquals(0, balance.get(0), 0);
        // The wallet its link opens shows that balance below the back arrow, not under it.
        new PushUtil(RuntimeEnvironment.getApplication()).handleUrl("qzzb://app.example/discovery/wallet");
        BaseActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View[] shown = new View[1];
        // The balance is shown formatted as ￥0.00 once the screen has loaded it.
        TestEnv.await("the wallet's balance", () -> (shown[0] = TestEnv.withText(wallet.getWindow().getDecorView(), "￥0.00")) != null);
        int[] back = new int[2];
        int[] sum = new int[2];
        wallet.findViewById(R.id.back).getLocationInWindow(back);
        shown[0].getLocationInWindow(sum);
        // The bottom of the back arrow must be at or above the top of the balance text.
        assertTrue(back[1] + wallet.findViewById(R.id.back).getHeight() <= sum[1]);
    }
}
