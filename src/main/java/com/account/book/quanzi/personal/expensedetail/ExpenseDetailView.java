/*
 * Custom LinearLayout that renders one expense record's detail card and acts as the presenter's
 * view. Data flows one way through refresh: the presenter reloads the record, then bindData pulls
 * text from presenter getters and calls presenter methods that call back into this class's
 * contract methods. Those callbacks switch between a single account row, a transfer layout with in
 * and out rows, and lend/borrow layouts with separate create and repayment times. Because several
 * callbacks touch the same rows, the call order in bindData decides the final visible state.
 */
package com.account.book.quanzi.personal.expensedetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.accountmap.AccountMapActivity;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.periodTallyBook.PeriodAccountActivity;
import com.account.book.quanzi.personal.views.ExpenseDetailViewItem;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.account.book.quanzi.views.RemarkLayoutView;

public class ExpenseDetailView extends LinearLayout implements ExpenseDetailContract.View {

    /**
     * Must be set through setExpenseDetailPresenter before refresh or setExpenseId, since both go
     * straight to this field.
     */
    private ExpenseDetailPresenter presenter;

    private CategoryDAOImpl categoryDao;

    @BindView(R.id.transfer_account_layout)
    View mTransferAccountLayout;

    @BindView(R.id.expense_account_out)
    ExpenseDetailViewItem mExpenseAccountOutView;

    @BindView(R.id.expense_account_in)
    ExpenseDetailViewItem mExpenseAccountInView;

    @BindView(R.id.expense_account)
    ExpenseDetailViewItem mExpenseAccountView;

    @BindView(R.id.expense_icon)
    CircleBackgroundView mExpenseIconView;

    @BindView(R.id.expense_name)
    TextView mExpenseNameView;

    @BindView(R.id.cost)
    TextView mCostView;

    @BindView(R.id.cost_rmb)
    TextView mCostRmb;

    @BindView(R.id.create_time)
    ExpenseDetailViewItem mCreateTime;

    @BindView(R.id.expense_creator)
    ExpenseDetailViewItem mExpenseCreator;

    @BindView(R.id.expense_time)
    ExpenseDetailViewItem mExpenseTime;

    @BindView(R.id.expense_remark)
    RemarkLayoutView mRemarkLayoutView;

    @BindView(R.id.location_layout)
    View mLocationLayout;
    @BindView(R.id.expense_location)
    TextView mExpenseLocation;
    @BindView(R.id.circle)
    View mCircle;
    @BindView(R.id.cost_layout)
    View mCostLayout;
    @BindView(R.id.split_line_creator_bottom)
    View mSplitLineCreatorBottom;
    @BindView(R.id.split_line_creator_top)
    View mSplitLineCreatorTop;



    public ExpenseDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExpenseDetailView(Context context) {
        super(context);
        initView();
    }

    public void setExpenseId(String expenseId) {
        // Reloads whatever expense id the presenter already holds.
        refresh();
    }

    public void setExpenseDetailPresenter(ExpenseDetailPresenter presenter) {
        this.presenter = presenter;
        // Attaching here lets the presenter's view callbacks reach this instance during bindData.
        this.presenter.attachView(this);
    }

