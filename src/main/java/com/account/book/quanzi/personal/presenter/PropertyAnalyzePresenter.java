/*
 * Builds the asset-analysis screen from two sources. The first is local accounts, loaded through
 * the account DAO and grouped by type into personal and non-personal assets and debts. The second
 * is a monthly balance series, fetched over HTTP and scaled into a 12-point line. getData must run
 * first: it fills the grouped lists and starts the request whose callback sets the series.
 * showProperty and showNotProperty then switch between the personal and non-personal halves, and
 * the position getters read the balances and timestamps left by the latest line build.
 */
package com.account.book.quanzi.personal.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.account.book.quanzi.api.PropertyAnalyzeResponse;
import com.account.book.quanzi.base.BasePresenter;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.controller.AccountTypeControl;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.entity.PropertyAnalyzeEntity;
import com.account.book.quanzi.personal.presenter.contract.PropertyAnalyzeContract;
import com.account.book.quanzi.personal.views.LineViewNew;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 资产分析 Presenter
 */

public class PropertyAnalyzePresenter extends BasePresenter<PropertyAnalyzeContract.View> implements PropertyAnalyzeContract.Persenter {


    private Context context;
    /**
     * Paint shared by every line that is built; it is configured once in the constructor.
     */
    private Paint paint;

    private List<AccountEntity> accounts;

    /**
     * These lists are rebuilt from scratch by each loadAccounts call; personal means the account's
     * isCounted flag was set.
     */
    private List<PropertyAnalyzeEntity> personalAssets;//个人资产
    private List<PropertyAnalyzeEntity> personalDebts;//个人负债

    private List<PropertyAnalyzeEntity> impersonalAssets;//非个人资产
    private List<PropertyAnalyzeEntity> impersonalDebts;//非个人负债
    /**
     * Series the line is currently built from; it points at either personalData or impersonalData
     * and stays null until the request succeeds.
     */
    private List<PropertyAnalyzeResponse.Data> currentData;

    private List<PropertyAnalyzeResponse.Data> personalData;
    private List<PropertyAnalyzeResponse.Data> impersonalData;
    public LineViewNew.Line line;
    /**
     * Unscaled balances of the last built series, indexed by chart position; null until buildLine
     * has run once, and getBalance and getMonthContrast read it.
     */
    private List<Double> balances;
    /**
     * When the raw maximum exceeds 100 this is divided by 10 until it is at most 100, so 12345
     * becomes 12.345.
     */
    public double maxBalance = 0;//最高余额(缩放后)
    public double maxBalanceValue = 0;//最高余额(原始值)
    /**
     * Millisecond timestamps, one per entry of the series; getMonth reads them by position.
     */
    private long[] monthTimestamps = new long[12];


