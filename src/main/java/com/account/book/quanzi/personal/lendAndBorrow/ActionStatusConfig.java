/*
 * Holds the shared key string "STATUS" in a public static field.
 */
package com.account.book.quanzi.personal.lendAndBorrow;

public class ActionStatusConfig {
    //借款Action
    public static String statusKey="STATUS";
}
