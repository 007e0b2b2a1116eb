/*
 * Declares the view and presenter for the discovery screen. The view shows banners, a score and
 * items. The presenter loads data and answers queries for the head image address, expiry time,
 * score, VIP status, the menu list, and single menus and messages looked up by key.
 */
package com.account.book.quanzi.personal.presenter.contract;

import com.account.book.quanzi.base.IBasePresenter;
import com.account.book.quanzi.base.IBaseView;
import com.account.book.quanzi.personal.api.DiscoveryResponse;

import java.util.List;

/**
 * 我的
 */

public interface DiscoveryContract {
    interface View extends IBaseView {
        //轮播广告
        void showBanners(List<Object> dummyList);

        //积分
        void showScore(int score);

        void showItems();

    }

    interface Presenter extends IBasePresenter<View> {

        void getData();

        //获取头像
        String getHeadUrl();

        //获取到期时间
        String getExpireTime();

        //获取积分
        int getScore();

        //获取功能
        List<DiscoveryResponse.Menu> getMenuList();

        //按key获取消息
        DiscoveryResponse.Message getMessageByKey(String key);

        DiscoveryResponse.Menu getMenuByKey(String key);

        boolean isVip();

    }
}
