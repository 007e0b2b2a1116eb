/*
 * Supplies the expense-detail screen with display text, icon resources and layout decisions for
 * one record, and pushes some of those decisions straight into the attached view. setExpenseId or
 * loadExpense fetches an AllExpenseEntity through ExpenseDetailModel into the shared expense
 * field; every getter then reads that field, so a load must happen before any getter or dispatch
 * method gives real values. Choices hang mostly on the record's action code and its type (1 or 0),
 * with the sync action from the model picking the lend/borrow layout. Several getters are not
 * pure: getAccountDisplayName, getFormattedCost and getExpenseIconRes also call view methods, so
 * the order in which the view calls them decides what it finally shows.
 */
package com.account.book.quanzi.personal.expensedetail;

import android.content.Context;
import android.text.TextUtils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.base.BasePresenter;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.dao.PersonalCategoryIconDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.model.DBAccountModel;
import com.account.book.quanzi.personal.database.model.ExpenseDetailModel;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.utils.DateUtils;

public class ExpenseDetailPresenter extends BasePresenter<ExpenseDetailContract.View> {

    private Context context;
    private ExpenseDetailModel expenseModel;
    /**
     * Null until loadExpense runs, and also when the model returns nothing for the id; each getter
     * then falls back to an empty string, zero or the "未选择" label instead of reading it.
     */
    private AllExpenseEntity expense;
    private DBAccountModel accountModel;
    /**
     * Read once at construction; updateActionVisibility compares the record's creator id with this
     * login id, so a later login change is not seen here.
     */
    private LoginInfoDAO.LoginInfo loginInfo;
    private String expenseId;

    private BookDAOImpl bookDao;

    public ExpenseDetailPresenter(Context context) {
        this.context = context;
        this.expenseModel = new ExpenseDetailModel(context);
        this.accountModel = DBAccountModel.create(context);
        this.loginInfo=new LoginInfoDAO(context).getLoginInfo();
        bookDao=new BookDAOImpl(context);
    }

    public void setExpenseId(String expenseId) {
        this.expenseId = expenseId;
        // Loads at once, so the presenter holds fresh data as soon as the id is set.
        loadExpense();
    }

    public void loadExpense() {
        expense=expenseModel.getAllExpense(expenseId);
    }

    public String getCategoryUuid() {
        return expense==null?"":expense.getCategoryUuid();
    }

    /**
     * Label of the record kind, derived from its action and type.
     * @return
     */
    public String getActionText() {
        String actionStr;
        if (expense == null) {
            actionStr = "";
        } else {
            // Each case returns directly except action 4, and action 2 with a type other than 1 or
            // 0; those break out and get the receive/lend pair below. Example: action 4, type 1
            // gives "收款", type 0 gives "借出".
            switch (expense.getAction()) {
                case 0:
                    return expense.getType() == 1 ? "收入" : "支出";
                case 1:
                    return "转账";
                case 2:
                    if (expense.getType() == 1) {
                        return "流入";
                    }
                    if (expense.getType() == 0) {
                        return "流出";
                    }
                    break;
                case 3:
                    return expense.getType() == 1 ? "借入" : "还款";
                case 4:
                    break;
                case 5:
                    return expense.getType() == 1 ? "转入" : "转出";
                case 6:
                    return "转账手续费明细";
                default:
                    return "支出";
            }
            actionStr = expense.getType() == 1 ? "收款" : "借出";
        }
        return actionStr;
    }


    public String getLocation() {
        return expense==null?"":expense.getLocation();
    }

    public double getLatitude(){
        return expense==null?0:expense.getLatitude();
    }

    public double getLongitude(){
        return expense==null?0:expense.getLongitude();
    }

    public String getAccountDisplayName(){
        String accountStr;
        // The two branches return the same placeholder, but only a record without an account name
        // also greys the account row in the view, before the caller sets the text.
        if (expense==null) {
            accountStr = "未选择";
        } else  {
            if(!TextUtils.isEmpty(expense.getAccountName())){
                accountStr=buildAccountDisplayName(expense.getAccountName(), expense.getAccountUuid());
            }else{
                view.setAccountNameGray();
                accountStr="未选择";
            }

        }
        return accountStr;
    }

