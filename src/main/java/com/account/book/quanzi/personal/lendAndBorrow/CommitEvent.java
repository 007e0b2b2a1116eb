/*
 * Empty event posted to the default EventBus when the adapter footer's commit button is tapped.
 */
package com.account.book.quanzi.personal.lendAndBorrow;


public class CommitEvent {
}
