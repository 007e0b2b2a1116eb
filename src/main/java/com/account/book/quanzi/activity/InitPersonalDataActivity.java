/*
 * Downloads the user's personal books, accounts, expenses and borrow/lend records into the local
 * database while showing a percentage and a rotating loader. startSyncRequests resets the counters
 * and fires the book-list, account-list and borrow/lend requests. Each book then fetches its
 * members, categories and paged expenses, and each account fetches its paged expenses; books and
 * accounts advance one after another as their last page arrives. Every reply goes through
 * updateProgress, which adds to the percentage and counts successful replies. It opens the home
 * screen once every book and account has reported. Book-list failures restart the whole sync up to
 * four times, then show the failure view with a try-again button.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.common.GlobalVar;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.api.BorrowLendsResponse;
import com.account.book.quanzi.personal.api.PersonalAccountExpensesResponse;
import com.account.book.quanzi.personal.api.PersonalAccountsResponse;
import com.account.book.quanzi.personal.api.PersonalBookCategoriesResponse;
import com.account.book.quanzi.personal.api.PersonalBookExpensesResponse;
import com.account.book.quanzi.personal.api.PersonalBookMembersResponse;
import com.account.book.quanzi.personal.api.PersonalBooksRequest;
import com.account.book.quanzi.personal.api.PersonalBooksResponse;
import com.account.book.quanzi.personal.dao.AccountDataRevisionDAO;
import com.account.book.quanzi.personal.dao.InitPersonalDataDAO;
import com.account.book.quanzi.personal.database.entity.AccountDataRevisionEntity;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.rxbus.LoginAction;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

public class InitPersonalDataActivity extends BaseActivity {

    @BindView(R.id.per_text)
    public TextView mPerText;

    @BindView(R.id.data_loading)
    public ImageView mLoading;

    @BindView(R.id.try_again)
    public TextView mTryAgain;

    @BindView(R.id.filed)
    public View mFiled;

    @BindView(R.id.sync_layout)
    public View mSyncLayout;

    /**
     * -1 means the list reply has not been handled yet; updateProgress cannot finish while either
     * count is -1.
     */
    private int bookCount = -1;
    private int accountCount = -1;
    /**
     * Index of the book or account whose requests are in flight; each one advances when that
     * item's last expense page arrives.
     */
    private int bookIndex = 0;
    /**
     * Counts replies that carried no error; the sync ends when this reaches three per book plus
     * one per account.
     */
    private int successCount = 0;
    private int accountIndex = 0;
    /**
     * Each reply's share of the 0–1 progress, set once the list sizes are known.
     */
    private double membersProgress;
    private double categoriesProgress;
    private double expensesProgress;
    private double accountExpensesProgress;
    private double progress;
    private BookEntity[] books;
    private AccountEntity[] accounts;
    private BorrowLendsEntity[] borrowLends;
    private InitPersonalDataDAO dao;
    private int dataId;
    /**
     * Raised by each start, so account and account-expense replies from an earlier run see a
     * different value and are dropped.
     */
    private volatile int syncGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passed on to the home screen and to the LoginAction posted on completion.
        dataId = getIntent().getIntExtra("data_id_extra", 0);
        setContentView(R.layout.activity_init_personal_data);
        ButterKnife.bind(this);
        dao = new InitPersonalDataDAO(this);
        beginSync();
    }

    public void beginSync() {
        MyLog.verbose("InitPersonalDataActivity", "Sync begin");
        startSyncRequests();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Books, accounts and borrow/lends are requested in parallel, once the counters are reset:
     * the books reply comes on a pool thread and may arrive at once.
     */
    public void startSyncRequests() {
        // The success flag is cleared here and set back to true only when updateProgress completes
        // the sync.
        SharedPreferencesUtils.getInstance(getBaseContext()).setBeginInitPersonal(true);
        SharedPreferencesUtils.getInstance(getBaseContext()).setInitPersonalSuccess(false);
        mLoading.setVisibility(View.VISIBLE);
        mSyncLayout.setVisibility(View.VISIBLE);
        mFiled.setVisibility(View.GONE);
        mPerText.setVisibility(View.VISIBLE);

        // The loader keeps rotating until showSyncFailure clears the animation.
        Animation am = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        am.setInterpolator(new LinearInterpolator());
        mLoading.startAnimation(am);

        accountCount = -1;
        bookCount = -1;
        progress = 0;
        bookIndex = 0;
        accountIndex = 0;
        successCount = 0;
        // Bumped before the requests go out, so replies already on their way from a previous run
        // fail the generation check.
        syncGeneration++;
        request(new PersonalBooksRequest(), new PersonalBookRequestImpl());
        requestAccounts();
        requestBorrowLends();
    }

    private void requestBorrowLends() {
        // Borrow/lend data is saved with its version but never calls updateProgress, so it neither
        // adds progress nor gates completion.
        new HttpBuilder("borrowlend/expenses").observeGetNoDialog(BorrowLendsResponse.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                      handleResponse((BorrowLendsResponse) o);
                    }

      public void handleResponse(BorrowLendsResponse response) {

        if (response.getData() != null) {
            BorrowLendsEntity[] head = response.getData().getBorrowLends();
            if (head != null && head.length > 0) {
                borrowLends = head;
                dao.initBorrowLends(head);
                SharedPrefUtil
                        .putString(
                                getApplicationContext(),
                                "borrowlends_version",
                                String.valueOf(response.getData().getVersion()));
            }
        }
                      }


                });
    }

    private void requestAccounts() {
        // Captures the generation this request belongs to, for the stale-reply check below.
        final int generation = syncGeneration;
        new HttpBuilder("personalexpensebook/accounts")
                .observeGetNoDialog(PersonalAccountsResponse.class).subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((PersonalAccountsResponse) o);
                    }

      public void handleResponse(PersonalAccountsResponse response) {
        if (generation != syncGeneration) return;
        if (response.getData() != null) {
            AccountEntity[] accounts = response.getData().getAccounts();
            if (accounts != null && accounts.length > 0) {
                InitPersonalDataActivity.this.accounts = accounts;
                accountCount = accounts.length;
                // The 0.2 account share is split evenly: with 4 accounts, each account's last
                // expense page adds 0.05.
                accountExpensesProgress = 0.2 / accountCount;
                // Starts the expense chain of the first account before the account list itself is
                // written to the DAO.
                requestNextAccount();

                dao.initAccounts(accounts);
                AccountDataRevisionEntity revision = new AccountDataRevisionEntity();
                revision.setDataRevision(String.valueOf(response.getData().getVersion()));
                new AccountDataRevisionDAO(getApplicationContext()).saveRevision(revision);
            } else {
                // With no accounts, accountCount 0 makes completion depend on the books alone.
                accountCount = 0;
            }
        }
        // The account list adds 0.1 in every non-stale case; the null response means it is not
        // counted as a success.
        updateProgress(null, 0.1);
                    }

        });
    }

    @OnClick(R.id.try_again)
    public void tryAgain() {
        // Clearing the count gives the manual retry four more automatic restarts before the
        // failure view returns.
        retryCount = 0;
        startSyncRequests();
    }

    private int retryCount = 0;
    /**
     * Code 1 restarts the whole sync and code 2 shows the failure view. Posting through the
     * handler moves both out of the network callback onto the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    startSyncRequests();
                    break;
                case 2:
                    showSyncFailure();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Stops the loader and swaps the progress layout for the failure layout that holds the
     * try-again button.
     */
    public void showSyncFailure() {
        mLoading.clearAnimation();
        mLoading.setVisibility(View.INVISIBLE);
        mSyncLayout.setVisibility(View.GONE);
        mFiled.setVisibility(View.VISIBLE);
        mPerText.setVisibility(View.GONE);
    }

    private void requestBookData() {
        // Once bookIndex passes the last book, nothing is sent. Within one book, members,
        // categories and the first expense page go out together; the next book starts from the
        // expense chain.
        if (bookCount > bookIndex) {
            BookEntity bookEntity = books[bookIndex];
            this.requestBookMembers(bookEntity.getUuid());
            this.requestBookCategories(bookEntity.getUuid());
            this.requestBookExpenses(bookEntity.getUuid(), null, 500);
        }
    }

    private void finishSync() {
        Intent iin = new Intent(InitPersonalDataActivity.this,
                HomeActivity.class);
        iin.putExtra("data_id_extra", dataId);
        // A home page of 2 opens the home screen on page 2, and it is then set back to 1.
        if (GlobalVar.homePageAfterInit == 2) {
            iin.putExtra("page", 2);
        }
        GlobalVar.homePageAfterInit = 1;
        startActivityWithAnim(iin, true);
        GlobalVar.loginSource = 0;
        this.finish();
    }

    private void requestNextAccount() {
        // Accounts are fetched one at a time; a call past the last account does nothing.
        if (accountCount > accountIndex) {
            AccountEntity account = accounts[accountIndex];
            this.requestAccountExpenses(account.getUuid(), null, 500);
        }
    }

    private void requestAccountExpenses(final String accountUuid, String cursor, int count) {
        final int generation = syncGeneration;
        new HttpBuilder("personalexpensebook/account/" + accountUuid + "/expenses")
                .addParam("cursor", cursor == null ? "" : cursor)
                .addParam("count", count)
                .observeGetNoDialog(PersonalAccountExpensesResponse.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                       handleResponse((PersonalAccountExpensesResponse) o);
                    }

      public void handleResponse(PersonalAccountExpensesResponse response) {
        if (generation != syncGeneration) return;
        // A page without data or entities returns early, so this account's chain stops without
        // advancing the index or adding progress.
        if (response.getData() == null ||
                response.getData().getEntities() == null) return;
        // Pages of 500 are followed by cursor. Only the last page moves to the next account and
        // counts toward progress.
        if (response.getData().isHasNext()) {
            requestAccountExpenses(accountUuid, response.getData().getCursor(), 500);
        } else {
            accountIndex += 1;
            requestNextAccount();
            updateProgress(response, accountExpensesProgress);
        }
                       // Each page is saved after the next request has been sent, whether or not
                       // more pages follow.
                       dao.initAccountExpenses(response.getData().getEntities());
                    }

        });
    }

    private void requestBookMembers(String bookUuid) {
        new HttpBuilder("personalexpensebook/book/" + bookUuid + "/members")
                .observeGetNoDialog(PersonalBookMembersResponse.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((PersonalBookMembersResponse) o);
        }

        public void handleResponse(PersonalBookMembersResponse response) {
            // Members are saved only when present, but progress is added either way; a success is
            // counted only if the reply has no error.
            if (response.getMemberEntities() != null) {
                dao.initMembers(response.getMemberEntities());
            }
            updateProgress(response, membersProgress);

}
                });
    }

    public void requestBookCategories(String bookUuid) {
        new HttpBuilder("personalexpensebook/book/" + bookUuid + "/categories")
                .observeGetNoDialog(PersonalBookCategoriesResponse.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                       handleResponse((PersonalBookCategoriesResponse) o);
                    }

      public void handleResponse(PersonalBookCategoriesResponse response) {
        if (response.getCategoryEntities() != null) {
            // Exceptions from saving categories are reported and Errors are dropped. Either way
            // updateProgress still runs, so the book is still counted.
            try {
                dao.initCategories(response.getCategoryEntities());
            } catch (Exception e) {
                ExceptionReportUtil.report(e);
            } catch (Error e) {
            }
        }
        updateProgress(response, categoriesProgress);
                    }

                });
    }

    public void requestBookExpenses(final String bookUuid, String cursor, int count) {
        new HttpBuilder("personalexpensebook/book/" + bookUuid + "/expenses")
                .addParam("cursor", cursor == null ? "" : cursor)
                .addParam("count", count)
                .observeGetNoDialog(PersonalBookExpensesResponse.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                       handleResponse((PersonalBookExpensesResponse) o);
                   }

      public void handleResponse(PersonalBookExpensesResponse response) {
        if (response.getData() == null || response.getData().getEntities() == null)
            return;
        // Same paging as for accounts: the last page of a book advances bookIndex and starts the
        // next book's three requests.
        if (response.getData().isHasNext()) {
            requestBookExpenses(bookUuid, response.getData().getCursor(), 500);
        } else {
            bookIndex += 1;
            requestBookData();
            updateProgress(response, expensesProgress);
        }
                        dao.initExpenses(response.getData().getEntities());
    }

                    @Override
                   public void onFailure(ApiException e) {
                       super.onFailure(e);
                    }
                });
    }

    private void saveBookId(String bookId) {
        SharedPreferences.Editor editor = getAppPreferences().edit();
        // Only the first book seen is kept; an existing non-empty BOOK_ID is never overwritten.
        String oldBookId = getAppPreferences().getString("BOOK_ID", null);
        if (TextUtils.isEmpty(oldBookId)) {
            editor.putString("BOOK_ID", bookId);
            editor.commit();
        }
    }

    private void updateProgress(QuanZiResponseBase response, double delta) {
        // Calls made with a null response, such as the two list replies, add progress but never
        // count as a success.
        if (response != null && response.error == null) {
            successCount++;
        }
        // progress is updated on the calling thread, while the text update is posted to the UI
        // thread.
        progress += delta;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The percentage is truncated: a progress of 0.375 shows "37%".
                mPerText.setText(((int) (progress * 100)) + "%");
            }
        });
        // For example, 2 books and 3 accounts need 2*3 + 3 = 9 successes. With 0 books and 0
        // accounts the target is 0, so the sync finishes as soon as both lists have been handled.
        if (successCount >= bookCount * 3 + accountCount && bookCount !=
                -1 &&
                accountCount != -1) {
            // On completion the saved login info is marked as no longer loading and the success
            // flag is set before the home screen opens.
            getLoginInfo().loading = false;
            getLoginInfoDAO().writeLoginInfo(getLoginInfo());
            SharedPreferencesUtils.getInstance(getBaseContext()).setInitPersonalSuccess(true);
            // Only login source 5 broadcasts the finished sync with its data id.
            if (GlobalVar.loginSource == 5) {
                RxBusDefault.getDefault().post(new LoginAction("SyncD", dataId));
            }
            finishSync();
        }
    }

    /**
     * Receives the book-list result of the request sent by startSyncRequests.
     */
    class PersonalBookRequestImpl implements InternetClient
            .NetworkCallback {
        private PersonalBookRequestImpl() {
        }

        @Override
        public void onSuccess(RequestBase request, Object extra) {
            handleBooksResponse(request, (PersonalBooksResponse) extra);
        }

        @Override
        public void onFailed(RequestBase request) {
            // Each failure counts toward the limit: failures 1 to 4 restart the whole sync, and
            // the fifth shows the failure view.
            retryCount++;
            if (retryCount < 5) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }

        public void handleBooksResponse(RequestBase<PersonalBooksResponse> request, PersonalBooksResponse response) {
            if (response.getBookEntities() != null && response.getBookEntities().length > 0) {
                books = response.getBookEntities();
                bookCount = books.length;
                requestBookData();
                // The books' 0.6 share is split per book as 0.25 members, 0.25 categories and 0.5
                // expenses. With 2 books that is 0.075, 0.075 and 0.15 per reply, so the totals
                // are 0.1 + 0.1 + 0.6 + 0.2 = 1.
                membersProgress = 0.25 / bookCount * 0.6;
                categoriesProgress = 0.25 / bookCount * 0.6;
                expensesProgress = 0.5 / bookCount * 0.6;
                if (response.getBookEntities()[0] != null) {
                    saveBookId(response.getBookEntities()[0].getUuid());
                }
                dao.initBooks(response.getBookEntities());
            } else {
                // With no books, bookCount 0 removes the per-book part from the completion target.
                bookCount = 0;
            }
            updateProgress(null, 0.1);
        }
    }
}
