/*
 * A LinearLayout that inflates the expense detail layout, binds its rows with ButterKnife and
 * fills them from a BorrowLendsExpenseDetailPresenter. setBorrowLendsDetailPresenter must run
 * before loadExpense, because loadExpense, refreshViews and most row fillers read from the
 * presenter field. attachView hands this view to the presenter, which can then call the
 * ExpenseDetailContract.View methods below. Those methods switch the same rows on and off: the
 * single account row, the transfer layout with its in and out items, and the creator row.
 * Whichever call runs last decides what is shown.
 */
package com.account.book.quanzi.personal.expensedetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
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
import com.account.book.quanzi.views.CircleBackgroundView;
import com.account.book.quanzi.views.RemarkLayoutView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BorrowLendsExpenseDetailView extends LinearLayout implements ExpenseDetailContract.View {

    @BindView(R.id.expense_icon)
    CircleBackgroundView mExpenseIconView;
    @BindView(R.id.expense_name)
    TextView mExpenseNameView;
    @BindView(R.id.cost)
    TextView mCostView;
    @BindView(R.id.expense_account)
    ExpenseDetailViewItem mExpenseAccountView;
    @BindView(R.id.cost_layout)
    View mCostLayout;
    @BindView(R.id.expense_account_in)
    ExpenseDetailViewItem mExpenseAccountInView;
    @BindView(R.id.expense_account_out)
    ExpenseDetailViewItem mExpenseAccountOutView;
    @BindView(R.id.transfer_account_layout)
    View mTransferAccountLayout;
    @BindView(R.id.expense_creator)
    ExpenseDetailViewItem mExpenseCreator;
    @BindView(R.id.expense_time)
    ExpenseDetailViewItem mExpenseTime;
    @BindView(R.id.expense_location)
    TextView mExpenseLocation;
    @BindView(R.id.location_layout)
    View mLocationLayout;
    @BindView(R.id.expense_remark)
    RemarkLayoutView mRemarkLayoutView;
    @BindView(R.id.circle)
    View mCircle;
    @BindView(R.id.create_time)
    ExpenseDetailViewItem mCreateTime;
    @BindView(R.id.split_line_creator_top)
    View mSplitLineCreatorTop;
    @BindView(R.id.split_line_creator_bottom)
    View mSplitLineCreatorBottom;

    /**
     * Set only by setBorrowLendsDetailPresenter, and null until then, so loading before it throws
     * a NullPointerException.
     */
    private BorrowLendsExpenseDetailPresenter presenter;

    /**
     * Created in initView with this view's context and handed to CategoryColorUtils in
     * refreshViews to resolve the category icon.
     */
    private CategoryDAOImpl categoryDao;
    /**
     * Both constructors call initView, so instances built in code and instances inflated from XML
     * get the same bound children.
     */
    public BorrowLendsExpenseDetailView(Context context) {
        super(context);
        initView();
    }

    public BorrowLendsExpenseDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Triggers the same load and refresh as loadExpense, using whatever record the attached
     * presenter holds.
     */
    public void setExpenseId(String expenseId) {
        loadExpense();
    }

    /**
     * Registers this view with the presenter so the presenter can call the contract methods; this
     * must come before any load.
     */
    public void setBorrowLendsDetailPresenter(BorrowLendsExpenseDetailPresenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    /**
     * The presenter loads first and refreshViews then reads each value back from it, so the order
     * cannot be swapped.
     */
    public void loadExpense() {
        presenter.loadExpense();
        refreshViews();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed,left,top,right,bottom);
    }
    /**
     * Fills the fixed rows from presenter getters, then calls showActionButtons and updateExpense.
     * Any row changes those calls make come after the values written here.
     */
    private void refreshViews() {
        mRemarkLayoutView.setImages(presenter.getImages());
        mRemarkLayoutView.setRemarkStr(presenter.getRemark());
        mExpenseCreator.setContentStr(presenter.getCreatorDisplayName());
        // Auto-recorded expenses link the creator row to the period account screen
        if(presenter.getCreatorDisplayName() != null && presenter.getCreatorDisplayName().startsWith("自动记账－")){
            // The split lines are set visible only in this branch; otherwise they keep their
            // visibility from the layout.
            mSplitLineCreatorTop.setVisibility(VISIBLE);
            mSplitLineCreatorBottom.setVisibility(VISIBLE);
            Drawable skipDrawable = getResources().getDrawable(R.drawable.arrow_skip);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            skipDrawable.setBounds(0, 0, skipDrawable.getMinimumWidth(), skipDrawable.getMinimumHeight());
            mExpenseCreator.mContentView.setCompoundDrawables(null, null, skipDrawable, null);
            mExpenseCreator.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openPeriodAccount(v);
                    // The analytics hook runs after the navigation has been started.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // The DAO and the category UUID together decide the icon drawn into the circular icon
        // view.
        CategoryColorUtils.bindCategoryView(categoryDao, mExpenseIconView,presenter.getCategoryUuid());
        mExpenseNameView.setText(presenter.getActionText());
        mCostView.setText(presenter.getAmountText());
        mExpenseTime.setContentStr(presenter.getCreateTimeText());
        presenter.showActionButtons();
        bindLocation();
        presenter.updateExpense();
        presenter.getExpenseIconRes();
    }

    /**
     * Starts PeriodAccountActivity with the presenter's book UUID under the BOOK_ID extra, then
     * records a Zhuge event. The creator row click listener set in refreshViews calls it.
     */
    final void openPeriodAccount(View v) {
        Intent intent = new Intent(getContext(), PeriodAccountActivity.class);
        intent.putExtra("BOOK_ID", presenter.getBookUuid());
        getContext().startActivity(intent);
        ZhugeApiManager.zhugeTrack(getContext(),"3.10_账单详情_自动记账记录人点击");
    }


    /**
     * TextUtils.isEmpty is true for both null and "", so either value hides the location row; any
     * other text is shown and the row opens the map.
     */
    private void bindLocation() {
        Log.e("susyimesl",""+presenter.getLocation());
        if (TextUtils.isEmpty(presenter.getLocation())) {
            mLocationLayout.setVisibility(View.GONE);
        } else {
            mLocationLayout.setVisibility(View.VISIBLE);
            mExpenseLocation.setText(presenter.getLocation());
            mLocationLayout.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The map activity receives the latitude, longitude and location text together
                    // with EXTRA_IS_FROM_DETAIL set to true.
                    Intent intent = new Intent(getContext(), AccountMapActivity.class);
                    intent.putExtra("EXTRA_IS_FROM_DETAIL", true);
                    intent.putExtra("EXTRA_DETAIL_Latitude", presenter.getLatitude());
                    intent.putExtra("EXTRA_DETAIL_Longitude", presenter.getLongitude());
                    intent.putExtra("EXTRA_DETAIL_Location", presenter.getLocation());
                    ((BaseActivity)getContext()).startActivityWithAnim(intent,true);
                    ZhugeApiManager.zhugeTrack(getContext(), "3.2_账单地图_显示全部");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    /**
     * Inflation must come before ButterKnife.bind, because binding looks for each bound ID among
     * the children just inflated. A missing required ID fails at bind time.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_expense_detail,this);
        categoryDao = new CategoryDAOImpl(getContext());
        ButterKnife.bind(this);
    }

    /**
     * Fills both the in and the out rows of the transfer layout from the presenter, and hides the
     * single account row and the creator row.
     */
    @Override
    public void showExpenseDeleted() {
        mExpenseAccountInView.setContentStr(presenter.getInAccountName());
        mExpenseAccountOutView.setContentStr(presenter.getOutAccountName());
        mTransferAccountLayout.setVisibility(View.VISIBLE);
        mExpenseAccountView.setVisibility(View.GONE);
        mExpenseCreator.setVisibility(View.GONE);
    }

    /**
     * Only the out row gets a name and the in row is hidden, so the transfer layout shows one row.
     * The creator row is hidden as well.
     */
    @Override
    public void hideCreatorTitle() {
        mExpenseAccountOutView.setContentStr(presenter.getOutAccountName());
        mExpenseCreator.setVisibility(View.GONE);
        mTransferAccountLayout.setVisibility(View.VISIBLE);
        mExpenseAccountInView.setVisibility(View.GONE);
        mExpenseAccountView.setVisibility(View.GONE);
    }

    /**
     * Switches to the single account row with the presenter's account display name and hides the
     * transfer layout.
     */
    @Override
    public void hideBorrowLend() {
        mExpenseAccountView.setContentStr(presenter.getAccountDisplayName());
        mExpenseAccountView.setVisibility(View.VISIBLE);
        mTransferAccountLayout.setVisibility(View.GONE);

    }

    /**
     * Hides both account presentations, the single row and the transfer layout.
     */
    @Override
    public void showEditButton() {
        mExpenseAccountView.setVisibility(GONE);
        mTransferAccountLayout.setVisibility(GONE);
    }

    @Override
    public void hideEditButton() {
        mExpenseCreator.setVisibility(View.GONE);
    }

    /**
     * Changes only the creator row's title; its content is written by other methods.
     */
    @Override
    public void setCreatorTitle(String creatorTitle) {
        mExpenseCreator.setTitleStr(creatorTitle);
    }
    public void setAssociateName(String creatorname){
        mExpenseCreator.setContentStr(creatorname);
    }

    /**
     * A positive expiration time turns on a second time row: mCreateTime shows the borrow time and
     * mExpenseTime the repayment time. With 0 or less, mExpenseTime alone shows the borrow time
     * under 借入时间, and mCreateTime keeps its earlier visibility.
     */
    @Override
    public void setBorrow(AllExpenseEntity expense) {
        setExpenseIcon(R.drawable.borrow_income);
        setExpenseName(R.string.borrow_income);
        setInAccount("借入账户");
        // Runs after setInAccount, so the entity's associate name replaces the associate member
        // name that setInAccount wrote into the creator row.
        setAssociateName(expense.getAssociateName());
        if(expense.getExpirationTime()>0){
            mCreateTime.setVisibility(View.VISIBLE);
            mCreateTime.setIcon(R.drawable.expense_detail_borrow_time);
            mCreateTime.setTitleStr("借入时间");
            mCreateTime.setContentStr(DateUtils.formatDotDateTime(expense.getCreateTime()));
            mExpenseTime.setIcon(R.drawable.expense_detail_pay_back_time);
            mExpenseTime.setTitleStr("还款时间");
            mExpenseTime.setContentStr(DateUtils.formatDotDateTime(expense.getExpirationTime()));
        }else {
            mExpenseTime.setIcon(R.drawable.expense_detail_borrow_time);
            mExpenseTime.setTitleStr("借入时间");
            mExpenseTime.setContentStr(DateUtils.formatDotDateTime(expense.getCreateTime()));
        }
    }

    /**
     * Follows the same pattern as setBorrow with lend icons and labels. The account goes through
     * showTitle, and 借出账户 matches neither of its special titles, so only the out row's title and
     * content change there.
     */
    @Override
    public void setLend(AllExpenseEntity expense) {
        setExpenseIcon(R.drawable.lend_expense);
        setExpenseName(R.string.lend_expense);
        showTitle("借出账户");
        // Overwrites the creator content that showTitle just set from getAssociateMemberName.
        setAssociateName(expense.getAssociateName());
        if(expense.getExpirationTime()>0) {
            mCreateTime.setVisibility(View.VISIBLE);
            mCreateTime.setIcon(R.drawable.expense_detail_lend_time);
            mCreateTime.setTitleStr("借出时间");
            mCreateTime.setContentStr(DateUtils.formatDotDateTime(expense.getCreateTime()));
            mExpenseTime.setIcon(R.drawable.expense_detail_pay_back_time);
            mExpenseTime.setTitleStr("还款时间");
            mExpenseTime.setContentStr(DateUtils.formatDotDateTime(expense.getExpirationTime()));
        }else {
            mExpenseTime.setIcon(R.drawable.expense_detail_lend_time);
            mExpenseTime.setTitleStr("借出时间");
            mExpenseTime.setContentStr(DateUtils.formatDotDateTime(expense.getCreateTime()));
        }
    }

    /**
     * Shows only the in row of the transfer layout, titled with the argument and holding the
     * presenter's account display name.
     */
    public void setInAccount(String inAccountTitle) {
        mTransferAccountLayout.setVisibility(View.VISIBLE);
        mExpenseAccountOutView.setVisibility(View.GONE);
        mExpenseAccountInView.setVisibility(View.VISIBLE);
        mExpenseAccountView.setVisibility(View.GONE);
        mExpenseAccountInView.setTitleStr(inAccountTitle);
        mExpenseAccountInView.setContentStr(presenter.getAccountDisplayName());
        mExpenseCreator.setContentStr(presenter.getAssociateMemberName());
    }
    /**
     * Builds the same row layout as setInAccount, but the creator row gets the creator display
     * name instead of the associate member name.
     */
    @Override
    public void showCreatorName(String creatorName) {
        mTransferAccountLayout.setVisibility(View.VISIBLE);
        mExpenseAccountOutView.setVisibility(View.GONE);
        mExpenseAccountInView.setVisibility(View.VISIBLE);
        mExpenseAccountView.setVisibility(View.GONE);
        mExpenseAccountInView.setTitleStr(creatorName);
        mExpenseAccountInView.setContentStr(presenter.getAccountDisplayName());
        mExpenseCreator.setContentStr(presenter.getCreatorDisplayName());
    }

    /**
     * Shows only the out row of the transfer layout. The title must be non-null, because equals is
     * called on it.
     */
    @Override
    public void showTitle(String title) {
        mTransferAccountLayout.setVisibility(View.VISIBLE);
        mExpenseAccountOutView.setVisibility(View.VISIBLE);
        mExpenseAccountInView.setVisibility(View.GONE);
        mExpenseAccountView.setVisibility(View.GONE);
        mExpenseAccountOutView.setTitleStr(title);
        // Two titles also reset the icons and the time row label: 还款账户 gives 还款时间 and 收款账户 gives
        // 收款时间. Any other title leaves the icons and the time row unchanged.
        if(title.equals("还款账户")){
            mExpenseAccountOutView.setIcon(R.drawable.expense_detail_lend_time);
            mExpenseTime.setIcon(R.drawable.expense_detail_pay_back_time);
            mExpenseTime.setTitleStr("还款时间");
        }else if(title.equals("收款账户")){
            mExpenseAccountOutView.setIcon(R.drawable.expense_detail_borrow_time);
            mExpenseTime.setIcon(R.drawable.expense_detail_pay_back_time);
            mExpenseTime.setTitleStr("收款时间");
        }
        mExpenseAccountOutView.setContentStr(presenter.getAccountDisplayName());
        mExpenseCreator.setContentStr(presenter.getAssociateMemberName());


    }
    /**
     * Uses the same out-row layout as showTitle but without the title checks, and fills the
     * creator row from the creator display name.
     */
    @Override
    public void setBookName(String bookNameTitle) {
        mTransferAccountLayout.setVisibility(View.VISIBLE);
        mExpenseAccountOutView.setVisibility(View.VISIBLE);
        mExpenseAccountInView.setVisibility(View.GONE);
        mExpenseAccountView.setVisibility(View.GONE);
        mExpenseAccountOutView.setTitleStr(bookNameTitle);
        mExpenseAccountOutView.setContentStr(presenter.getAccountDisplayName());
        mExpenseCreator.setContentStr(presenter.getCreatorDisplayName());
    }

    /**
     * Hides the whole cost block, including the amount that refreshViews wrote.
     */
    @Override
    public void showDetail() {
        mCostLayout.setVisibility(GONE);
    }

    /**
     * bindIconName takes a string, so the resource ID is passed as its decimal text, for example
     * 42 becomes "42".
     */
    public void setExpenseCategoryIcon(int iconResId) {
        CategoryColorUtils.bindIconName(mExpenseIconView, iconResId + "");
    }

    /**
     * Unlike setExpenseCategoryIcon, this passes the resource ID itself as the icon view's
     * background resource.
     */
    @Override
    public void setExpenseIcon(int iconResId) {
        CategoryColorUtils.bindBgResId(mExpenseIconView, iconResId);
    }

    @Override
    public void setExpenseName(int actionStrResId) {
        mExpenseNameView.setText(actionStrResId);
    }

    /**
     * Resolves color_959595 to a color int and passes that int to the account row's setContentStr.
     */
    @Override
    public void setAccountNameGray() {
        mExpenseAccountView.setContentStr(getResources().getColor(R.color.color_959595));
    }
}
