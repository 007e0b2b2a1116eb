/*
 * Wraps a single Date given at construction and returns that same reference.
 */
package com.account.book.quanzi.EventBusEvent;

import java.util.Date;

public class PersonalAccountScrollEvent {
	private Date date;
	
	public PersonalAccountScrollEvent(Date d){
		date = d;
	}
	
	public Date getDate(){
		return date;
	}
}
