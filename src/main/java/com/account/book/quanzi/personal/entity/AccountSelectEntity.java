/*
 * Outer class holding two empty inner classes; each needs an outer instance.
 */
package com.account.book.quanzi.personal.entity;

public class AccountSelectEntity {

    public class NormalEntity {
    }

    public class TypeEntity {
    }
}