    public void refresh() {
        // Load must come before bindData, otherwise the getters read the previous record.
        presenter.loadExpense();
        bindData();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void bindData() {
        mRemarkLayoutView.setImages(presenter.getImages());
        mRemarkLayoutView.setRemarkStr(presenter.getRemark());
        mExpenseCreator.setContentStr(presenter.getCreatorDisplayName());
        // The prefix is the one getCreatorDisplayName adds for records with a positive task id;
        // only those rows get the arrow and a click that opens the period-account page for the
        // record's book.
        if (presenter.getCreatorDisplayName() != null && presenter.getCreatorDisplayName().startsWith("自动记账－")) {
            mSplitLineCreatorTop.setVisibility(VISIBLE);
            mSplitLineCreatorBottom.setVisibility(VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_skip);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mExpenseCreator.mContentView.setCompoundDrawables(null, null, drawable, null);
            mExpenseCreator.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    //跳入周期账页面
                    Intent intent = new Intent(getContext(), PeriodAccountActivity.class);
                    intent.putExtra("BOOK_ID",presenter.getBookUuid());
                    getContext().startActivity(intent);
                    ZhugeApiManager.zhugeTrack(getContext(), "3.10_账单详情_自动记账记录人点击");
                }
            });
        }
        // The category icon is bound first; setExpenseIcon calls later in bindData, from the
        // presenter, may replace it for transfers, fees, flows and lend/borrow records.
        CategoryColorUtils.bindCategoryView(categoryDao,mExpenseIconView,presenter.getCategoryUuid());
        mExpenseNameView.setText(presenter.getExpenseTitle());
        mCostView.setText(presenter.getFormattedCost());
        AllExpenseEntity allExpense = presenter.getExpense();
        if (allExpense != null){
            String currencyType = allExpense.getCurrencyType();
            // The extra line shows getCost as the RMB amount only when a currency is set and is
            // not CNY. Example: currency "USD" shows both amounts, an empty currency hides the
            // line; with no record loaded the line is left as it was.
            if (!TextUtils.isEmpty(currencyType) && !"CNY".equals(currencyType)){
                mCostRmb.setVisibility(VISIBLE);
                mCostRmb.setText("人民币：" + DecimalFormatUtil.format(allExpense.getCost()));
            }else{
                mCostRmb.setVisibility(GONE);
            }
        }
        mExpenseTime.setContentStr(presenter.getCreateTimeText());
        // Order matters: updateActionVisibility sets the account rows first,
        // dispatchLendBorrowView then overwrites icon, name and rows for lend/borrow records, and
        // getExpenseIconRes runs last.
        presenter.updateActionVisibility();
        bindLocation();
        presenter.dispatchLendBorrowView();
        // The returned resource id is ignored; the call is made for its setExpenseIcon side
        // effect.
        presenter.getExpenseIconRes();
    }

    private void bindLocation() {
        // An empty or null location hides the whole row.
        if (TextUtils.isEmpty(presenter.getLocation())) {
            mLocationLayout.setVisibility(GONE);
        } else {
            mLocationLayout.setVisibility(VISIBLE);
            mExpenseLocation.setText(presenter.getLocation());
            mLocationLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), AccountMapActivity.class);
                    intent.putExtra("EXTRA_IS_FROM_DETAIL", true);
                    intent.putExtra("EXTRA_DETAIL_Latitude", presenter.getLatitude());
                    intent.putExtra("EXTRA_DETAIL_Longitude", presenter.getLongitude());
                    intent.putExtra("EXTRA_DETAIL_Location", presenter.getLocation());
                    ((BaseActivity) getContext()).startActivityWithAnim(intent, true);
                    ZhugeApiManager.zhugeTrack(getContext(), "3.2_账单地图_显示全部");
                }
            });
        }
    }

    private void initView() {
        // The layout must be inflated before ButterKnife.bind, since the bound fields are looked
        // up in the inflated views.
        View.inflate(getContext(), R.layout.view_expense_detail, this);
        categoryDao=new CategoryDAOImpl(getContext());
        ButterKnife.bind(this);
    }

    @Override
    public void showExpenseDeleted() {
        mExpenseAccountInView.setContentStr(presenter.getIncomingAccountName());
        mExpenseAccountOutView.setContentStr(presenter.getOutgoingAccountName());
        mTransferAccountLayout.setVisibility(VISIBLE);
        mExpenseAccountView.setVisibility(GONE);
        mExpenseCreator.setVisibility(GONE);
    }

    @Override
    public void hideCreatorTitle() {
        mExpenseAccountOutView.setContentStr(presenter.getOutgoingAccountName());
        mExpenseCreator.setVisibility(GONE);

        mTransferAccountLayout.setVisibility(VISIBLE);
        mExpenseAccountInView.setVisibility(GONE);
        mExpenseAccountView.setVisibility(GONE);
    }

    @Override
    public void hideBorrowLend() {
        // getAccountDisplayName runs before setContentStr, so an account row it greys still gets
        // the placeholder text after.
        mExpenseAccountView.setContentStr(presenter.getAccountDisplayName());
        mExpenseAccountView.setVisibility(VISIBLE);
        mTransferAccountLayout.setVisibility(GONE);
    }

    @Override
    public void showEditButton() {
        // Hides the single account row and the transfer layout, leaving no account row unless a
        // later callback such as setBookName or showCreatorName turns one on.
        mExpenseAccountView.setVisibility(GONE);
        mTransferAccountLayout.setVisibility(GONE);
    }


    @Override
    public void hideEditButton() {
        mExpenseCreator.setVisibility(GONE);
    }

    @Override
    public void setCreatorTitle(String creatorTitle) {
        mExpenseCreator.setTitleStr(creatorTitle);
    }

    public void setAssociateName(String associateName) {
        mExpenseCreator.setContentStr(associateName);
    }

    @Override
    public void setBorrow(AllExpenseEntity expense) {
        // Only the incoming account row is shown, titled as the borrow account.
        setExpenseIcon(R.drawable.borrow_income);
        setExpenseName(R.string.borrow_income);
        showIncomingAccount("借入账户");
        // Overwrites the member name that showIncomingAccount just put in the creator row, so it
        // must stay after that call.
        setAssociateName(expense.getAssociateName());
        // With an expiry time the create-time row shows the borrow time and the expense-time row
        // is relabelled as repayment time; without one, the single time row shows the borrow time.
        if (expense.getExpirationTime() > 0) {
            mCreateTime.setVisibility(VISIBLE);
            mCreateTime.setIcon(R.drawable.expense_detail_borrow_time);
            mCreateTime.setTitleStr("借入时间");
            mCreateTime.setContentStr(DateUtils.formatDotDateTime(expense.getCreateTime()));
            mExpenseTime.setIcon(R.drawable.expense_detail_pay_back_time);
            mExpenseTime.setTitleStr("还款时间");
            mExpenseTime.setContentStr(DateUtils.formatDotDateTime(expense.getExpirationTime()));
        } else {
            mExpenseTime.setIcon(R.drawable.expense_detail_borrow_time);
            mExpenseTime.setTitleStr("借入时间");
            mExpenseTime.setContentStr(DateUtils.formatDotDateTime(expense.getCreateTime()));
        }
    }

    @Override
    public void setLend(AllExpenseEntity expense) {
        // Mirrors setBorrow but uses the outgoing account row through showTitle, and lend icons
        // and titles.
        setExpenseIcon(R.drawable.lend_expense);
        setExpenseName(R.string.lend_expense);
        showTitle("借出账户");
        // Must follow showTitle, which first writes the associated member name into the same
        // creator row.
        setAssociateName(expense.getAssociateName());
        if (expense.getExpirationTime() > 0) {
            mCreateTime.setVisibility(VISIBLE);
            mCreateTime.setIcon(R.drawable.expense_detail_lend_time);
            mCreateTime.setTitleStr("借出时间");
            mCreateTime.setContentStr(DateUtils.formatDotDateTime(expense.getCreateTime()));
            mExpenseTime.setIcon(R.drawable.expense_detail_pay_back_time);
            mExpenseTime.setTitleStr("还款时间");
            mExpenseTime.setContentStr(DateUtils.formatDotDateTime(expense.getExpirationTime()));
        } else {
            mExpenseTime.setIcon(R.drawable.expense_detail_lend_time);
            mExpenseTime.setTitleStr("借出时间");
            mExpenseTime.setContentStr(DateUtils.formatDotDateTime(expense.getCreateTime()));
        }
    }

    public void showIncomingAccount(String title) {
        // Shows only the incoming row of the transfer layout, filled with the record's own account
        // name.
        mTransferAccountLayout.setVisibility(VISIBLE);
        mExpenseAccountOutView.setVisibility(GONE);
        mExpenseAccountInView.setVisibility(VISIBLE);
        mExpenseAccountView.setVisibility(GONE);
        mExpenseAccountInView.setTitleStr(title);
        mExpenseAccountInView.setContentStr(presenter.getAccountDisplayName());
        mExpenseCreator.setContentStr(presenter.getAssociateMemberName());
    }

    @Override
    public void showCreatorName(String creatorName) {
        // Same row layout as showIncomingAccount, but the creator row gets the creator display
        // name instead of the associated member name.
        mTransferAccountLayout.setVisibility(VISIBLE);
        mExpenseAccountOutView.setVisibility(GONE);
        mExpenseAccountInView.setVisibility(VISIBLE);
        mExpenseAccountView.setVisibility(GONE);
        mExpenseAccountInView.setTitleStr(creatorName);
        mExpenseAccountInView.setContentStr(presenter.getAccountDisplayName());
        mExpenseCreator.setContentStr(presenter.getCreatorDisplayName());
    }

    @Override
    public void showTitle(String title) {
        // Shows only the outgoing row of the transfer layout. The two title checks must match
        // exactly the strings showViewForType passes for sync actions 4 and 1; any other title
        // keeps the default icons.
        mTransferAccountLayout.setVisibility(VISIBLE);
        mExpenseAccountOutView.setVisibility(VISIBLE);
        mExpenseAccountInView.setVisibility(GONE);
        mExpenseAccountView.setVisibility(GONE);
        mExpenseAccountOutView.setTitleStr(title);
        if(title.equals("还款账户")){
            mExpenseAccountOutView.setIcon(R.drawable.expense_detail_lend_time);
            mExpenseTime.setIcon(R.drawable.expense_detail_pay_back_time);
            mExpenseTime.setTitleStr("还款时间");
        }if(title.equals("收款账户")){
            mExpenseAccountOutView.setIcon(R.drawable.expense_detail_borrow_time);
            mExpenseTime.setIcon(R.drawable.expense_detail_pay_back_time);
            mExpenseTime.setTitleStr("还款时间");
        }
        mExpenseAccountOutView.setContentStr(presenter.getAccountDisplayName());
        mExpenseCreator.setContentStr(presenter.getAssociateMemberName());
    }

    @Override
    public void setBookName(String bookName) {
        // Shows only the outgoing row, filled with the record's own account, and puts the creator
        // name in the creator row; used for outgoing action-5 transfers.
        mTransferAccountLayout.setVisibility(VISIBLE);
        mExpenseAccountOutView.setVisibility(VISIBLE);
        mExpenseAccountInView.setVisibility(GONE);
        mExpenseAccountView.setVisibility(GONE);
        mExpenseAccountOutView.setTitleStr(bookName);
        mExpenseAccountOutView.setContentStr(presenter.getAccountDisplayName());
        mExpenseCreator.setContentStr(presenter.getCreatorDisplayName());
    }

    @Override
    public void showDetail() {
        // Hides the whole cost layout; getFormattedCost calls this for action 5 records.
        mCostLayout.setVisibility(GONE);
    }

    /**
     * Sets the category icon from a resource id.
     *
     * @param iconResourceId
     */
    public void setExpenseCategoryIcon(int iconResourceId) {
        // Passes the resource id as a decimal string to bindIconName.
        CategoryColorUtils.bindIconName(mExpenseIconView,iconResourceId+"");
    }

    @Override
    public void setExpenseIcon(int res) {
        CategoryColorUtils.bindBgResId(mExpenseIconView,res);
    }


    @Override
    public void setExpenseName(int res) {
        mExpenseNameView.setText(res);
    }

    @Override
    public void setAccountNameGray() {
        // Passes the resolved gray color int to the item's setContentStr overload; the placeholder
        // text is set by the caller afterwards.
        mExpenseAccountView.setContentStr(getResources().getColor(R.color.color_959595));
    }
}
