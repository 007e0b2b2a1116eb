/*
 * Maps account type codes to icons, selectable entries and classification checks. One shared
 * instance, created on first getInstance call, holds two tables built in the constructor: an icon
 * array indexed directly by type code, and a list of selectable entries whose sort order is set to
 * the type code of the enum constant at the same position. Lookups by code scan that list or the
 * enum, and they fall back to the Cash entry when nothing matches.
 */
package com.account.book.quanzi.personal.controller;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 账户控制类
 * 
 */
public class AccountTypeController {
	
	private static AccountTypeController instance = null;
	private int[] typeIcons = null;
	private List<SelectAccountTypeEntity> accountTypes = null;
	
	/**
	 * Declaration order matters because getAccountTypes pairs the i-th list entry with the i-th
	 * constant, so reordering the constants relabels the entries. Codes are not in declaration
	 * order; for example, Online is fourth but has code 5.
	 */
	public static enum AccountTypeEnum {
		Cash(0), DepositCard(1), CreditCard(2), Online(5), RechargeableCard(4), HouseFund(7),
		Investment(3), Other(6);
		
		private int type;
		AccountTypeEnum(int type) {
			setType(type);			
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		
	};
	
	public AccountTypeController() {
		// Each icon sits at the index equal to its type code: Investment is code 3 and sits
		// fourth, and HouseFund is code 7 and sits last.
		typeIcons = new int[]{
			R.drawable.account_sub_cash,
			R.drawable.account_sub_deposit_card,
			R.drawable.account_sub_credit_card,
			R.drawable.account_sub_investment,
			R.drawable.account_sub_rechargeable,
			R.drawable.account_sub_online,
			R.drawable.account_sub_other,
			R.drawable.account_sub_housefund
		};
		accountTypes = getAccountTypes();
	}
	
	public static AccountTypeController getInstance() {
		if (instance == null) {
			instance = new AccountTypeController();
		}
		return instance;
	}
	
	public List<SelectAccountTypeEntity> getAccountTypes() {
		if (accountTypes == null) {
			accountTypes = new ArrayList<SelectAccountTypeEntity>();
			accountTypes.add(new SelectAccountTypeEntity(R.drawable.naxianjin, "现金"));
			accountTypes.add(new SelectAccountTypeEntity(R.drawable.nachuxuka, "储蓄卡"));
			accountTypes.add(new SelectAccountTypeEntity(R.drawable.naxinyongka, "信用卡"));
			accountTypes.add(new SelectAccountTypeEntity(R.drawable.nazaixianzhifu, "在线支付"));
			accountTypes.add(new SelectAccountTypeEntity(R.drawable.nachuzhika, "储值卡"));
			accountTypes.add(new SelectAccountTypeEntity(R.drawable.nagongjijin, "公积金"));
			accountTypes.add(new SelectAccountTypeEntity(R.drawable.nap2p, "理财"));
			accountTypes.add(new SelectAccountTypeEntity(R.drawable.naqita, "其他"));
		}
		// Writes the code of the enum constant at the same position into each entry, so sortOrder
		// ends up holding the type code; for example, the fourth entry, 在线支付, gets 5 from Online.
		// The list must not grow past the eight constants, or values()[i] goes out of range.
		for (int i = 0; i < accountTypes.size(); i++) {
			accountTypes.get(i).setSortOrder(AccountTypeEnum.values()[i].getType());
		}
		return accountTypes;
	}
	
	public boolean isAssetAccount(AccountEntity account) {
		int type = account.getType();
		// Investment (3), Other (6) and any unknown code count as non-asset.
		return (type == AccountTypeEnum.Cash.getType() ||
				type == AccountTypeEnum.DepositCard.getType() ||
				type == AccountTypeEnum.CreditCard.getType() ||
				type == AccountTypeEnum.Online.getType() ||
				type == AccountTypeEnum.RechargeableCard.getType() ||
				type == AccountTypeEnum.HouseFund.getType());
	}
	
	public int getTypeIcon(int type) {
		// A code of 8 or more falls back to the Other icon at index 6.
		return (type < typeIcons.length ? typeIcons[type] : typeIcons[AccountTypeEnum.Other.getType()]);
	}
	
	public SelectAccountTypeEntity findAccountType(int type) {
		for (SelectAccountTypeEntity accountType : accountTypes) {
			if (accountType.getSortOrder() == type) {
				return accountType;
			}
		}
		// An unmatched code returns the first entry, which is the Cash one.
		return accountTypes.get(0);
	}
	
	public AccountTypeEnum findAccountTypeEnum(int type) {
		for (AccountTypeEnum ate : AccountTypeEnum.values()) {
			if (ate.getType() == type) {
				return ate;
			}
		}
		return AccountTypeEnum.values()[0];
	}
	
	public boolean isSelectableType(int type, int status) {
		// Cash, Investment and Other are never selectable, and no type is selectable when status
		// is 20032 or 20033.
		return !(type == AccountTypeEnum.Cash.getType() ||
			type == AccountTypeEnum.Investment.getType() ||
			type == AccountTypeEnum.Other.getType() ||
			status == 20032 || status == 20033);
	}
}
