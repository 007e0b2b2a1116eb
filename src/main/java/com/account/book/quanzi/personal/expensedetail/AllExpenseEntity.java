/*
 * Expense entity widened with display data that ExpenseEntity lacks: a book name, the associate
 * account's name, type and uuid, an associate name, and an expiration time. The accessors store
 * and return values without checks. In the borrow/lend detail presenter, the associate account
 * fields serve as the opposite side of a transfer when the in and out account names are built.
 */
package com.account.book.quanzi.personal.expensedetail;

import com.account.book.quanzi.personal.database.entity.ExpenseEntity;

public class AllExpenseEntity extends ExpenseEntity {

	private String BookName;

	private String associateAccountName;

	private int associateAccountType;

	private String associateAccountUuid;

	private String associateName;

	// 过期时间
	private long expirationTime;

	public String getBookName() {
		return BookName;
	}

	public void setBookName(String bookName) {
		BookName = bookName;
	}

	public String getAssociateAccountName() {
		return associateAccountName;
	}

	public void setAssociateAccountName(String associateAccountName) {
		this.associateAccountName = associateAccountName;
	}

	public int getAssociateAccountType() {
		return associateAccountType;
	}

	public void setAssociateAccountType(int associateAccountType) {
		this.associateAccountType = associateAccountType;
	}

	public String getAssociateAccountUuid() {
		return associateAccountUuid;
	}

	public void setAssociateAccountUuid(String associateAccountUuid) {
		this.associateAccountUuid = associateAccountUuid;
	}

	public String getAssociateName() {
		return associateName;
	}

	public void setAssociateName(String associateName) {
		this.associateName = associateName;
	}

	public long getExpirationTime() {
		return expirationTime;
	}

	public void setExpirationTime(long expirationTime) {
		this.expirationTime = expirationTime;
	}
}
