/*
 * Empty model class with no fields or methods.
 */
package com.account.book.quanzi.model;

public class DiscoveryDot {
}