    public AllExpenseEntity getExpense(){
        return expense;
    }

    public String getExpenseTitle(){
        String title = "";
        if (expense == null) {
            return title;
        }
        // Action 2 gets a flow title only for type 1 or 0; any other type falls through to the
        // category name.
        if (expense.getAction() == 2) {
            if (expense.getType() == 1) {
                return "流入";
            } else if (expense.getType() == 0) {
                return "流出";
            }
        }
        if (expense.getAction() == 1) {
            return "转账";
        } else if (expense.getAction() == 6) {
            return "转账手续费";
        } else {
            return getCategoryName();
        }
    }

    public String getCategoryName(){
        return expense==null?"":expense.getCategoryName();
    }

    public String getFormattedCost(){
        String costStr = "";
        if (expense == null) {
            return costStr;
        }
        // Only action 2 gets a "+" or "-" sign; every other action returns the unsigned amount
        // from CurrencyUtil.formatCost.
        if (expense.getAction() == 2) {
            if (expense.getType() == 1) {
                return "+"+ CurrencyUtil.formatCost(expense.getCurrencyType(), expense.getCurrencyCost(), expense.getCost());
            } else if (expense.getType() == 0) {
                return "-"+CurrencyUtil.formatCost(expense.getCurrencyType(), expense.getCurrencyCost(), expense.getCost());
            }
        }

        if (expense.getAction() == 5) {
            // Side effect: for action 5 the view hides its cost layout, even though the formatted
            // amount is still returned.
            view.showDetail();
        }
        costStr = CurrencyUtil.formatCost(expense.getCurrencyType(), expense.getCurrencyCost(), expense.getCost());
        return costStr;
    }

    public String getCreateTimeText(){
        return expense==null?"": DateUtils.formatDotDateTime(expense.getCreateTime());
    }

    public int getExpenseIconRes(){
        int icon=0;
        if (expense == null) {
            return icon;
        }
        // For actions 1, 6 and 2 with type 1 or 0 the icon is pushed to the view as well as
        // returned; every other action, including the lend/borrow actions 3 and 4, only returns
        // the category icon, so an icon that dispatchLendBorrowView has set stays in place.
        if (expense.getAction() == 1) {
            view.setExpenseIcon(R.drawable.transfer);
            return R.drawable.transfer;
        } else if (expense.getAction() == 6) {
            view.setExpenseIcon(R.drawable.trans_fee_icon);
            return R.drawable.trans_fee_icon;
        } else {

            if (expense.getAction() == 2) {
                if (expense.getType() == 1) {
                    view.setExpenseIcon(R.drawable.into);
                    return R.drawable.into;
                } else if (expense.getType() == 0) {
                    view.setExpenseIcon(R.drawable.out);
                    return R.drawable.out;
                }
            }
            return PersonalCategoryIconDAO.getInstance().getIconResource(expense.getCategoryIcon());

        }
    }


    public void dispatchLendBorrowView() {
        if (expense != null) {
            // Only actions 3 and 4 ask the model for a sync action; that value, not the action
            // itself, picks the layout in showViewForType.
            if (expense.getAction() == 4 || expense.getAction() == 3) {
                int syncAction = new ExpenseDetailModel(context).getSyncAction(expense);
                showViewForType(syncAction);
            }
        }
    }

    public String getCreatorDisplayName(){
        String accountStr=null;
        if (expense == null) {
            accountStr = "";
        } else  {
            // The task id must be a decimal integer string, or Integer.parseInt throws
            // NumberFormatException. The contains check keeps the auto-record prefix from being
            // added twice; the view looks for the same prefix to make the creator row open the
            // period-account page.
            if(expense.getTaskId()!=null&&Integer.parseInt(expense.getTaskId())>0&&!expense.getCreatorName().contains("自动记账－")){
                accountStr="自动记账－"+ expense.getCreatorName();
            }else
                accountStr= expense.getCreatorName();

        }
        return accountStr;

    }


    public String getAssociateMemberName(){
        return expense==null?"":expense.getAssociateMemberName();
    }

