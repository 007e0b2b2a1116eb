/*
 * Event with no fields; TagFastSettingActivity posts it from finish.
 */
package com.account.book.quanzi.personal.eventBusEvent;

public class FastTagEvent {
}
