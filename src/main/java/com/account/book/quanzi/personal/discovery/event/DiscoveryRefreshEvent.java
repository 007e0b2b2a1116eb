package com.account.book.quanzi.personal.discovery.event;

/**
 * @description 通知刷新发现页
 */
public class DiscoveryRefreshEvent {
}