    // 1: repayment received, 2: lend, 3: borrow, 4: repayment
    private void showViewForType(int type) {
        if (expense != null) {
            // Codes 2 and 3 hand the whole record to the view, which fills in its own times; codes
            // 4 and 1 use showTitle, whose title strings must match the ones the view checks to
            // pick icons. Any other code changes nothing but the creator title.
            switch (type) {
                case 2:
                    view.setLend(expense);
                    break;
                case 3:
                    view.setBorrow(expense);
                    break;
                case 4:
                    view.setExpenseIcon(R.drawable.borrow_expense);
                    view.setExpenseName(R.string.borrow_expense);
                    view.showTitle("还款账户");
                    view.hideEditButton();
                    break;
                case 1:
                    view.setExpenseIcon(R.drawable.lend_income);
                    view.setExpenseName(R.string.lend_income);
                    view.showTitle("收款账户");
                    view.hideEditButton();
                    break;
            }

            // Runs for every sync action, including codes not matched above, relabelling the
            // creator row as the counterparty.
            view.setCreatorTitle("对方名称");
        }
    }


    public String getImages() {
        return expense==null?"": expense.getImages();
    }

    public String getRemark() {
        return expense==null?"": expense.getRemark();
    }


    public void updateActionVisibility() {
        if (expense != null) {
            // Branch order matters: action 1 and 6 are settled first, so the creator test only
            // applies to the other actions. Records of action 2 or 5, or created by someone other
            // than the logged-in user or with no creator id, hide the single account row and the
            // transfer layout; only the user's own records of other actions show the single
            // account row.
            if (expense.getAction() == 1) {
                view.showExpenseDeleted();
            } else if (expense.getAction() == 6) {
                view.hideCreatorTitle();
            } else if(expense.getAction() == 2||expense.getAction() == 5
                    || null==expense.getCreatorId()||!expense.getCreatorId().equals(loginInfo.id)) {
                view.showEditButton();
            } else{
                view.hideBorrowLend();
            }
            // Applied after the branch above, so for action 5 the single out or in account row set
            // here replaces the hidden layout; type 0 is an outgoing transfer, any other type an
            // incoming one.
            if (expense.getAction() == 5) {
                if (expense.getType() == 0) {
                    view.setBookName("转出账户");
                } else {
                    view.showCreatorName("转入账户");
                }
            }
        }
    }

    public String getIncomingAccountName(){
        // The record's own account is the incoming side when type is 1; otherwise the associated
        // account is. getOutgoingAccountName mirrors this with type 0.
        return expense==null?"":(expense.getType()==1?buildAccountDisplayName(expense.getAccountName(), expense.getAccountUuid()):
                buildAccountDisplayName(expense.getAssociateAccountName(), expense.getAssociateAccountUuid()));
    }

    public String getOutgoingAccountName(){
        return expense==null?"":(expense.getType()==0?buildAccountDisplayName(expense.getAccountName(), expense.getAccountUuid()):
                buildAccountDisplayName(expense.getAssociateAccountName(), expense.getAssociateAccountUuid()));
    }


    private String buildAccountDisplayName(String accountName, String uuid) {
        AccountTypeController controller = AccountTypeController.getInstance();

        StringBuilder accountNameBuilder = new StringBuilder();
        // Looks the account up by uuid only to read its type; if no account is found, the bare
        // name is returned with no prefix.
        AccountEntity account = accountModel.getAccountById(uuid);
        if (account != null) {
            int accountType = account.getType();
            // Only credit-card and investment accounts get their type name and a dash in front,
            // e.g. type name T and account "Visa" give "T-Visa".
            if (accountType == AccountTypeController.AccountTypeEnum.CreditCard.getType()
                    || accountType == AccountTypeController.AccountTypeEnum.Investment.getType()) {
                accountNameBuilder.append((controller.findAccountType(accountType).getTypeName()) + "-");
            }
        }
        // A null name is appended as the text "null" by StringBuilder.
        accountNameBuilder.append(accountName);
        return accountNameBuilder.toString();
    }

    public String getBookUuid() {
        return expense==null?"":expense.getBookUuid();
    }


}
