/*
 * Relays push intents from AppPushReceiver to a single listener that is held weakly, so the
 * listener can be collected. Intents that arrive with no listener set, or after the listener is
 * gone, are dropped.
 */
package com.account.book.quanzi.dao;

import android.content.Intent;

import java.lang.ref.WeakReference;

public class PushMessageDAO {
	private static final PushMessageDAO INSTANCE = new PushMessageDAO();
	private WeakReference<OnPushMessageDAOListener> mWeakListener = null;

	public static PushMessageDAO getInstance() {
		return INSTANCE;
	}

	public void receive(Intent intent) {
		if (mWeakListener != null) {
			OnPushMessageDAOListener listener = mWeakListener.get();
			if (listener != null) {
				listener.onReceive(intent);
			}
		}
	}

	/**
	 * A null listener is ignored and leaves the previous one in place, so passing null cannot
	 * unregister.
	 */
	public void setOnPushMessageDAOListener(OnPushMessageDAOListener listener) {
		if (listener != null) {
			mWeakListener = new WeakReference<OnPushMessageDAOListener>(listener);
		}
	}

	public interface OnPushMessageDAOListener {
		public void onReceive(Intent intent);
	}
}
