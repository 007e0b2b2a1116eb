/*
 * Gson-mapped group detail. GroupData holds the group's totals, badges, latest expenses,
 * categories and a members array, and GroupMember holds each member's balance, totals, payer and
 * coster rates and editing flags. deleteMemberById and insertOrReplaceGroupMembers rebuild that
 * array keyed by member id and reset membersNumber to its length. findMemberById and
 * findSquareMember search the array, and GroupCreateResponse reuses GroupData.
 */
package com.account.book.quanzi.group.api;

import android.text.TextUtils;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.group.entity.GroupCategory;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.PhoneAndEmailUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 群资料Response
 */
public class GroupDetailResponse extends QuanZiResponseBase
{


	public final static class GroupMember implements Serializable
	{
		/**
		 * A fixed serialVersionUID lets previously serialized members still deserialize after
		 * compatible field changes.
		 */
		private final static long serialVersionUID = -79636430282823L;


		@SerializedName(value = "id")
		public String id;

		@SerializedName(value = "userid")
		public String userid;

		@SerializedName(value = "name")
		public String name;

		@SerializedName(value = "avatar")
		public String avatar;

		@SerializedName(value = "balance")
		public double balance;

		@SerializedName(value = "rank")
		public int rank;

		@SerializedName(value = "mobile")
		public String mobile;

		@SerializedName(value = "totalCost")
		public double totalCost;

		@SerializedName(value = "totalPay")
		public double totalPay;

		@SerializedName(value = "role")
		public int role;

		@SerializedName(value = "payerrate")
		public double payerrate;

		/**
		 * A stored 0, which is also what a missing key leaves in the primitive, is read as 1.0.
		 * Any other value, negatives included, is returned unchanged.
		 */
		public double getPayerrate()
		{
			if(payerrate == 0) return 1.0d;
			return payerrate;
		}

		public void setPayerrate(double payerrate)
		{
			this.payerrate = payerrate;
		}

		@SerializedName(value = "costerrate")
		public double costerrate;

		/**
		 * Follows the same rule as getPayerrate: 0 becomes 1.0, so callers multiplying by the rate
		 * never get zero from this getter.
		 */
		public double getCosterrate()
		{
			if(costerrate == 0) return 1.0d;
			return costerrate;
		}

		public void setCosterrate(double costerrate)
		{
			this.costerrate = costerrate;
		}

		public double getBalanceDouble()
		{
			// Copies the balance field into a local that starts at 0.0 and returns it;
			// findSquareMember compares members through this method.
			double balance = 0.0f;
			try
			{
				balance = this.balance;
			}
			catch(Exception e)
			{
				ExceptionReportUtil.report(e);
			}
			return balance;
		}

		@SerializedName(value = "payediting")
		public boolean payediting;

		@SerializedName(value = "costediting")
		public boolean costediting;

		@SerializedName(value = "payrateediting")
		public boolean payrateediting;

		@SerializedName(value = "costrateediting")
		public boolean costrateediting;

		/**
		 * Lazily filled cache of the normalized mobile number. It is public, so anything that
		 * writes it directly changes what getMobileStr returns.
		 */
		public String mobileStr = null;

		public String getMobileStr() {
			// A null or empty mobile returns null without touching the cache.
			if(TextUtils.isEmpty(mobile)) return null;
			// Normalization runs only while the cache is null. If it produced an empty string,
			// that value stays cached and every later call falls back to the raw mobile.
			if(null == mobileStr) {
				mobileStr = PhoneAndEmailUtil.normalizePhone(mobile);
			}
			if(TextUtils.isEmpty(mobileStr)) return mobile;
			return mobileStr;
		}

		@Override
		public String toString()
		{
			return "GroupMember{" +
					"id='" + id + '\'' +
					", userid='" + userid + '\'' +
					", name='" + name + '\'' +
					", avatar='" + avatar + '\'' +
					", balance=" + balance +
					", rank=" + rank +
					", mobile='" + mobile + '\'' +
					", totalCost=" + totalCost +
					", totalPay=" + totalPay +
					", role=" + role +
					", payerrate=" + payerrate +
					", costerrate=" + costerrate +
					", payediting=" + payediting +
					", costediting=" + costediting +
					", payrateediting=" + payrateediting +
					", costrateediting=" + costrateediting +
					", mobileStr='" + mobileStr + '\'' +
					'}';
		}
	}

	public final static class GroupData implements Serializable
	{
		/**
		 * Serial version ids are per class, so sharing this number with Currency has no effect on
		 * either class.
		 */
		private final static long serialVersionUID = -19536430282801L;


		@SerializedName(value = "id")
		public String id;

		@SerializedName(value = "name")
		public String name;

		@SerializedName(value = "membersNumber")
		public long membersNumber;

		@SerializedName(value = "foreignCurrencyFlag")
		public boolean foreignCurrencyFlag;

		@SerializedName(value = "balance")
		public double balance = 0.0d;

		@SerializedName(value = "rank")
		public int rank;

		@SerializedName(value = "type")
		public int type;

		@SerializedName(value = "baseCurrency")
		public GroupCurrenciesResponse.Currency baseCurrency;

		@SerializedName(value = "canChangeBaseCurrency")
		public boolean canChangeBaseCurrency;

		@SerializedName(value = "newExpenseBadge")
		public long newExpenseBadge;

		@SerializedName(value = "newGroupBadge")
		public long newGroupBadge;

		@SerializedName(value = "totalPay")
		public double totalPay;

		@SerializedName(value = "totalCost")
		public double totalCost;

