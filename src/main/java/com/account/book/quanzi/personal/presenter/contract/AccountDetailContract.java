/*
 * Declares the view and presenter methods for the account detail screen. The view receives the
 * account name, yearly detail groups, a balance line with its scaled and raw maxima and
 * timestamps, and layout values. The presenter supplies balances, credit figures, and per-month
 * difference and comparison text by position.
 */
package com.account.book.quanzi.personal.presenter.contract;

import com.account.book.quanzi.base.IBasePresenter;
import com.account.book.quanzi.base.IBaseView;
import com.account.book.quanzi.personal.presenter.AccountDetailPresenter;
import com.account.book.quanzi.personal.views.LineViewNew;

import java.util.List;

/**
 * 账户详情
 */

public interface AccountDetailContract {
    interface View extends IBaseView {
        void showAccountName(String accountName, String desciption);

        void showNoData();

        //添加数据
        void showDetail(List<AccountDetailPresenter.YearObject> yearObjects);

        //折线
        void showLine(LineViewNew.Line positiveLine, double maxBlance, double maxBalanceValue, long[] timeList);

        //视图展现
        void showView(int top, int lineNoData);

        /**
         * Receives text about the previous month that is already formatted.
         */
        void showLastMonth(String lastMonthStr);
    }

    interface Presenter extends IBasePresenter<View> {
        //获取数据
        void getData();

        //获取余额
        String getBalance();

        //获取信用余额
        String getCreditBalance();

        //获取可用额度
        String getCreditQuota();

        //获取指定月份收支差值
        double getMonthBalance(int mothBalancePosition);

        //获取指定月份对比率
        String getMonthContrast(int mothContrastPosition);

        //获取指定月份
        int getMonth(int position);

        void updateAccount();

        String getAccountId();
    }
}
