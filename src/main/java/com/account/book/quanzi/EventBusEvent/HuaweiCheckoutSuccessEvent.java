/*
 * Empty marker type with no fields, so only its class carries meaning.
 */
package com.account.book.quanzi.EventBusEvent;

public class HuaweiCheckoutSuccessEvent {
	
}
