/*
 * Base for the discovery card view models. It posts navigation and close requests on the default
 * EventBus, and pushAndTrack also records an analytics event whose name is a fixed prefix plus the
 * card title.
 */
package com.account.book.quanzi.personal.discovery.viewmodel;

import android.content.Context;

import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.discovery.event.DiscoveryCloseCardEvent;
import com.account.book.quanzi.personal.discovery.event.DiscoveryPushEvent;

import org.greenrobot.eventbus.EventBus;

public class DiscoveryCardVM {
    /**
     * Used only by the tracking call in pushAndTrack.
     */
    private Context context;

    public DiscoveryCardVM(Context context) {
        this.context = context;
    }

    public void pushAndTrack(String url, String title) {
        EventBus.getDefault().post(new DiscoveryPushEvent(url));
        ZhugeApiManager.zhugeTrack(context, "3.3_发现页卡片_" + title);
    }

    public void pushEvent(String url) {
        EventBus.getDefault().post(new DiscoveryPushEvent(url));
    }

    public void closeCard(int style) {
        EventBus.getDefault().post(new DiscoveryCloseCardEvent(style));
    }
}