		@SerializedName(value = "groupTotalCost")
		public double groupTotalCost;

		@SerializedName(value = "lastestExpense")
		public ExpenseDetailResponse.ExpenseDetail lastestExpense;

		@SerializedName(value = "lastestExpenses")
		public ExpenseDetailResponse.ExpenseDetail[] lastestExpenses;

		@SerializedName(value = "members")
		public GroupMember[] members;

		@SerializedName(value = "categories")
		public ArrayList<GroupCategory.DataBean> categories;

		/**
		 * Copies only the name, counts, balance, rank, badges, members and type. The id,
		 * currencies, totals, latest expenses and categories keep their current values. members is
		 * assigned by reference, so both objects then share one array.
		 */
		public void copyFrom(GroupData data)
		{
			this.name = data.name;
			this.membersNumber = data.membersNumber;
			this.balance = data.balance;
			this.rank = data.rank;
			this.newExpenseBadge = data.newExpenseBadge;
			this.newGroupBadge = data.newGroupBadge;
			this.members = data.members;
			this.type = data.type;
		}

		public void deleteMemberById(String memberId)
		{
			// Rebuilding through a LinkedHashMap keyed by id keeps the original order. For
			// example, ids [a, b, c] with b deleted become [a, c] and membersNumber becomes 2.
			// Members that share an id also collapse into one entry.
			Map<String,GroupMember> memberMap = new LinkedHashMap<>();
			for(GroupMember member:this.members)
			{
				// memberId must be non-null, since equals is called on it.
				if(!memberId.equals(member.id))
				{
					memberMap.put(member.id,member);
				}
			}
			GroupMember[] newMembers = new GroupMember[memberMap.size()];
			int i = 0;
			for(GroupMember member:memberMap.values())
			{
				newMembers[i++] = member;
			}
			// Overwrites whatever count the server sent with the length of the rebuilt array.
			membersNumber = newMembers.length;
			this.members = newMembers;
		}

		public void insertOrReplaceGroupMembers(GroupMember[] members)
		{
			// Existing members go in first, then the new ones. A new member whose id already
			// exists replaces the stored object but keeps its old position, and new ids are
			// appended. For example, [a, b] plus [b', c] gives [a, b', c] with membersNumber 3.
			Map<String,GroupMember> memberMap = new LinkedHashMap<>();
			for(GroupMember member:this.members)
			{
				memberMap.put(member.id,member);
			}
			for(GroupMember member:members)
			{
				memberMap.put(member.id,member);
			}
			GroupMember[] newMembers = new GroupMember[memberMap.size()];
			int i = 0;
			for(GroupMember member:memberMap.values())
			{
				newMembers[i++] = member;
			}
			this.members = newMembers;
			membersNumber = this.members.length;
		}

		public int getMemberCount()
		{
			// A null members array counts as 0 rather than throwing.
			if(members == null) return 0;
			return members.length;
		}

		/**
		 * Picks the other member to settle with: for a positive balance the lowest balance,
		 * otherwise the highest. Ids are compared by value, and an empty array
		 * throws.
		 */
		public GroupMember findSquareMember(GroupMember member)
		{
			if(members == null) return null;
			GroupMember memberOfSquare;
			// The seed is the first member other than the given one. With a single member who is
			// the given member, that member becomes the seed and is returned, because both loops
			// skip it.
			if(TextUtils.equals(members[0].id, member.id) && members.length > 1) {
				memberOfSquare = members[1];
			} else {
				memberOfSquare = members[0];
			}
			// A zero balance takes the else branch and looks for the highest balance. For example,
			// with given A=30, B=-10 and C=-25 the result is C; with given B=-10, A=30 and C=-25
			// the result is A. Ties keep the earlier candidate, since only strict comparisons
			// replace it.
			if(member.balance > 0) {
				for(GroupMember m : members) {
					if(TextUtils.equals(m.id, member.id)) continue;
					if(m.getBalanceDouble() < memberOfSquare.getBalanceDouble()) {
						memberOfSquare = m;
					}
				}
			} else {
				for(GroupMember m : members) {
					if(TextUtils.equals(m.id, member.id)) continue;
					if(m.getBalanceDouble() > memberOfSquare.getBalanceDouble()) {
						memberOfSquare = m;
					}
				}
			}
			return memberOfSquare;
		}

		public GroupMember findMemberById(String userId)
		{
			if(members == null) return null;
			for(GroupMember member:members)
			{
				// Returns the first member whose id equals userId; a null userId matches none and
				// the method returns null.
				if(member.id.equals(userId))
				{
					return member;
				}
			}
			return null;
		}

		@Override
		public String toString()
		{
			return "GroupData{" +
					"id='" + id + '\'' +
					", name='" + name + '\'' +
					", membersNumber=" + membersNumber +
					", foreignCurrencyFlag=" + foreignCurrencyFlag +
					", balance=" + balance +
					", rank=" + rank +
					", type=" + type +
					", baseCurrency=" + baseCurrency +
					", canChangeBaseCurrency=" + canChangeBaseCurrency +
					", newExpenseBadge=" + newExpenseBadge +
					", newGroupBadge=" + newGroupBadge +
					", totalPay=" + totalPay +
					", totalCost=" + totalCost +
					", groupTotalCost=" + groupTotalCost +
					", lastestExpense=" + lastestExpense +
					", lastestExpenses=" + Arrays.toString(lastestExpenses) +
					", members=" + Arrays.toString(members) +
					'}';
		}
	}

	@SerializedName(value = "data")
	public GroupData groupDetailData;
}
