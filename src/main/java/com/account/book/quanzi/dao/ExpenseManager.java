/*
 * Fans out expense add and delete events to listeners held only by weak references, so registering
 * does not keep a listener alive. Every list access runs under one lock, and each notify pass
 * drops entries whose listener has been collected.
 */
package com.account.book.quanzi.dao;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class ExpenseManager {
	
	public static String SERVICE_NAME = "com.account.book.quanzi.daos.expenses";

	public interface OnExpenseListener {
		void onAddExpense(String data);
		void onDeleteExpense(String ktid, String data);
	}

	private List<WeakReference<OnExpenseListener>> mListeners = new ArrayList<WeakReference<OnExpenseListener>>();

	private ReentrantLock mLock = new ReentrantLock();

	private Context mContext = null;

	public ExpenseManager(Context context) {
		mContext = context;
	}

	public void notifyDeleteExpense(String ktid, String data) {
		mLock.lock();
		Iterator<WeakReference<OnExpenseListener>> iLogin = mListeners
				.iterator();
		while (iLogin.hasNext()) {
			WeakReference<OnExpenseListener> member = iLogin.next();
			OnExpenseListener mf = member.get();
			// A cleared reference means the listener was collected; removing it through the
			// iterator keeps the list from growing.
			if (mf == null) {
				iLogin.remove();
				continue;
			}
			// Callbacks run while the list is being iterated, so a callback that registers or
			// unregisters changes the list mid-iteration and can make the iterator throw
			// ConcurrentModificationException.
			mf.onDeleteExpense(ktid, data);
		}
		mLock.unlock();
	}

	public void notifyAddExpense(String data) {
		mLock.lock();
		Iterator<WeakReference<OnExpenseListener>> iLogin = mListeners
				.iterator();
		while (iLogin.hasNext()) {
			WeakReference<OnExpenseListener> member = iLogin.next();
			OnExpenseListener mf = member.get();
			if (mf == null) {
				iLogin.remove();
				continue;
			}
			mf.onAddExpense(data);

		}
		mLock.unlock();
	}

	public void registorOnExpenseListener(OnExpenseListener login) {
		boolean bb = true;
		mLock.lock();
		Iterator<WeakReference<OnExpenseListener>> iWebsocket = mListeners
				.iterator();
		while (iWebsocket.hasNext()) {
			WeakReference<OnExpenseListener> member = iWebsocket.next();
			// Duplicates are found by identity, so the same object registered twice is stored
			// once.
			if (member.get() == login) {
				bb = false;
				break;
			}
		}
		if (bb) {
			mListeners.add(new WeakReference<OnExpenseListener>(login));
		}
		mLock.unlock();
	}

	public void unRegistorOnExpenseListener(OnExpenseListener login) {
		mLock.lock();
		Iterator<WeakReference<OnExpenseListener>> iLogin = mListeners
				.iterator();
		while (iLogin.hasNext()) {
			WeakReference<OnExpenseListener> member = iLogin.next();
			if (member.get() == null) {
				iLogin.remove();
				continue;
			}
			// Only the first matching entry is removed; cleared entries passed before it are
			// pruned as well.
			if (member.get() == login) {
				iLogin.remove();
				break;

			}
		}
		mLock.unlock();
	}
}
