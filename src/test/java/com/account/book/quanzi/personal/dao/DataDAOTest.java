/*
 * End-to-end tests against a local AppServer, reached through TestEnv users and the DAOs of
 * Robolectric's current application. A second device is simulated by closing BookDBHelper and
 * deleting the user's "<id>.db" file before logging in again. The first test syncs an expense up,
 * then goes through phone-code login and each started screen to HomeActivity and finds the expense
 * downloaded. The second queues a photo, waits until the server serves it, deletes the local copy,
 * and expects the bill's detail to load it. The third checks that a first download keeps the
 * account revision, so the following sync goes through.
 */
package com.account.book.quanzi.personal.dao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.account.book.quanzi.AppStart;
import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.activity.InitPersonalDataActivity;
import com.account.book.quanzi.activity.LoginActivity;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.database.BookDBHelper;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BorrowLendsDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountDataRevisionEntity;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBBorrowLendsModel;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;
import com.account.book.quanzi.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A recorded expense syncs up with syncV6 and comes down on a second device's first
 * download after its phone-code login.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DataDAOTest {

    /**
     * Each test logs in with a different number (…03, …04, …05), so the server's users stay apart.
     */
    private static final String MOBILE = "13700000003";

    @Test
    public void recordedExpenseSyncsUpAndComesDownOnASecondDevice() throws Exception {
        AppServer server = AppStart.startServer();
        // Logs in as LoginActivity does; a user without a book gets one, synced up at once.
        TestEnv.namedServerUser(server, MOBILE);
        Application app = RuntimeEnvironment.getApplication();
        // The book the login created for the new user, per the comment above.
        BookEntity book = new DataDAO(app).getBooks().get(0);

        ExpenseEntity expense = new ExpenseEntity();
        expense.setUuid(UUID.randomUUID().toString());
        expense.setBookUuid(book.getUuid());
        expense.setCost(42.0);
        expense.setRemark("晚饭");
        expense.setType(0);
        expense.setCreateTime(1700000000000L);
        ExpenseDAOImpl expenses = new ExpenseDAOImpl(app);
        // The stored row counts as unsynced until startSync uploads it.
        expenses.update(expense);
        new DataDAO(app).startSync();
        // startSync is asynchronous; an empty unsynced list for the book means the server took the
        // expense.
        TestEnv.await("sync up", () -> expenses.queryUnsyncedExpenses(book.getUuid()).isEmpty());

        // The second device: a new install (no database file) logging in as the same user.
        String userId = new LoginInfoDAO(app).getLoginInfo().id;
        // Closes the open helper first so that its connection no longer holds the file being
        // deleted.
        BookDBHelper.getInstance(app).close();
        app.deleteDatabase(userId + ".db");
        TestEnv.freshApp();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_input)).setText(MOBILE);
        login.findViewById(R.id.get_phone_token_btn).performClick();
        // Waits for both the server to have issued a code and the button to have been disabled by
        // the request.
        TestEnv.await("the code", () -> server.codeFor(MOBILE) != null
                && !login.findViewById(R.id.get_phone_token_btn).isEnabled());
        ((EditText) login.findViewById(R.id.phone_token)).setText(server.codeFor(MOBILE));
        login.findViewById(R.id.phone_token_commit).performClick();
        // Through the database check to the first download, which opens home when done.
        Activity shown = login;
        // Builds each started screen from its recorded intent, at most three times, and stops as
        // soon as InitPersonalDataActivity is shown.
        for (int hop = 0; hop < 3 && !(shown instanceof InitPersonalDataActivity); hop++) {
            TestEnv.await("next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
            Intent next = shadowOf(app).getNextStartedActivity();
            // Class.forName with asSubclass lets any started activity be built from its intent's
            // component name.
            shown = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        // 重试 shows only when the download fails.
        assertFalse(shown.findViewById(R.id.try_again).isShown());
        // peek leaves the intent in place so that the assertion below can still take it.
        TestEnv.await("first download", () -> shadowOf(app).peekNextStartedActivity() != null);
        // The download's turning mark shows its picture.
        ImageView loading = shown.findViewById(R.id.data_loading);
        // The loading mark must have a picture, a laid-out width and VISIBLE state while the
        // download's screen shows.
        assertTrue(loading.getDrawable() != null && loading.getWidth() > 0 && loading.getVisibility() == View.VISIBLE);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Cost and remark must match what the first device stored before upload.
        ExpenseEntity down = (ExpenseEntity) new ExpenseDAOImpl(app).queryById(expense.getUuid());
        assertNotNull(down);
        assertEquals(42.0, down.getCost(), 0);
        assertEquals("晚饭", down.getRemark());
        assertEquals(book.getName(), new BookDAOImpl(app).getBookById(book.getUuid()).getName());
    }

    /**
     * A bill's photo, queued as the record screen queues it, is uploaded and served back; a device
     * without the file shows it on the bill's detail from its picture host, which the setting
     * app.server routes to the server.
     */
    @Test
    public void queuedPhotoReachesTheServer() throws Exception {
        TestEnv.serverUser(AppStart.startServer(), "13700000004");
        Application app = RuntimeEnvironment.getApplication();
        File photo = TestEnv.picture("bill.jpg", 40, 40);
        String uuid = UUID.randomUUID().toString();
        // The uuid names both the compressed file and the queued upload; the photo is then served
        // under /image/uuid at the host in app.server.
        ImageUtils.compressAndRecordImage(photo.getPath(), uuid + ".jpg", app, uuid);
        URL served = new URL(System.getProperty("app.server") + "/image/" + uuid);
        // Polls until the server returns 200 for the photo.
        TestEnv.await("the upload", () -> ((HttpURLConnection) served.openConnection()).getResponseCode() == 200);

        // The delete succeeds only if compression wrote the file to appStorageDir, and with the
        // file gone the detail screen must fetch the photo from the server.
        assertTrue(new File(BaseConfig.appStorageDir, uuid + ".jpg").delete());
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        ExpenseEntity bill = new ExpenseEntity();
        bill.setUuid(UUID.randomUUID().toString());
        bill.setBookUuid(book.getUuid());
        bill.setCost(18);
        // The bill refers to the photo by the same uuid.
        bill.setImages(uuid);
        new ExpenseDAOImpl(app).update(bill);
        ImageView shown = Robolectric.buildActivity(ExpenseDetailActivity.class, new Intent()
                .putExtra("BOOK_ID", book.getUuid()).putExtra("EXPENSE_ID", bill.getUuid())).setup().get()
                .findViewById(R.id.expense_img);
        TestEnv.await("the photo", () -> shown.getDrawable() != null);
    }

    /**
     * A first download keeps the accounts' revision, and the loans' apart from it, for the next
     * sync, which then goes through; the accounts and loans it brings are kept as synced, not to upload.
     */
    @Test
    public void firstDownloadKeepsEachRevisionForTheNextSync() throws Exception {
        AppServer server = AppStart.startServer();
        TestEnv.namedServerUser(server, "13700000005");
        Application app = RuntimeEnvironment.getApplication();
        BorrowLendsEntity loan = new BorrowLendsEntity();
        loan.setUuid(UUID.randomUUID().toString());
        loan.setCost(100);
        loan.setAssociateName("小王");
        loan.setCreateTime(1700000000000L);
        // Saves the account and the loan together, both unsynced until startSync.
        DBBorrowLendsModel.create(app).saveAll(account("现金"), loan);
        new DataDAO(app).startSync();
        TestEnv.await("sync up", () -> new AccountDAOImpl(app).getSync().isEmpty()
                && new BorrowLendsDAOImpl(app).getSync().isEmpty());
        String revision = new AccountDataRevisionDAO(app).getRevision().getDataRevision();

        // The second device, a new install, downloads it all.
        BookDBHelper.getInstance(app).close();
        app.deleteDatabase(new LoginInfoDAO(app).getLoginInfo().id + ".db");
        // Same number, so the fresh database downloads this user's data.
        TestEnv.namedServerUser(server, "13700000005");
        Robolectric.buildActivity(InitPersonalDataActivity.class).setup();
        // The download screen starts its next screen only when it is done.
        TestEnv.await("first download", () -> shadowOf(app).peekNextStartedActivity() != null);
        AccountDataRevisionEntity kept = new AccountDataRevisionDAO(app).getRevision();
        // Null-safe, so a missing revision fails the assertion instead of throwing.
        assertEquals(revision, kept == null ? null : kept.getDataRevision());
        // Downloaded accounts and loans must not be queued for upload.
        assertTrue(new AccountDAOImpl(app).getSync().isEmpty() && new BorrowLendsDAOImpl(app).getSync().isEmpty());
        DBBorrowLendsModel.create(app).saveAll(account("银行卡"));
        new DataDAO(app).startSync();
        // An empty queue shows that the sync, sent with the kept revision, went through.
        TestEnv.await("the next sync", () -> new AccountDAOImpl(app).getSync().isEmpty());
    }

    /**
     * Builds an unsaved account with a fresh uuid, the given name and type 1.
     */
    private static AccountEntity account(String name) {
        AccountEntity account = new AccountEntity();
        account.setUuid(UUID.randomUUID().toString());
        account.setName(name);
        account.setType(1);
        return account;
    }
}
