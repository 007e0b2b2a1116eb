/*
 * Builds the POST body for a personal expense book sync, made of one author, a snapshot per book,
 * one account snapshot and one borrow/lend snapshot. Callers fill the nested BookSync, AccountSync
 * and BorrowLendsSync holders through their setters and hand them to the constructor.
 * getHttpEntity then serializes everything through toJsonString, which asks each holder for its
 * toJsonObject. Each holder sends its own dataRevision next to its rows.
 */
package com.account.book.quanzi.personal.api;

import android.util.Log;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod( "POST" )
public class ExpenseBookSyncRequest extends
        TokenQuanZiRequest<ExpenseBookSyncResponse> {

    @URLRequireParam( "api_method" )
    private String api_method="personalexpensebook/syncV6";

    /**
     * Sent as the top-level "author" property and set only by the four-argument constructor.
     */
    private String author;

    private List<BookSync> bookSyncs;

    /**
     * Both start null, and toJsonString calls toJsonObject on them directly, so they must be set
     * before the entity is built.
     */
    private AccountSync accountSync=null;
    private BorrowLendsSync borrowLendsSync=null;


    /**
     * The no-argument form leaves every field null. bookSyncs, accountSync and borrowLendsSync
     * must be supplied through the setters before getHttpEntity is called, and author stays null.
     */
    public ExpenseBookSyncRequest() {
    }

    public ExpenseBookSyncRequest( String author ,List<BookSync> bookSyncs, AccountSync accountSync, BorrowLendsSync borrowLendsSync){
        this.author=author;
        this.bookSyncs=bookSyncs;
        this.accountSync=accountSync;
        this.borrowLendsSync=borrowLendsSync;
    }

    public ExpenseBookSyncRequest.AccountSync getAccountSync() {
        return accountSync;
    }

    public void setAccountSync(ExpenseBookSyncRequest.AccountSync accountSync) {
        this.accountSync = accountSync;
    }

    public List<BookSync> getBookSyncs() {
        return bookSyncs;
    }

    public void setBookSyncs(List<BookSync> bookSyncs) {
        this.bookSyncs = bookSyncs;
    }

    public ExpenseBookSyncRequest.BorrowLendsSync getBorrowLendsSync() {
        return borrowLendsSync;
    }

    public void setBorrowLendsSync(ExpenseBookSyncRequest.BorrowLendsSync borrowLendsSync) {
        this.borrowLendsSync = borrowLendsSync;
    }

    /**
     * Wraps the JSON from toJsonString in a UTF-8 string entity. If building it throws, the
     * exception is reported and its stack trace printed, and the method returns null instead of
     * rethrowing.
     */
    @Override
    public HttpEntity getHttpEntity() {
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(this.toJsonString(), "utf-8");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
        return stringEntity;
    }

    /**
     * Assembles the body in a fixed order: author, then a bookSyncs array with one object per
     * BookSync in list order, then accountSync, then borrowLendSync. An empty bookSyncs list
     * yields an empty array. The key borrowLendSync is singular, unlike the field name, and
     * matches the key ExpenseBookSyncResponse reads back.
     */
    @Override
    public String toJsonString() {
        JsonObject completeJson = new JsonObject();
        completeJson.addProperty("author", this.author);

        JsonArray booksObj = new JsonArray();
        for (BookSync bookSync : this.bookSyncs) {
            booksObj.add(bookSync.toJsonObject());
        }
        completeJson.add("bookSyncs", booksObj);
        completeJson.add("accountSync",accountSync.toJsonObject());
        completeJson.add("borrowLendSync",borrowLendsSync.toJsonObject());

        Gson gson = new Gson();
        String completeJsonString = gson.toJson(completeJson);
        return completeJsonString;
    }

    /**
     * Snapshot of one book for upload, holding its revision, its uuid, an optional detail and the
     * expense, member and category rows. toJsonObject loops over expenses, members and categories
     * without null checks, so all three lists must be set, even if empty.
     */
    public static class BookSync {
        private String dataRevision;
        private String bookUuid;
        private List<ExpenseEntity> expenses;
        private BookEntity detail;
        private List<CategoryEntity> categories;
        private List<MemberEntity> members;

        public JsonObject toJsonObject() {
            JsonObject bookObj = new JsonObject();
            bookObj.addProperty("dataRevision", this.dataRevision);
            bookObj.addProperty("bookUuid", this.bookUuid);
            // detail is optional: when it is null the "detail" key is left out entirely rather
            // than sent as null.
            if(detail !=null) {
                bookObj.add("detail", detail.toJsonObject());
            }

            // Each list becomes a JSON array of the entities' own toJsonObject output, in list
            // order, so an empty list yields [].
            JsonArray expenseObjs = new JsonArray();
            for (ExpenseEntity expenseEntity : expenses) {
                expenseObjs.add(expenseEntity.toJsonObject());
            }
            bookObj.add("expenses", expenseObjs);

            JsonArray membersObjs = new JsonArray();
            for (MemberEntity memberEntity : members) {
                membersObjs.add(memberEntity.toJsonObject());
            }
            bookObj.add("members", membersObjs);

            JsonArray categoriesObjs = new JsonArray();
            for (CategoryEntity categoryEntity : categories) {
                categoriesObjs.add(categoryEntity.toJsonObject());
            }
            bookObj.add("categories", categoriesObjs);

            return bookObj;
        }

        /**
         * toString returns the same JSON as toJsonObject, so logging a BookSync shows the exact
         * upload payload.
         */
        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this.toJsonObject());
        }

        public void setDataRevision(String dataRevision) {
            this.dataRevision = dataRevision;
        }

        public void setBookUuid(String bookUuid) {
            this.bookUuid = bookUuid;
        }

        public void setExpenses(List<ExpenseEntity> expenses) {
            this.expenses = expenses;
        }

        public void setDetail(BookEntity detail) {
            this.detail = detail;
        }

        public void setCategories(List<CategoryEntity> categories) {
            this.categories = categories;
        }

        public void setMembers(List<MemberEntity> members) {
            this.members = members;
        }
    }

    /**
     * Account snapshot made of a revision, the accounts and their expense rows. Unlike BookSync,
     * it accepts null lists and turns them into empty arrays.
     */
    public static class AccountSync{

        private String dataRevision;

        private List<AccountEntity> accounts;

        private List<AccountExpenseEntity> expenses;


        public JsonObject toJsonObject() {
            JsonObject accountSyncObj = new JsonObject();

            // Added unconditionally, as a JSON null when unset, whereas BorrowLendsSync leaves the
            // key out.
            accountSyncObj.addProperty("dataRevision", this.dataRevision);

            JsonArray accountObjs = new JsonArray();
            if(this.accounts!=null)
            for (AccountEntity accountEntity : accounts) {
                accountObjs.add(accountEntity.toJsonObject());
            }
            accountSyncObj.add("accounts", accountObjs);


            JsonArray accountExpenseObjs = new JsonArray();
            if(this.expenses!=null)
            for (AccountExpenseEntity expenseEntity : expenses) {
                accountExpenseObjs.add(expenseEntity.toJsonObject());
            }
            accountSyncObj.add("expenses", accountExpenseObjs);

            // Logs the finished object under the tag "datavvv" on every call, including the calls
            // made by toString.
            Log.d("datavvv",accountSyncObj.toString());
            return accountSyncObj;
        }

        public void setDataRevision(String dataRevision) {
            this.dataRevision = dataRevision;
        }

        public void setAccounts(List<AccountEntity> accounts) {
            this.accounts = accounts;
        }

        public void setExpenses(List<AccountExpenseEntity> expenses) {
            this.expenses = expenses;
        }

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this.toJsonObject());
        }
    }

    /**
     * Borrow/lend snapshot made of a revision and the borrow/lend rows; a null row list serializes
     * as an empty borrowLends array.
     */
    public static class BorrowLendsSync{

        private String dataRevision;
        private List<BorrowLendsEntity> borrowLends;


        public JsonObject toJsonObject() {

            JsonObject borrowLendsSyncObj = new JsonObject();

            // The dataRevision key is left out when null, so the body then has no revision key at
            // all rather than a null one.
            if(this.dataRevision!=null)
            borrowLendsSyncObj.addProperty("dataRevision", this.dataRevision);

            JsonArray borrowLendsObjs = new JsonArray();
            if(this.borrowLends!=null)
            for (BorrowLendsEntity borrowLendsEntity : borrowLends) {
                borrowLendsObjs.add(borrowLendsEntity.toJsonObject());
            }
            borrowLendsSyncObj.add("borrowLends", borrowLendsObjs);

            Log.d("datavvv",borrowLendsSyncObj.toString());
            return borrowLendsSyncObj;
        }

        public void setDataRevision(String dataRevision) {
            this.dataRevision = dataRevision;
        }

        public void setBorrowLends(List<BorrowLendsEntity> borrowLends) {
            this.borrowLends = borrowLends;
        }

        /**
         * Like the other holders, toString re-runs toJsonObject, which also writes the log line.
         */
        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this.toJsonObject());
        }
    }

}
