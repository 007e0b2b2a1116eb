/*
 * Gson target for the sync reply, mirroring the request body. Under "data" come the author, one
 * BookSync per entry of the "bookSyncs" array, an accountSync and a borrowLendSync. Each sync
 * block holds a dataRevision, its entity rows and an error field of type ERROR. Every nested class
 * implements Serializable.
 */
package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class ExpenseBookSyncResponse extends QuanZiResponseBase {

    @SerializedName("data")
    public Data data;

    public class Data implements Serializable {

        @SerializedName("author")
        public String author;

        /**
         * Arrays are used here where the request uses Lists; the values are read from the same
         * "bookSyncs" key the request writes.
         */
        @SerializedName("bookSyncs")
        public BookSync[] bookSyncs;

        /**
         * The field name is plural but holds a single object read from "accountSync".
         */
        @SerializedName("accountSync")
        public AccountSync accountSyncs;

        /**
         * Read from "borrowLendSync", the same singular key the request writes.
         */
        @SerializedName("borrowLendSync")
        public BorrowLendSync borrowLendSync;

        @Override
        public String toString() {
            return "CommentData{" +
                    "author='" + author + '\'' +
                    ", bookSyncs=" + Arrays.toString(bookSyncs) +
                    ", accountSyncs=" + accountSyncs +
                    '}';
        }
    }

    public class BookSync implements Serializable {

        @SerializedName("dataRevision")
        public String dataRevision;

        @SerializedName("bookUuid")
        public String bookUuid;

        @SerializedName("expenses")
        public ExpenseEntity[] expenses;

        /**
         * The JSON key is "detail", as in the request, but the field is named book.
         */
        @SerializedName("detail")
        public BookEntity book;

        @SerializedName("categories")
        public CategoryEntity[] categories;

        @SerializedName("members")
        public MemberEntity[] members;

        /**
         * Each of the three sync blocks has its own error field, read from the "error" key.
         */
        @SerializedName("error")
        public ERROR error;

        /**
         * Explicit no-argument constructor; the other nested classes rely on the default one.
         */
        public BookSync() {
        }

        @Override
        public String toString() {
            return "BookSync{" +
                    "dataRevision='" + dataRevision + '\'' +
                    ", bookUuid='" + bookUuid + '\'' +
                    ", expenses=" + Arrays.toString(expenses) +
                    ", book=" + book +
                    ", categories=" + Arrays.toString(categories) +
                    ", members=" + Arrays.toString(members) +
                    ", error=" + error +
                    '}';
        }
    }

    public class AccountSync implements Serializable {

        @SerializedName("dataRevision")
        public String dataRevision;

        @SerializedName("error")
        public ERROR error;

        /**
         * Lists are used here, unlike the arrays in BookSync; either way Gson leaves the field
         * null when the key is absent.
         */
        @SerializedName("accounts")
        public List<AccountEntity> accounts;

        @SerializedName("expenses")
        public List<AccountExpenseEntity> expenses;

        @Override
        public String toString() {
            return "AccountSync{" +
                    "dataRevision='" + dataRevision + '\'' +
                    ", error=" + error +
                    ", accounts=" + accounts +
                    ", expenses=" + expenses +
                    '}';
        }

    }

    public class BorrowLendSync implements Serializable {

        @SerializedName("dataRevision")
        public String dataRevision;

        @SerializedName("error")
        public ERROR error;

        /**
         * The element type is the same BorrowLendsEntity the request uploads, so one entity class
         * serves both directions.
         */
        @SerializedName("borrowLends")
        public List<BorrowLendsEntity> borrowLends;

        @Override
        public String toString() {
            return "BorrowLendSync{" +
                    "dataRevision='" + dataRevision + '\'' +
                    ", error=" + error +
                    ", borrowLends=" + borrowLends +
                    '}';
        }
    }

}
