/*
 * Declares an empty class with no fields or methods, so an instance carries nothing beyond its
 * type.
 */
package com.account.book.quanzi.personal.score;

public class ChangeScoreEvent {
}
