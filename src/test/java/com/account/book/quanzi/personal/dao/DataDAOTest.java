package com.account.book.quanzi.personal.dao;

import android.app.Application;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.controller.LoginImplController;
import com.account.book.quanzi.dao.LoginInfoDAO;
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

/** Job 19: a recorded expense syncs up with syncV6 and is marked synced once the server took it. */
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
    public void recordedExpenseSyncsUp() throws Exception {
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

        ExpenseEntity up = (ExpenseEntity) expenses.queryById(expense.getUuid());
        assertEquals(42.0, up.getCost(), 0);
        assertEquals("晚饭", up.getRemark());
    }
}
