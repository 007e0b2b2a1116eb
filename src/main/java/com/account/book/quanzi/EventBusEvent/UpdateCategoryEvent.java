/*
 * Empty marker type that carries no data beyond its class.
 */
package com.account.book.quanzi.EventBusEvent;

public class UpdateCategoryEvent {

}
