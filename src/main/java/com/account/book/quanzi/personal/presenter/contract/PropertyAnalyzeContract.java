/*
 * Declares what PropertyAnalyzePresenter and its view exchange. The view receives the balance
 * line, totals, a non-personal flag, and grouped asset and debt lists. The presenter loads data,
 * switches between the personal and non-personal groups, and answers month, balance and comparison
 * queries by chart position.
 */
package com.account.book.quanzi.personal.presenter.contract;

import com.account.book.quanzi.base.IBasePresenter;
import com.account.book.quanzi.base.IBaseView;
import com.account.book.quanzi.personal.entity.PropertyAnalyzeEntity;
import com.account.book.quanzi.personal.views.LineViewNew;

import java.util.List;

/**
 * 资产分析
 */

public interface PropertyAnalyzeContract {
    interface View extends IBaseView {

        //折线
        void showLine(LineViewNew.Line positiveLine,double maxBlance,double maxBalanceValue, long[] timeList);

        /**
         * Told whether any non-personal assets or debts exist, so the view can offer that group.
         */
        void showNotProperty(boolean isNotProperty);
        /**
         * 总资产
         * @param isPerson 是否为个人资产
         * @param totalBalance 总权益
         */
        void showTotalBalance(boolean isPerson, double totalBalance);

        /**
         * Assets first, then liabilities, each already sorted by the presenter.
         */
        void showProperty(List<PropertyAnalyzeEntity> asset, List<PropertyAnalyzeEntity> liabilities);


    }
    interface Persenter extends IBasePresenter<View> {
        void getData();
        //显示（是否为个人资产。负债）
        void showProperty();
        //显示（是否为非个人资产。负债）
        void showNotProperty();

        //是否获取到数据
        boolean isGetData();
        //获取月份
        int getMonth(int position);

        /**
         * Returns the unscaled balance at the given chart position.
         */
        Double getBalance(int position);

        /**
         * Empty text means no comparison is shown for that position.
         */
        String getMonthContrast(int position);
    }
}
