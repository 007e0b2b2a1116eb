/*
 * Checks the per-user SQLite database that BookDBHelper opens for the logged-in user, and the DAO
 * classes that read and write it. A login with id u1 is written before each test because the
 * database file is named after that id. One test lists the tables in sqlite_master and checks the
 * schema version. The other writes a book, two accounts, an expense and a two-part transfer, then
 * reads each one back. Its balance checks show that DBAccountExpenseModel.saveAll writes both
 * parts of the transfer and also updates both accounts.
 */
package com.account.book.quanzi.personal.database;

import android.app.Application;
import android.database.Cursor;

import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A new user's book database and the DAOs over it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BookDBHelperTest {

    /**
     * A new application is set for each test in newUser, so no test sees another test's database
     * or login.
     */
    private Application app;

    /**
     * Runs before any DAO is created, because BookDBHelper opens the file named after the stored
     * login id, here u1.db.
     */
    @Before
    public void newUser() {
        app = TestEnv.freshApp();
        LoginInfoDAO.LoginInfo info = new LoginInfoDAO.LoginInfo();
        info.id = "u1";
        info.name = "小明";
        info.token = "t";
        new LoginInfoDAO(app).writeLoginInfo(info);
    }

    @Test
    public void newDatabaseHasEveryTableTheDaosUse() {
        Set<String> tables = new HashSet<>();
        // Reading sqlite_master through getWritableDatabase makes the helper create the file and
        // its tables if they do not exist yet.
        Cursor c = BookDBHelper.getInstance(app).getWritableDatabase()
                .rawQuery("select name from sqlite_master where type = 'table'", null);
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();
        // The set of found tables is the failure message, so a missing table shows next to the
        // ones that exist.
        assertTrue(tables.toString(), tables.containsAll(Arrays.asList("account_book", "category", "expense",
                "member", "account", "account_expense", "borrow_lend", "templates")));
        // A new database must be created at version 31; an upgrade path would show a different
        // number.
        assertEquals(31, BookDBHelper.getInstance(app).getReadableDatabase().getVersion());
        assertTrue(app.getDatabasePath("u1.db").exists());
    }

    @Test
    public void bookAccountExpenseAndTransferReadBack() {
        // The book is made through DataDAO, the same way the app makes one, so its creator and
        // manager member come from the stored login u1.
        BookEntity book = new DataDAO(app).addBook("旅行账本", 1);
        BookEntity readBook = new BookDAOImpl(app).getBookById(book.getUuid());
        assertEquals("旅行账本", readBook.getName());
        assertEquals("u1", readBook.getCreatorId());
        // A new book has sync state 0, meaning it has not been uploaded yet.
        assertEquals(0, readBook.getSyncState());
        assertEquals("u1", new MemberDAOImpl(app).getManagerMember(book.getUuid()).getUserId());
        // The expense below uses the first category of type 0 that the new book was given.
        CategoryEntity category = new CategoryDAOImpl(app).getCategories(book.getUuid(), 0).get(0);

        AccountDAOImpl accounts = new AccountDAOImpl(app);
        AccountEntity cash = account(accounts, "现金");
        AccountEntity card = account(accounts, "银行卡");
        // queryById is declared with a broader type, so the result is cast back to AccountEntity.
        AccountEntity readCash = (AccountEntity) accounts.queryById(cash.getUuid());
        assertEquals("现金", readCash.getName());
        assertEquals(1, readCash.getType());

        ExpenseEntity expense = new ExpenseEntity();
        expense.setUuid(UUID.randomUUID().toString());
        expense.setBookUuid(book.getUuid());
        expense.setCategoryUuid(category.getUuid());
        expense.setCategoryName(category.getName());
        expense.setType(0);
        expense.setCost(12.5);
        expense.setRemark("午饭");
        expense.setCreateTime(1700000000000L);
        expense.setAccountUuid(cash.getUuid());
        ExpenseDAOImpl expenses = new ExpenseDAOImpl(app);
        expenses.update(expense);
        ExpenseEntity readExpense = (ExpenseEntity) expenses.queryById(expense.getUuid());
        assertEquals(12.5, readExpense.getCost(), 0);
        assertEquals("午饭", readExpense.getRemark());
        assertEquals(category.getName(), readExpense.getCategoryName());
        assertEquals(1700000000000L, readExpense.getCreateTime());
        assertEquals(cash.getUuid(), readExpense.getAccountUuid());
        assertEquals(book.getUuid(), readExpense.getBookUuid());

        // A transfer of 100 from the card to cash, written as the transfer screen writes it.
        AccountExpenseEntity out = transferPart(cash, card, 1);
        AccountExpenseEntity in = transferPart(card, cash, 0);
        out.setAssociateUuid(in.getUuid());
        in.setAssociateUuid(out.getUuid());
        // Both accounts are passed in, so saveAll can change their balances in the same call. They
        // start at 0 and end at 100 for cash and -100 for the card.
        DBAccountExpenseModel.create(app).saveAll(out, in, cash, card);
        AccountExpenseDAOImpl accountExpenses = new AccountExpenseDAOImpl(app);
        AccountExpenseEntity readOut = accountExpenses.getAccountExpense(out.getUuid());
        assertEquals(100, readOut.getCost(), 0);
        assertEquals(1, readOut.getAction());
        assertEquals(in.getUuid(), readOut.getAssociateUuid());
        assertEquals(card.getUuid(), readOut.getAssociateAccountUuid());
        assertEquals(out.getUuid(), accountExpenses.getAccountExpense(in.getUuid()).getAssociateUuid());
        assertEquals(100, ((AccountEntity) accounts.queryById(cash.getUuid())).getBalance(), 0);
        assertEquals(-100, ((AccountEntity) accounts.queryById(card.getUuid())).getBalance(), 0);
        // The new transfer rows have not been uploaded, so the list of rows waiting to sync cannot
        // be empty.
        assertFalse(accountExpenses.getSync().isEmpty());
    }

    /**
     * Adds an account of type 1 with a random uuid and returns the same object, so the caller can
     * use the uuid to read it back.
     */
    private static AccountEntity account(AccountDAOImpl accounts, String name) {
        AccountEntity a = new AccountEntity();
        a.setUuid(UUID.randomUUID().toString());
        a.setName(name);
        a.setType(1);
        accounts.add(a);
        return a;
    }

    /** One side of a transfer: type 1 adds to account, type 0 takes from it. */
    private static AccountExpenseEntity transferPart(AccountEntity account, AccountEntity other, int type) {
        AccountExpenseEntity e = new AccountExpenseEntity();
        e.setUuid(UUID.randomUUID().toString());
        e.setCreatorId("u1");
        // Every part gets action 1; the read-back asserts this value on the cash part.
        e.setAction(1);
        e.setType(type);
        // Both parts carry the same cost, 100, which is the amount each balance moves by.
        e.setCost(100);
        e.setCreateTime(1700000000000L);
        e.setAccountUuid(account.getUuid());
        e.setAccountName(account.getName());
        e.setAssociateAccountUuid(other.getUuid());
        e.setAssociateAccountName(other.getName());
        return e;
    }
}
