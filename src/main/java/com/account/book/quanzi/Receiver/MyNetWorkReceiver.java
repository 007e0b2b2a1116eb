/*
 * On each connectivity broadcast, checks the active network and posts a NetWorkEvent on the
 * default EventBus. The event carries true when a network exists and reports itself available, and
 * false otherwise. Only the connected path also asks UploadImageDAO to start its upload task.
 */
package com.account.book.quanzi.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.account.book.quanzi.EventBusEvent.NetWorkEvent;
import com.account.book.quanzi.dao.UploadImageDAO;
import com.account.book.quanzi.utils.MyLog;

import org.greenrobot.eventbus.EventBus;

public class MyNetWorkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取NetworkInfo对象
		android.net.NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		MyLog.d("MyNetWorkReceiver", "receiver");
		// 判断NetworkInfo对象是否为空
		if (networkInfo != null && networkInfo.isAvailable()) {
			// getActiveNetworkInfo returns null when there is no default network, which is why the
			// null check comes before isAvailable.
			EventBus.getDefault().post(new NetWorkEvent(true, networkInfo));
			//开启上传photo线程
			UploadImageDAO.instance(context).startUploadTask();
		} else {
			// networkInfo may be null here, and subscribers receive it unchanged.
			EventBus.getDefault().post(new NetWorkEvent(false, networkInfo));
			MyLog.info("NETSTATUE", "无网络连接");
		}
	}
}
