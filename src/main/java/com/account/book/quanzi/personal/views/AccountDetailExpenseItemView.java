/*
 * Renders one row of an account's detail list from an AccountExpenseEntity. Construction inflates
 * the row layout and binds its child views. setData then toggles the remark, image and location
 * indicators, branches on the entity's action code to pick the icon, label, subtitle and the
 * detail screen a tap opens, and finally writes a signed amount and the creator's name. Lend and
 * borrow rows (actions 3 and 4) go through resolveLendBorrowType, whose state number drives both
 * showLendBorrowState and the choice of detail screen. The same view can be bound again to another
 * entity, and each call replaces the click listener.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.activity.SettingBalanceDetailActivity;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;
import com.account.book.quanzi.personal.expensedetail.TransferExpenseDetailActivity;
import com.account.book.quanzi.personal.lendAndBorrow.activity.IncomeExpenseDetailActivity;
import com.account.book.quanzi.personal.lendAndBorrow.activity.LendBorrowDetailActivity;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AccountDetailExpenseItemView extends RelativeLayout {
    @BindView(R.id.expenseIcon)
    CircleBackgroundView expenseIcon;
    @BindView(R.id.categoryName)
    TextView categoryName;
    @BindView(R.id.cost)
    TextView cost;
    @BindView(R.id.book_name)
    TextView bookName;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.expenseImg)
    ImageView expenseImg;
    @BindView(R.id.expense_location)
    ImageView expenseLocation;
    @BindView(R.id.creator_name)
    TextView creator_name;
    /**
     * Resolved through a separate R class's id. setData never touches this view.
     */
    @BindView(com.account.book.quanzigrowth.R.id.split_line)
    View splitLine;

    public AccountDetailExpenseItemView(Context context) {
        this(context, null);
    }

    public AccountDetailExpenseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel here. The layout is inflated with attachToRoot true, so its
     * children become children of this RelativeLayout. ButterKnife.bind must come after the
     * inflate because it looks the bound views up in that hierarchy; called earlier, it would find
     * none of them.
     */
    public AccountDetailExpenseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.personal_account_detail_list_item, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Expects a non-null entity. categoryDAO is used only for action 0, where it resolves the
     * category's icon. Visibility is set explicitly in both branches of each check because the row
     * may already have been shown for another entity.
     */
    public void setData(final AccountExpenseEntity entity, CategoryDAOImpl categoryDAO) {
        if(!TextUtils.isEmpty(entity.getRemark())){
            remark.setVisibility(VISIBLE);
            // Hash characters in the remark are shown as spaces, so "lunch#team" displays as
            // "lunch team".
            remark.setText(entity.getRemark().replace("#"," "));
        }else{
            remark.setVisibility(GONE);
        }

        // Only the presence of image or location data matters here. The indicator icons are shown,
        // but the values themselves are not displayed.
        if(!TextUtils.isEmpty(entity.getImages())){
            expenseImg.setVisibility(VISIBLE);
        }else{
            expenseImg.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(entity.getLocation())){
            expenseLocation.setVisibility(VISIBLE);
        }else{
            expenseLocation.setVisibility(GONE);
        }

        // Action codes 0 to 6 each set their own label, icon and click target. An action outside
        // that range sets none of them and installs no new listener.
        switch (entity.getAction()){
            case 0:
                //带分类的普通支出
                bookName.setVisibility(VISIBLE);
                categoryName.setText(entity.getCategoryName());
                CategoryColorUtils.bindCategoryView(categoryDAO, expenseIcon, entity.getCategoryUuid());
                if(!TextUtils.isEmpty(entity.getBookName())){
                    bookName.setText(entity.getBookName());
                }
                setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), ExpenseDetailActivity.class);
                        intent.putExtra("EXPENSE_ID", entity.getUuid());
                        intent.putExtra("BOOK_ID", entity.getBookUuid());
                        v.getContext().startActivity(intent);
                        // Reports the click to the Sensors Data analytics SDK after the detail
                        // screen has been launched.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                break;
            case 1://转账
                bookName.setVisibility(VISIBLE);
                categoryName.setText("转账");
                expenseIcon.setBgResId(R.drawable.transfer);
                // Type 0 means money left this account, so the subtitle names the destination
                // account. Any other type names the source account instead.
                if (entity.getType() == 0) {
                    bookName.setText("转出到"+ entity.getAssociateAccountName());
                }else {
                    bookName.setText("由"+ entity.getAssociateAccountName() + "转入");
                }
                setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), TransferExpenseDetailActivity.class);
                        intent.putExtra("EXPENSE_ID", entity.getUuid());
                        intent.putExtra("BOOK_ID", entity.getBookUuid());
                        v.getContext().startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case 2: // 结平账户
                // Only types 1 and 0 set the icon and label here. Balance-adjustment rows hide the
                // book-name line.
                if (entity.getType() == 1) {//流入
                    expenseIcon.setBgResId(R.drawable.into);
                    categoryName.setText("流入");
                } else if (entity.getType() == 0) {//流出
                    expenseIcon.setBgResId(R.drawable.out);
                    categoryName.setText("流出");
                }
                bookName.setVisibility(GONE);

                setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Unlike the other branches, this one passes only the entry id and no book
                        // id.
                        Intent intent = new Intent(v.getContext(), SettingBalanceDetailActivity.class);
                        intent.putExtra("EXPENSE_ID", entity.getUuid());
                        v.getContext().startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case 3://借入
            case 4://借出
                // Actions 3 and 4 share one path. The entry is reduced to a state from 1 to 4,
                // which picks both the icon and label and the detail screen. For example, action 4
                // with type 0 gives state 2, so the row shows the lend-expense icon and opens
                // LendBorrowDetailActivity.
                int state = resolveLendBorrowType(entity);// 当前状态
                showLendBorrowState(state);
                // 根据不同情况，设置跳转
                switch (state) {
                    // States 1 and 4 open IncomeExpenseDetailActivity. These listeners call the
                    // view's own getContext() rather than v.getContext(); because the listener is
                    // set on this view, v is this view and the context is the same.
                    case 1:
                    case 4:
                        setOnClickListener(new OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), IncomeExpenseDetailActivity.class);
                                intent.putExtra("EXPENSE_ID", entity.getUuid());
                                getContext().startActivity(intent);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    case 2:
                    case 3:
                        // 借出借入详情
                        setOnClickListener(new OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), LendBorrowDetailActivity.class);
                                intent.putExtra("EXPENSE_ID", entity.getUuid());
                                getContext().startActivity(intent);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                }
                break;
            // For member transfers, type 1 is shown as incoming and any other type as outgoing.
            // They open the same transfer detail screen as action 1.
            case 5:
                //成员转账
                bookName.setVisibility(GONE);
                if (entity.getType() == 1) {
                    //转入
                    categoryName.setText("转入");
                    expenseIcon.setBgResId(R.drawable.member_transfer_in);
                } else {
                    //转出
                    categoryName.setText("转出");
                    expenseIcon.setBgResId(R.drawable.member_transfer_out);
                }
                setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), TransferExpenseDetailActivity.class);
                        intent.putExtra("EXPENSE_ID", entity.getUuid());
                        intent.putExtra("BOOK_ID", entity.getBookUuid());
                        v.getContext().startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            // Transfer fees also open the transfer detail screen and pass both the entry id and
            // the book id.
            case 6://转账手续费
                bookName.setVisibility(GONE);
                categoryName.setText("转账手续费");
                expenseIcon.setBgResId(R.drawable.trans_fee_icon);
                setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), TransferExpenseDetailActivity.class);
                        intent.putExtra("EXPENSE_ID", entity.getUuid());
                        intent.putExtra("BOOK_ID", entity.getBookUuid());
                        v.getContext().startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
        }

        // CurrencyUtil receives the currency type together with both the currency amount and the
        // base cost, and returns the text to show. The sign is prefixed afterwards.
        String costStr = CurrencyUtil.formatCost(entity.getCurrencyType(), entity.getCurrencyCost(), entity.getCost());
        String costWithSign;
        // The sign rule works as follows. Type 0 is outgoing and gets a minus. A transfer fee
        // (action 6) gets a minus whatever its type. Everything else gets a plus. For a formatted
        // cost X, action 6 with type 1 shows -X, while action 5 with type 1 shows +X.
        if(entity.getType() == 0){
            costWithSign = "-" + costStr;
        }else if(entity.getAction() == 6){
            costWithSign = "-" + costStr;
        }else {
            costWithSign = "+" + costStr;
        }
        cost.setText(costWithSign);

        creator_name.setText(entity.getCreatorName());
    }

    // 1: lend income, 2: lend expense, 3: borrow income, 4: borrow expense
    private int resolveLendBorrowType(AccountExpenseEntity entity) {
        // Starts at state 1, so action 4 with a non-zero type, and any action other than 3 or 4,
        // end up there. Traces: action 4 with type 0 gives 2, action 4 with type 1 gives 1, action
        // 3 with type 0 gives 4, and action 3 with type 1 gives 3.
        int type = 1;

        if (entity.getAction() == 4) {
            if (entity.getType() == 0) {
                type = 2;
            }

        } else if (entity.getAction() == 3) {
            if (entity.getType() == 0) {
                type = 4;
            } else {
                type = 3;
            }
        }
        return type;
    }

    /**
     * Maps a state from resolveLendBorrowType to its icon and string resource. Values outside 1 to
     * 4 change nothing.
     */
    private void showLendBorrowState(int type) {
        switch (type) {
            case 1:
                expenseIcon.setBgResId(R.drawable.lend_income);
                categoryName.setText(R.string.lend_income);
                break;
            case 2:
                expenseIcon.setBgResId(R.drawable.lend_expense);
                categoryName.setText(R.string.lend_expense);
                break;
            case 4:
                expenseIcon.setBgResId(R.drawable.borrow_expense);
                categoryName.setText(R.string.borrow_expense);
                break;
            case 3:
                expenseIcon.setBgResId(R.drawable.borrow_income);
                categoryName.setText(R.string.borrow_income);
                break;
            default:
                break;
        }
    }
}
