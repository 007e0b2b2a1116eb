/*
 * List row that renders one BorrowLendsEntity record. setData shows or hides the remark, image and
 * location indicators, and picks a label, an icon and the book-name visibility from the record's
 * action code. It then installs a click listener that opens the detail screen for that action,
 * passing the record's uuid as EXPENSE_ID. For actions 3 and 4, resolveDetailKind folds action and
 * type into a kind from 1 to 4, which drives both showKindLabel and the choice of detail activity.
 * The amount is written last, with its sign taken from type and action.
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
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;
import com.account.book.quanzi.personal.expensedetail.TransferExpenseDetailActivity;
import com.account.book.quanzi.personal.lendAndBorrow.activity.IncomeExpenseDetailActivity;
import com.account.book.quanzi.personal.lendAndBorrow.activity.LendBorrowDetailActivity;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AccountDetailBorrowLendsItemView extends RelativeLayout {

    /**
     * These fields are filled by ButterKnife.bind in the constructor; they are null before that
     * call and again after the binding is unbound.
     */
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
     * This id comes from the com.account.book.quanzigrowth R class rather than the app's own R.
     */
    @BindView(com.account.book.quanzigrowth.R.id.split_line)
    View splitLine;

    public AccountDetailBorrowLendsItemView(Context context) {
        this(context, null);
    }

    public AccountDetailBorrowLendsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountDetailBorrowLendsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated and attached to this view before ButterKnife.bind, because
        // binding looks the ids up among the inflated children and fails on a missing required
        // view.
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.personal_account_detail_list_item, this, true);
        ButterKnife.bind(this);
    }

    /**
     * The expense is captured by the click listeners and must be non-null. Each handled action
     * replaces the row's click listener, so a reused row opens the record that was passed last.
     */
    public void setData(BorrowLendsEntity expense, CategoryDAOImpl categoryDAO) {
        if (!TextUtils.isEmpty(expense.getRemark())) {
            remark.setVisibility(View.VISIBLE);
            // '#' characters in the remark are shown as spaces.
            remark.setText(expense.getRemark().replace("#", " "));
        } else {
            remark.setVisibility(View.GONE);
        }
        // Images and location only toggle small indicator icons; their contents are not shown in
        // the row.
        if (!TextUtils.isEmpty(expense.getImages())) {
            expenseImg.setVisibility(View.VISIBLE);
        } else {
            expenseImg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(expense.getLocation())) {
            expenseLocation.setVisibility(VISIBLE);
        } else {
            expenseLocation.setVisibility(GONE);
        }
        // Action codes 0 to 6 each set their own listener; any other code leaves the previous
        // listener, label and icon as they were.
        switch (expense.getAction()) {
            case 0:// 普通流水
                bookName.setVisibility(VISIBLE);
                setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), ExpenseDetailActivity.class);
                        intent.putExtra("EXPENSE_ID", expense.getUuid());
                        v.getContext().startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            // Plain transfers keep the book name visible and open TransferExpenseDetailActivity,
            // the same screen used for actions 5 and 6.
            case 1:// 转账
                bookName.setVisibility(VISIBLE);
                categoryName.setText("转账");
                expenseIcon.setBgResId(R.drawable.transfer);
                if (expense.getType() == 0) {
                }
                setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), TransferExpenseDetailActivity.class);
                        intent.putExtra("EXPENSE_ID", expense.getUuid());
                        v.getContext().startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case 2:// 设置/更改余额
                bookName.setVisibility(GONE);
                categoryName.setText("更改余额");
                expenseIcon.setBgResId(R.drawable.setting_balance);
                setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), SettingBalanceDetailActivity.class);
                        intent.putExtra("EXPENSE_ID", expense.getUuid());
                        v.getContext().startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case 3:
            case 4:// 借贷、还款
                // Both the label and the target screen come from resolveDetailKind: kinds 1 and 4
                // open IncomeExpenseDetailActivity, and kinds 2 and 3 open
                // LendBorrowDetailActivity.
                showKindLabel(resolveDetailKind(expense));
                switch (resolveDetailKind(expense)) {
                    case 1:
                    case 4:
                        setOnClickListener(new OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // The listener is set on this row, so getContext() here is the
                                // same context as v.getContext() in the other branches.
                                Intent intent = new Intent(getContext(), IncomeExpenseDetailActivity.class);
                                intent.putExtra("EXPENSE_ID", expense.getUuid());
                                getContext().startActivity(intent);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    case 2:
                    case 3:
                        setOnClickListener(new OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), LendBorrowDetailActivity.class);
                                intent.putExtra("EXPENSE_ID", expense.getUuid());
                                getContext().startActivity(intent);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    default:
                        break;
                }
                break;
            // 转账
            case 5: {
                // Book name is hidden for action 5, and the label depends only on type: 1 selects
                // the incoming label and icon, and any other value selects the outgoing pair.
                bookName.setVisibility(GONE);
                if (expense.getType() == 1) {
                    // 转入
                    categoryName.setText("转入");
                    expenseIcon.setBgResId(R.drawable.member_transfer_in);
                } else {
                    // 转出
                    categoryName.setText("转出");
                    expenseIcon.setBgResId(R.drawable.member_transfer_out);
                }
                setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), TransferExpenseDetailActivity.class);
                        intent.putExtra("EXPENSE_ID", expense.getUuid());
                        v.getContext().startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            }
            case 6:// 转账手续费
                bookName.setVisibility(GONE);
                categoryName.setText("转账手续费");
                expenseIcon.setBgResId(R.drawable.trans_fee_icon);
                setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), TransferExpenseDetailActivity.class);
                        intent.putExtra("EXPENSE_ID", expense.getUuid());
                        v.getContext().startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            default:
                break;
        }
        // The sign is chosen after the switch: type 0 gives '-', otherwise action 6 gives '-', and
        // everything else gives '+'. For example, type 1 with action 6 and cost 5 shows '-' before
        // the formatted 5, while type 1 with action 3 shows '+'.
        String money = DecimalFormatUtil.format(expense.getCost());
        String costStr = expense.getType() == 0 ? "-" + money : expense.getAction() == 6 ? "-" + money : "+" + money;
        cost.setText(costStr);
    }

    /**
     * 解析详情类型（1-4）
     */
    private int resolveDetailKind(BorrowLendsEntity entity) {
        // Starts at kind 1, which is kept for action 4 with a non-zero type and for any action
        // other than 3 or 4. Traced: action 4 with type 0 gives 2, action 3 with type 0 gives 4,
        // and action 3 with type 1 gives 3.
        int kind = 1;
        if (entity.getAction() == 4) {
            if (entity.getType() == 0) {
                kind = 2;
            }
        } else if (entity.getAction() == 3) {
            if (entity.getType() == 0) {
                kind = 4;
            } else {
                kind = 3;
            }
        }
        return kind;
    }

    /**
     * 展示类型标签
     */
    private void showKindLabel(int kind) {
        // Kinds outside 1 to 4 leave the icon and label unchanged; resolveDetailKind only returns
        // values from 1 to 4.
        switch (kind) {
            case 1:
                expenseIcon.setBgResId(R.drawable.lend_income);
                categoryName.setText(R.string.lend_income);
                break;
            case 2:
                expenseIcon.setBgResId(R.drawable.lend_expense);
                categoryName.setText(R.string.lend_expense);
                break;
            case 3:
                expenseIcon.setBgResId(R.drawable.borrow_income);
                categoryName.setText(R.string.borrow_income);
                break;
            case 4:
                expenseIcon.setBgResId(R.drawable.borrow_expense);
                categoryName.setText(R.string.borrow_expense);
                break;
            default:
                break;
        }
    }
}
