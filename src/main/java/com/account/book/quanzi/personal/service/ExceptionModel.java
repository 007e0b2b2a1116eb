/*
 * Empty public class in the personal service package, declaring no fields or methods.
 */
package com.account.book.quanzi.personal.service;

public class ExceptionModel {
}
