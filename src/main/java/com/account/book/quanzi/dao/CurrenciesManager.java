/*
 * Relays a chosen or updated currency to one registered listener of each kind, and saves or loads
 * one currency per user in app-private files named by the user id plus a fixed suffix. Saving
 * serializes the object and inverts each byte, and loading inverts the bytes back before
 * deserializing. Both file methods use the Context stored by the first accessor call.
 */
package com.account.book.quanzi.dao;

import android.content.Context;

import com.account.book.quanzi.group.api.GroupCurrenciesResponse;
import com.account.book.quanzi.utils.ExceptionReportUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CurrenciesManager {

	public interface SelectCurrencyListener {
		void onSelectCurrency(GroupCurrenciesResponse.Currency currency);
	}
	
	public interface UpdateCurrencyListener {
		void onUpdateCurrency(GroupCurrenciesResponse.Currency currency);
	}
	
	private static CurrenciesManager currenciesManager = null;
	private SelectCurrencyListener listener = null;
	private UpdateCurrencyListener updateCurrencyListener = null;

	private static final String CURRENCY_FILE_NAME = "currency.obj";
	private static Context mContext = null;

	/**
	 * Only the first call creates the instance and stores its Context; a Context passed later is
	 * ignored, so file access keeps using the first one.
	 */
	public static CurrenciesManager getCurrenciesManager(Context c) {
		if (currenciesManager == null) {
			currenciesManager = new CurrenciesManager();
			mContext = c;
		}
		return currenciesManager;
	}

	/**
	 * Each listener slot holds one callback; setting a new one replaces the old, and the matching
	 * relay call does nothing while its slot is null.
	 */
	public void setListener(SelectCurrencyListener listener) {
		this.listener = listener;
	}
	

	public void setUpdateCurrencyListener(UpdateCurrencyListener listener) {
		this.updateCurrencyListener = listener;
	}

	public void setUpdateCurrency(GroupCurrenciesResponse.Currency currency) {
		if( updateCurrencyListener != null ){
			updateCurrencyListener.onUpdateCurrency(currency);
		}
	}
	
	public void setCurrency(GroupCurrenciesResponse.Currency currency) {
		if (listener != null) {
			listener.onSelectCurrency(currency);
		}
	}

	// Stores the serialized currency with every byte inverted.
	public void writeCurrency(GroupCurrenciesResponse.Currency currency, String userId) {
		if(null != currency){
			try {
				ByteArrayOutputStream tmp = new ByteArrayOutputStream();
				ObjectOutputStream o = new ObjectOutputStream(tmp);
				o.writeObject(currency);
				// Flushing pushes any bytes the object stream still buffers into tmp before
				// toByteArray copies it.
				o.flush();

				FileOutputStream fos = mContext.openFileOutput(
						userId + CURRENCY_FILE_NAME, Context.MODE_PRIVATE);

				byte[] data = tmp.toByteArray();

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				for (int i = 0; i < data.length; i++) {
					// The ~ operator widens the byte to an int and write keeps only the low 8
					// bits, so 0x0F is stored as 0xF0.
					baos.write(~data[i]);
				}
				fos.write(baos.toByteArray());
				fos.flush();
				fos.close();
				baos.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public GroupCurrenciesResponse.Currency getCurrency(final String userId){
		GroupCurrenciesResponse.Currency currency = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			FileInputStream fis = mContext.openFileInput(userId + CURRENCY_FILE_NAME);
			byte[] buffer  = new byte[1024];
			fis.read(buffer);
			for( int i = 0 ;i < buffer.length; ++i ){
				// Inverting again restores the serialized bytes, turning 0xF0 back into 0x0F.
				baos.write(~buffer[i]);
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			currency = (GroupCurrenciesResponse.Currency)ois.readObject();
			ois.close();
			bais.close();
			baos.close();
			fis.close();
		} catch (Exception e) {
			ExceptionReportUtil.report(e);
			e.printStackTrace();
		}
		return currency;
	}
	
}
