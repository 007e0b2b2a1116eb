package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.TestEnv;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Job 37: a loan application gets no approval, so the app never reaches the confirm step. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApplyRequestTest {

    /** Robolectric has no native libraries for Fresco's loader (as in AppStart). */
    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
    }

    @Test
    public void applicationIsNotApproved() throws Exception {
        TestEnv.serverUser(AppStart.startServer(), "13800000037");
        // As YifenqiActivity sends it: 3000 yuan in fen over 6 periods.
        ApplyRequest apply = new ApplyRequest();
        apply.setApplyAmt("300000");
        apply.setOrderId("order-37");
        apply.setPeriods("6");
        apply.setProductNo("p1");
        apply.setFee("0");
        ApplyResponse reply = TestEnv.send(apply);
        assertNull(reply.getData()); // no data: YifenqiActivity shows the error, opens no ApplyConfirmActivity
        assertNotNull(reply.error);
    }
}
