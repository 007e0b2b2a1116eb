package com.account.book.quanzi.personal.wallet.util;


import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.EventBusEvent.PaySucessEvent;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.CheckVipStateRequest;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.payment.PayData;
import com.account.book.quanzi.personal.wallet.model.Balance;
import com.facebook.soloader.SoLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;

/** Jobs 32 and 33: buying VIP through the wallet never reports a payment; a new wallet is empty. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WalletUtilTest {

    /** Robolectric has no native libraries for Fresco's loader (as in AppStart). */
    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
    }

    /** Catches the pay results the app posts, as the VIP screen listens for them. */
    public static class Results {
        public final List<PaySucessEvent> events = new ArrayList<>();

        @Subscribe
        public void on(PaySucessEvent event) {
            events.add(event);
        }
    }

    private static BaseActivity loggedIn(String mobile) throws Exception {
        TestEnv.serverUser(AppStart.startServer(), mobile);
        return Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @Test
    public void vipOrderPaidFromTheWalletStaysUnpaid() throws Exception {
        BaseActivity activity = loggedIn("13800000032");
        // The order as PayDialog creates it for the month goods.
        List<PayData> orders = new ArrayList<>();
        new HttpBuilder("goods/order").addParam("goods", "vip-month").addParam("amount", 1)
                .observePostJsonNoDialog(PayData.class).subscribe(orders::add);
        TestEnv.await("order", () -> !orders.isEmpty());
        PayData order = orders.get(0);
        Results results = new Results();
        EventBus.getDefault().register(results);
        try {
            WalletUtil.payOrder(activity, "balance", order.orderData.orderNo);
            TestEnv.await("pay result", () -> !results.events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(results);
        }
        assertEquals(-1, results.events.get(0).getResult());
        assertEquals(0, TestEnv.send(new CheckVipStateRequest()).data.newVipState);
    }

    @Test
    public void newWalletHasNoBalance() throws Exception {
        BaseActivity activity = loggedIn("13800000033");
        List<Double> balance = new ArrayList<>();
        WalletUtil.fetchBalance(new BaseObserver<Balance>() {
            @Override
            public void onSuccess(Balance b) {
                balance.add(b.getDataBean().getBalance());
            }
        }, activity);
        TestEnv.await("balance", () -> !balance.isEmpty());
        assertEquals(0, balance.get(0), 0);
    }
}