    /**
     * The stroke width is converted from 2 dp to pixels for the current display density.
     */
    public PropertyAnalyzePresenter(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.parseColor("#f5a623"));
        paint.setStrokeWidth(DisplayUtil.dpToPx(this.context, 2));
        paint.setAntiAlias(true);
    }

    /**
     * 全部账户余额合计
     */
    private double totalBalance = 0.0;

    /**
     * 个人账户合计
     */
    private double personalTotal = 0.0;

    /**
     * 非个人账户合计
     */
    private double impersonalTotal = 0.0;

    /**
     * 加载账户
     */
    private void loadAccounts() {
        // Totals and lists are reset here so that repeated getData calls do not add onto an
        // earlier load.
        accounts = new AccountDAOImpl(context).getAccountByStatus();
        totalBalance = 0.0;
        personalTotal = 0.0;
        impersonalTotal = 0.0;
        personalAssets = new ArrayList<>();

        personalDebts = new ArrayList<>();

        impersonalAssets = new ArrayList<>();

        impersonalDebts = new ArrayList<>();

        List<PropertyAnalyzeEntity> personalAccount = new ArrayList<>();//个人

        List<PropertyAnalyzeEntity> impersonalAccount = new ArrayList<>();//非个人
        // With no accounts the lists stay empty, the totals stay zero, and neither the total nor
        // the non-personal flag is shown, but the empty personal lists are still passed to the
        // view below.
        if (accounts != null && accounts.size() > 0) {
            //总余额、个人/非个人划分
            for (AccountEntity accountEntity : accounts) {
                // The grand total is summed here once per load, starting from zero on each load.
                totalBalance = totalBalance + accountEntity.getBalance();
                // Accounts with isCounted set go to the personal group and all others to the
                // non-personal group; each group merges accounts of the same type into one entry.
                if (accountEntity.isCounted()) {

                    this.accumulateByType(accountEntity, personalAccount);
                } else {
                    this.accumulateByType(accountEntity, impersonalAccount);
                }
            }

            //区分个人资产、负债
            for (PropertyAnalyzeEntity analyzeEntity : personalAccount) {
                personalTotal += analyzeEntity.getAmount();
                // An entry's getCount holds the account type it was matched on, so credit-card
                // types count as debts and every other type counts as an asset.
                if (AccountTypeControl.isCreditCardType(analyzeEntity.getCount())) {
                    personalDebts.add(analyzeEntity);//个人负债
                } else {
                    personalAssets.add(analyzeEntity);//个人资产
                }
            }

            //区分非个人资产、负债
            for (PropertyAnalyzeEntity analyzeEntity : impersonalAccount) {
                impersonalTotal += analyzeEntity.getAmount();
                if (AccountTypeControl.isCreditCardType(analyzeEntity.getCount())) {
                    impersonalDebts.add(analyzeEntity);//非个人负债
                } else {
                    impersonalAssets.add(analyzeEntity);//非个人资产
                }
            }
            if (view != null) {
                // Shows the balance of all accounts, personal or not, while showProperty later
                // shows only the personal total.
                view.showTotalBalance(true, totalBalance);//总体余额
            }//是否包含非个人资产
            if (view != null) {
                // Tells the view whether any non-personal entry exists, so it can offer that half.
                view.showNotProperty(impersonalAssets.size() > 0 || impersonalDebts.size() > 0);
            }

        }
        // Assets sort largest amount first and debts smallest first, before the default personal
        // view is shown.
        sortLists();
        ((PropertyAnalyzeContract.View) view).showProperty(personalAssets, personalDebts);//默认显示个人资产、负债
    }

    /**
     * 对个人、非个人中的资产、负债分别进行排序
     */
    private void sortLists() {
        //比较器（Comparator接口）
        Comparator<PropertyAnalyzeEntity> positiveComparator = (propertyAnalyzeEntity, t1) -> Double.compare(t1.getAmount(), propertyAnalyzeEntity.getAmount());
        // Ascending by amount; the comparator above swaps its arguments to give descending order.
        Comparator<PropertyAnalyzeEntity> reverseComparator = (propertyAnalyzeEntity, t1) -> Double.compare(propertyAnalyzeEntity.getAmount(), t1.getAmount());

        //使用旧版归并排序
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        //正序（大-->小）
        Collections.sort(this.personalAssets, positiveComparator);
        //逆序（ 小-->大）
        Collections.sort(this.personalDebts, reverseComparator);
        //正序（大-->小）
        Collections.sort(this.impersonalAssets, positiveComparator);
        //逆序（ 小-->大）
        Collections.sort(this.impersonalDebts, reverseComparator);
    }

    /**
     * 相同账户类型累加到一起
     *
     * @param account
     * @param lists
     */
    private void accumulateByType(AccountEntity account, List<PropertyAnalyzeEntity> lists) {
        // Linear search by type, so two type-3 accounts with balances 100 and 50 end up as one
        // entry of 150. The first account of a type creates the entry, with its name looked up
        // from AccountTypeController.
        boolean isExists = false;
        for (int i = 0; i < lists.size(); i++) {
            PropertyAnalyzeEntity temp = lists.get(i);
            if (temp.getCount() == account.getType()) {
                temp.setAmount(temp.getAmount() + account.getBalance());
                isExists = true;
                break;
            }
        }
        if (!isExists) {
            //资产分析新样式
            PropertyAnalyzeEntity ana = new PropertyAnalyzeEntity(account.getBalance(), account.getType(), AccountTypeController.getInstance().findAccountType(account.getType()).getTypeName());
            lists.add(ana);
        }
    }

    /**
     * 获取数据
     */
    @Override
    public void getData() {
        // Accounts load synchronously before the request starts, so the grouped lists are ready
        // before the line arrives; the line is built only in onSuccess.
        loadAccounts();
        new HttpBuilder("account/month/stats/v1")
                .get(PropertyAnalyzeResponse.class)
                .subscribe(new BaseObserver<PropertyAnalyzeResponse>() {
                    @Override
                    public void onSuccess(PropertyAnalyzeResponse response) {
                        personalData = response.personal;
                        impersonalData = response.impersonal;
                        // The personal series is the default, matching the personal lists that
                        // loadAccounts shows.
                        currentData = personalData;
                        buildLine();
                    }
                });
    }

    /**
     * 显示个人
     */
    @Override
    public void showProperty() {
        // Redraws the line from the personal series and shows the personal lists again with the
        // personal total; nothing happens while there is no view.
        if (view != null) {
            currentData = personalData;
            buildLine();
            ((PropertyAnalyzeContract.View) view).showProperty(personalAssets, personalDebts);
            view.showTotalBalance(true, personalTotal);
        }
    }

    /**
     * 显示非个人
     */
    @Override
    public void showNotProperty() {
        if (view != null) {
            currentData = impersonalData;
            buildLine();
            ((PropertyAnalyzeContract.View) view).showProperty(impersonalAssets, impersonalDebts);
            // false marks the total as non-personal for the view.
            view.showTotalBalance(false, impersonalTotal);
        }
    }


    /**
     * Returns without touching the view or stored state when there is no series yet.
     */
    private void buildLine() {
        if (currentData == null || currentData.size() == 0) {
            return;
        }
        // Twelve slots; slots beyond the series length stay 0 on the line.
        double[] positiveYs = new double[12];

        this.balances = new ArrayList<>();

        maxBalance = 0;
        maxBalanceValue = 0;
        for (int i = 0; i < currentData.size(); i++) {
            PropertyAnalyzeResponse.Data d = currentData.get(i);
            // Tracks the largest absolute balance, so a series of -500 and 200 has a maximum of
            // 500.
            if (Math.abs(d.balance) > maxBalance) {
                maxBalance = Math.abs(d.balance);
                maxBalanceValue = Math.abs(d.balance);
            }
            // Response dates are in seconds and are multiplied by 1000 to give milliseconds for
            // DateUtils.
            monthTimestamps[i] = d.date * 1000L;
            balances.add(d.balance);
            positiveYs[i] = d.balance;
        }

        //数值超过100时按10的倍数缩小
        if (maxBalance > 100) {
            int count = 1;
            // Example: a maximum of 12345 goes to 1234.5, then 123.45, then 12.345, with count
            // 1000. A balance of 12345 is plotted as round(12.345) = 12, and the view receives
            // 12.345 as the scaled maximum and 12345 as the raw one.
            while (maxBalance > 100) {
                maxBalance = maxBalance / 10;
                count = count * 10;
            }
            for (int i = 0; i < positiveYs.length; i++) {
                positiveYs[i] = Math.round((positiveYs[i] / count));
            }
        }
        int[] positiveLineYs = new int[12];
        for (int i = 0; i < 12; i++) {
            // Without scaling, this cast truncates toward zero, so 45.7 becomes 45.
            positiveLineYs[i] = (int) positiveYs[i];
        }
        this.line = new LineViewNew.Line(paint, positiveLineYs);
        if (view != null) {
            view.showLine(line, maxBalance, maxBalanceValue, monthTimestamps);
        }

    }


    @Override
    public boolean isGetData() {
        // True once the request callback has assigned a nonempty series.
        return currentData != null && currentData.size() > 0;
    }

    @Override
    public int getMonth(int position) {
        // The position indexes the timestamps of the last built series.
        return DateUtils.getMonth(monthTimestamps[position]);
    }

    @Override
    public Double getBalance(int position) {
        return balances.get(position);
    }

    @Override
    public String getMonthContrast(int position) {
        // The first month has no previous month to compare with, so it shows no text.
        if (position == 0) {
            return "";
        }
        double lastS = balances.get(position - 1);
        // A rise from zero has no percentage and returns empty text.
        if (lastS == 0 && balances.get(position) != 0) {
            return "";
        } else {
            // Change relative to the previous month's magnitude, truncated to int: a previous 200
            // and a current 150 give -25, shown as 比上月-25%. When both are zero the division yields
            // NaN, which casts to 0 and returns empty text, as does any change smaller than 1%.
            int s = (int) ((balances.get(position) - lastS) / Math.abs(lastS) * 100);
            if (s >= 0) {
                if (s == 0) {
                    return "";
                }
                return "比上月+" + s + "%";
            } else {
                return "比上月" + s + "%";
            }
        }
    }
}
