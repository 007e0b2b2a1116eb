/*
 * Pairs a view that shows a list of map region items with a presenter that loads data and returns
 * those regions in two forms, one named for cost order and one for time order.
 */
package com.account.book.quanzi.personal.presenter.contract;

import com.account.book.quanzi.base.IBasePresenter;
import com.account.book.quanzi.base.IBaseView;
import com.account.book.quanzi.utils.map.RegionItem;

import java.util.List;

public interface AccountMapDetailContract {
    interface View extends IBaseView{
        void showRegions(List<RegionItem> list);
    }
    interface Presenter extends IBasePresenter<View>{
        void getData();
        List<RegionItem> getCostRegions();
        List<RegionItem> getTimeRegions();

    }
}
