/*
 * Asset analysis screen driven by PropertyAnalyzePresenter. onCreate() attaches the presenter and
 * asks it for data, and the presenter answers through the PropertyAnalyzeContract.View callbacks,
 * which fill in the total, the positive and negative asset lists and the line chart. Touching a
 * chart point calls onShow(), which places a pop-up with that month's balance and month-on-month
 * figure over the point; onDismiss() hides it. The radio group switches views by calling
 * presenter.showProperty() or showNotProperty(), and the presenter is detached in onDestroy().
 */
package com.account.book.quanzi.personal.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.entity.PropertyAnalyzeEntity;
import com.account.book.quanzi.personal.presenter.PropertyAnalyzePresenter;
import com.account.book.quanzi.personal.presenter.contract.PropertyAnalyzeContract;
import com.account.book.quanzi.personal.views.LineViewNew;
import com.account.book.quanzi.personal.views.PropertyAnalyzeItemView;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.UIUtils;
import com.account.book.quanzi.views.CustomRadioGroup;

import java.util.List;

/**资产分析页面*/
public class PropertyAnalyzeActivityNew extends BaseActivity implements PropertyAnalyzeContract.View
                                                            ,LineViewNew.ShowInfoListener
                                                            , CustomRadioGroup.CustomRadioGroupListener {

    /**
     * Pop-up over the chart, positioned and filled in onShow() and made invisible by onDismiss().
     */
    @BindView(R.id.infoLayout)
    LinearLayout infoLayout;

    @BindView(R.id.tv_total_balance)
    TextView tvTotalBalance;                //总资产

    @BindView(R.id.lineView)
    LineViewNew mLineView;

    @BindView(R.id.property_plus_layout)
    LinearLayout mPropertyPlusLayout;       //正向资产布局

    @BindView(R.id.property_minus_layout)
    LinearLayout mPropertyMinusLayout;      //负向资产布局

    @BindView(com.account.book.quanzigrowth.R.id.split_line)
    View mSplitLine;                        //分割线

    @BindView(com.account.book.quanzigrowth.R.id.tv_info_month)
    TextView tvInfoMonth;                   //月份
    @BindView(com.account.book.quanzigrowth.R.id.tv_info_balance)
    TextView tvInfoBalance;                 //矩形框内的金额
    @BindView(com.account.book.quanzigrowth.R.id.tv_info_contrast)
    TextView tvInfoContrast;                //环比

    @BindView(com.account.book.quanzigrowth.R.id.custom_ratio_group)
    CustomRadioGroup mRadioGroup;
    @BindView(com.account.book.quanzigrowth.R.id.tv_title)
    TextView tvTitle;

    private PropertyAnalyzePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_analyze_new);
        ButterKnife.bind(this);
        presenter = new PropertyAnalyzePresenter(this);
        // attachView() runs before loadData(), so the view is already attached when getData() is
        // called.
        presenter.attachView(this);
        loadData();
        initViews();
    }

    private void initViews() {
        mLineView.setShowInfoListener(this);
        // The left button is checked before the listener is set, so this first check cannot reach
        // checkedLeftButton() through this listener.
        mRadioGroup.checkLeftButton();
        mRadioGroup.setCustomRadioGroupListener(this);
    }

    private void loadData() {
        presenter.getData();
    }

    @OnClick(com.account.book.quanzigrowth.R.id.back)
    void clickBack() {
        finish();
    }

    /**显示总资产信息*/
    @Override
    public void showTotalBalance(boolean showProperty, double totalBalance) {
        // A true showProperty keeps the net-asset label, and false switches to the
        // non-personal-asset label; the amount is appended as formatted by
        // DecimalFormatUtil.formatAmount.
        String title = "净资产：";
        if (!showProperty) {
            title = "非个人资产：";
        }
        tvTotalBalance.setText(title + DecimalFormatUtil.formatAmount(totalBalance));
    }

    /**显示资产1，2*/
    @Override
    public void showProperty(List<PropertyAnalyzeEntity> list, List<PropertyAnalyzeEntity> list2) {
        // Both layouts are cleared first, so repeated calls replace rows instead of adding to
        // them. For amounts 100 and 50, the plus layout gets three rows: 100, 50 and a total row
        // of 150. An empty list leaves its layout empty, with no total row.
        mPropertyPlusLayout.removeAllViews();
        double plusTotal = 0;
        if (list.size() > 0) {
            for (PropertyAnalyzeEntity entity : list) {
                plusTotal += entity.getAmount();
                PropertyAnalyzeItemView itemView = new PropertyAnalyzeItemView(this);
                itemView.setData(entity);
                mPropertyPlusLayout.addView(itemView);
            }
            PropertyAnalyzeItemView itemView = new PropertyAnalyzeItemView(this);
            // The boolean passed with the total is false for the positive side and true for the
            // negative side.
            itemView.setData(plusTotal, false);
            mPropertyPlusLayout.addView(itemView);
        }
        // Hidden by default and shown only when both lists have entries, so the line only ever
        // separates two non-empty sections.
        mSplitLine.setVisibility(View.GONE);
        mPropertyMinusLayout.removeAllViews();
        double minusTotal = 0;
        if (list2.size() > 0) {
            if (list.size() > 0) {
                mSplitLine.setVisibility(View.VISIBLE);
            }
            for (PropertyAnalyzeEntity entity2 : list2) {
                minusTotal += entity2.getAmount();
                PropertyAnalyzeItemView itemView2 = new PropertyAnalyzeItemView(this);
                itemView2.setData(entity2);
                mPropertyMinusLayout.addView(itemView2);
            }
            PropertyAnalyzeItemView itemView2 = new PropertyAnalyzeItemView(this);
            itemView2.setData(minusTotal, true);
            mPropertyMinusLayout.addView(itemView2);
        }
    }

    /**显示净资产曲线*/
    @Override
    public void showLine(LineViewNew.Line line,double maxValue,double oldMaxValue,long[] dates) {
        // Clearing first leaves the chart holding only this one line.
        mLineView.clear();
        mLineView.addLine(line);
        // The casts drop the fraction, so a maximum of 1234.9 reaches the chart as 1234.
        mLineView.setmMaxValue((int) maxValue);
        mLineView.setmOldMaxValue((int) oldMaxValue);
        mLineView.setDates(dates);
        mLineView.showLine(0);
    }

    @Override
    public void showNotProperty(boolean isShow) {
        if (isShow) {
            // When the switch is available, the title is hidden, the radio group is shown and the
            // presenter is asked for the asset view. Otherwise only the radio group is hidden, and
            // the title keeps its current visibility.
            tvTitle.setVisibility(View.GONE);
            mRadioGroup.setVisibility(View.VISIBLE);
            presenter.showProperty();
        } else {
            mRadioGroup.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here ends the presenter's link to this activity as it is destroyed.
        presenter.detachView();
    }

    @Override
    public void onShow(int index, int x) {
        // Nothing is shown until the presenter reports that data is loaded, since the month,
        // balance and contrast are all read from it by index.
        if (presenter.isGetData()) {
            //减去infoLayout一半的宽度，使其居中于该点
            infoLayout.setVisibility(View.VISIBLE);
            // For x = 300, a 200 px wide pop-up and 15 dp = 30 px, the left edge goes to 300 - 100
            // + 30 = 230. The width is halved with integer division.
            infoLayout.setX(x - infoLayout.getWidth() / 2 + UIUtils.dip2px(this, 15.0F));
            infoLayout.setY(mLineView.getY() + DisplayUtil.dip2px(this, 10.0F));
            tvInfoMonth.setText(presenter.getMonth(index) + "月");
            tvInfoBalance.setText(DecimalFormatUtil.formatShort(
                    presenter.getBalance(index).doubleValue()));
            //环比数据
            if (presenter.getMonthContrast(index).equals("")) {
                // This month has no contrast text, so the row is hidden and the smaller background
                // is used.
                tvInfoContrast.setVisibility(View.GONE);
                infoLayout.setBackgroundResource(R.drawable.map_info_window_one);
            } else {
                // Otherwise the contrast text is shown on the larger background.
                tvInfoContrast.setVisibility(View.VISIBLE);
                tvInfoContrast.setText(presenter.getMonthContrast(index));
                infoLayout.setBackgroundResource(R.drawable.line_info_big);
            }
            // Padding is set after the background because setBackgroundResource can replace the
            // padding with the drawable's own. The bottom padding is 10 dp, against 5 dp on the
            // other sides.
            infoLayout.setPadding(DisplayUtil.dip2px(this, 5.0F), DisplayUtil.dip2px(this, 5.0F),DisplayUtil.dip2px(this, 5.0F),DisplayUtil.dip2px(this, 10.0F));
            mLineView.highlight(index);
        }
    }

    @Override
    public void onDismiss() {
        // INVISIBLE rather than GONE keeps the pop-up laid out, so getWidth() in the next onShow()
        // still returns its real width.
        infoLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void checkedLeftButton() {
        // The left button shows the asset data; checkedRightButton() switches to the non-personal
        // data.
        presenter.showProperty();
    }

    @Override
    public void checkoutMiddleButton() {

    }

    @Override
    public void checkoutMiddleButton2() {

    }

    @Override
    public void checkedRightButton() {
        presenter.showNotProperty();
    }
}
