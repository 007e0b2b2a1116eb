/*
 * Receives push broadcasts and hands each intent unchanged to the shared PushMessageDAO, which
 * relays it to its listener.
 */
package com.account.book.quanzi.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.account.book.quanzi.dao.PushMessageDAO;

public class AppPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PushMessageDAO.getInstance().receive(intent);
	}
}
