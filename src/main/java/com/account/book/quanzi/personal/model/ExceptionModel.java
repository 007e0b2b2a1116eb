/*
 * Empty public class that declares no fields, constructors or methods.
 */
package com.account.book.quanzi.personal.model;

public class ExceptionModel {
}
