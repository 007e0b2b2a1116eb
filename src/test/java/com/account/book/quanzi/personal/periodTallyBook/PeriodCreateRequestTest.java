package com.account.book.quanzi.personal.periodTallyBook;


import android.app.Application;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.api.CommonResponse;
import com.account.book.quanzi.api.PeriodCreateRequest;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;

import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import server.AppServer;

import static org.junit.Assert.assertNotNull;

/** Job 15: a recurring bill is a VIP feature; the server refuses it to a user who is not VIP. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PeriodCreateRequestTest {

    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
    }

    @Test
    public void nonVipCannotCreateARecurringBill() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.serverUser(server, "13800000015");
        Application app = RuntimeEnvironment.getApplication();
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        new DataDAO(app).startSync();
        TestEnv.await("book on the server", () -> new BookDAOImpl(app).getBookById(book.getUuid()).getSyncState() == 1);
        CategoryEntity food = new CategoryDAOImpl(app).getCategories(book.getUuid(), 0).get(0);

        // Built as PeriodNewAccountActivity builds it for a new monthly bill without an account.
        PeriodCreateRequest request = new PeriodCreateRequest.Builder().withPath(book.getUuid()).withCost(2000)
                .withRepeatType(2).withCategoryUuid(food.getUuid()).withCategoryName(food.getName())
                .withCategoryIcon(food.getIcon()).withType(food.getType()).withRemark("房租")
                .withStartTime("1700000000000").withEndTime("0").withCurrencyCost(2000).withCurrencyType("CNY")
                .withAccountUuid("").withAccountName("").build();
        CommonResponse reply = TestEnv.send(request);
        assertNotNull("a recurring bill was created for a user who is not VIP", reply.error);
    }
}
