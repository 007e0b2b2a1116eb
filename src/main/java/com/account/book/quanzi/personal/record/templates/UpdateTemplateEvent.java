/*
 * Empty marker posted on EventBus after the presenter saves template changes.
 */
package com.account.book.quanzi.personal.record.templates;

public class UpdateTemplateEvent {
}
