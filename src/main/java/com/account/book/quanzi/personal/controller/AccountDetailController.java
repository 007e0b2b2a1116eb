package com.account.book.quanzi.personal.controller;

/**
 * Declares a static instance field initialised to null, and DataObject, a mutable record holding a
 * date (year, month, day and a text form) with its transfer-in and transfer-out amounts.
 */
public class AccountDetailController {
    private static AccountDetailController instance = null;

    public static class DataObject {
        public String dataStr = null;
        public int year;
        public int month;
        public int day;
        public double transferIn;
        public double transferOut;

        @Override
        public String toString() {
            return "DataObject{" +
                    "dataStr='" + dataStr + '\'' +
                    ", year=" + year +
                    ", month=" + month +
                    ", day=" + day +
                    ", transferIn=" + transferIn +
                    ", transferOut=" + transferOut +
                    '}';
        }
    }
}
