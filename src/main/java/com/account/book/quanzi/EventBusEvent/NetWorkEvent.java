/*
 * Pairs a connected flag with the NetworkInfo it came from, and that NetworkInfo may be null when
 * connected is false.
 */
package com.account.book.quanzi.EventBusEvent;

import android.net.NetworkInfo;

/**
 * 模拟广播器发送网络状态
 */
public class NetWorkEvent {

	private boolean connected;

	private NetworkInfo net;

	public boolean getConnected() {
		return connected;
	}

	public NetWorkEvent(boolean connected, NetworkInfo net) {
		this.connected = connected;
		this.net = net;
	}
}
