/*
 * Gson-mapped list of a group's currencies plus a server message. Currency carries the code, name,
 * symbol, exchange rate, custom exchange rate and accounting-currency flag. The same Currency type
 * is also used as a field in ExpenseMineData and GroupData.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取支持的币种列表
 */
public class GroupCurrenciesResponse extends QuanZiResponseBase
{
	public final static class Data implements Serializable
	{
		/**
		 * May be null if the server omits the key; Gson does not create empty arrays.
		 */
		@SerializedName(value = "currencies")
		public Currency[] currencies;
		@SerializedName(value = "message")
		public String message;
	}

	public final static class Currency implements Serializable
	{
		/**
		 * A fixed serialVersionUID keeps previously serialized Currency objects readable as long
		 * as the fields stay compatible. Changing this value makes those stored objects fail to
		 * deserialize.
		 */
		private final static long serialVersionUID = -19536430282801L;
		//币种编码
		@SerializedName(value = "code")
		public String code;
		//币种名称
		@SerializedName(value = "name")
		public String name;
		//汇率
		@SerializedName(value = "exchangeRate")
		public double exchangeRate;
		//是否为记账币种
		@SerializedName(value = "isAccountingCurrency")
		public boolean isAccountingCurrency;
		//货币符号
		@SerializedName(value = "symbol")
		public String symbol;

		//自定义用户汇率
		@SerializedName(value = "customExchangeRate")
		public double customExchangeRate;




		@Override
		public String toString()
		{
			return "Currency{" +
					"code='" + code + '\'' +
					", name='" + name + '\'' +
					", exchangeRate=" + exchangeRate +
					", isAccountingCurrency=" + isAccountingCurrency +
					", symbol='" + symbol + '\'' +
					", customExchangeRate=" + customExchangeRate +
					'}';
		}
	}

	@SerializedName(value = "data")
	public Data data;


	@Override
	public String toString()
	{
		return "CurrenciesResponse{" +
				"data=" + data +
				'}';
	}
}
