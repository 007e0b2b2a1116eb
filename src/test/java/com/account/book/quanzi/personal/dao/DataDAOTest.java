package com.account.book.quanzi.personal.dao;

import android.app.Application;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.controller.LoginImplController;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.database.BookDBHelper;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.UUID;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 19: an expense syncs up with syncV6 and comes down on a second device's first sync. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DataDAOTest {

    private static final String MOBILE = "13700000003";

    /** Logs in as LoginActivity does (LoginImplController), which also resets the database. */
    private static void login(Application app, AppServer server) throws Exception {
        new LoginImplController(app, false, "手机").login(app, TestEnv.loginRequest(server, MOBILE), null);
        TestEnv.await("login", () -> new LoginInfoDAO(app).getLoginInfo() != null
                && new BookDAOImpl(app).countAllBooks() > 0);
    }

    @Test
    public void expenseSyncsUpAndDownToASecondDevice() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.namedServerUser(server, MOBILE);
        Application app = TestEnv.freshApp();
        login(app, server);
        BookEntity book = new DataDAO(app).getBooks().get(0);

        ExpenseEntity expense = new ExpenseEntity();
        expense.setUuid(UUID.randomUUID().toString());
        expense.setBookUuid(book.getUuid());
        expense.setCost(42.0);
        expense.setRemark("晚饭");
        expense.setType(0);
        expense.setCreateTime(1700000000000L);
        ExpenseDAOImpl expenses = new ExpenseDAOImpl(app);
        expenses.update(expense);
        new DataDAO(app).startSync();
        TestEnv.await("sync up", () -> expenses.queryUnsyncedExpenses(book.getUuid()).isEmpty());

        // The second device: a new install logging in as the same user.
        String userId = new LoginInfoDAO(app).getLoginInfo().id;
        new LoginInfoDAO(app).clearLoginInfo();
        BookDBHelper.getInstance(app).close();
        BookDBHelper.getInstance(app).reset();
        app.deleteDatabase(userId + ".db");
        new LoginImplController(app, false, "手机").login(app, TestEnv.loginRequest(server, MOBILE), null);
        TestEnv.await("second login", () -> new LoginInfoDAO(app).getLoginInfo() != null);
        assertNull(new ExpenseDAOImpl(app).queryById(expense.getUuid()));

        // A sync asked for while the login's own sync still runs can be passed over: ask again.
        long[] next = {0};
        TestEnv.await("download", () -> {
            if (new ExpenseDAOImpl(app).queryById(expense.getUuid()) != null) {
                return true;
            }
            if (System.currentTimeMillis() > next[0]) {
                new DataDAO(app).startSync();
                next[0] = System.currentTimeMillis() + 3000;
            }
            return false;
        });
        ExpenseEntity down = (ExpenseEntity) new ExpenseDAOImpl(app).queryById(expense.getUuid());
        assertEquals(42.0, down.getCost(), 0);
        assertEquals("晚饭", down.getRemark());
        assertEquals(book.getUuid(), down.getBookUuid());
        assertEquals(book.getName(), new BookDAOImpl(app).getBookById(book.getUuid()).getName());
    }
}
