/*
 * Presenter for the detail screen of a borrow/lend or transfer expense. loadExpenseByUuid must run
 * first, because every other method reads the AllExpenseEntity it caches and falls back to a blank
 * default ("", 0 or "未选择") while that is null. Getters turn the expense's action and type codes
 * into labels, signed amounts and icons. Several getters also push changes to the view, so calling
 * them changes the screen as well as returning a value. Account names get a type prefix for
 * credit-card and investment accounts, found through DBAccountModel.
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

/**
 * Typing BasePresenter with ExpenseDetailContract.View lets the view calls below run without
 * casts.
 */
public class BorrowLendsExpenseDetailPresenter extends BasePresenter<ExpenseDetailContract.View>{

    private Context context;
    private ExpenseDetailModel expenseDetailModel;
    private String expenseUuid;
    private AllExpenseEntity expense;
    private DBAccountModel accountModel;
    /**
     * Read once in the constructor; showActionButtons compares the expense's creator id against
     * its id.
     */
    private LoginInfoDAO.LoginInfo loginInfo;
    private BookDAOImpl bookDao;

    public BorrowLendsExpenseDetailPresenter(Context context) {
        this.context = context;
        expenseDetailModel = new ExpenseDetailModel(context);
        accountModel = DBAccountModel.create(context);
        LoginInfoDAO loginInfoDao = new LoginInfoDAO(context);
        loginInfo = loginInfoDao.getLoginInfo();
        bookDao = new BookDAOImpl(context);
    }

    public void loadExpenseByUuid(String expenseUuid){
        this.expenseUuid = expenseUuid;
        loadExpense();
    }

    /**
     * Reloads from the stored uuid, so it can refresh the cache after an edit; before
     * loadExpenseByUuid that uuid is null.
     */
    public void loadExpense() {
        expense = expenseDetailModel.getBorrowLendExpense(expenseUuid);
    }

    public String getCategoryUuid() {
        return expense == null?"":expense.getCategoryUuid();
    }

    public String getLocation() {
        return expense == null ? "" : expense.getLocation();
    }

    public double getLatitude() {
        return expense == null ? 0 : expense.getLatitude();
    }

    public double getLongitude() {
        return expense == null ? 0 : expense.getLongitude();
    }

    /**
     * Three outcomes: a null expense returns the placeholder without touching the view, a
     * non-empty account name returns the built name, and an empty name greys the account field and
     * returns the placeholder.
     */
    public String getAccountDisplayName() {
        if (expense == null) {
            return "未选择";
        } else if(!TextUtils.isEmpty(expense.getAccountName())){
            return buildAccountName(expense.getAccountName(), expense.getAccountUuid());
        }
        view.setAccountNameGray();
        return "未选择";
    }

    /**
     * Action 2 maps type 1 to 流入 and type 0 to 流出, and any other type falls through; action 1
     * gives 转账, action 6 gives 转账手续费, and everything else gives the category name.
     */
    public String getActionText(){
        if(expense == null){
            return "";
        }else{
            if(expense.getAction() == 2){
                if(expense.getType() == 1){
                    return "流入";
                }else if(expense.getType() == 0){
                    return "流出";
                }
            }
            if(expense.getAction() == 1){
                return "转账";
            }
            if(expense.getAction() == 6){
                return "转账手续费";
            }
            return getCategoryName();
        }
    }

    public String getCategoryName(){
        return expense == null?"":expense.getCategoryName();
    }

    /**
     * For action 2, type 1 puts "+" and type 0 puts "-" before whatever formatCost returns; action
     * 5 also tells the view to show the detail, then returns the amount unsigned like every other
     * action.
     */
    public String getAmountText(){
        if(expense == null){
            return "";
        }else{
            if(expense.getAction() == 2){
                if(expense.getType() == 1){
                    return "+"+ CurrencyUtil.formatCost(expense.getCurrencyType(),expense.getCurrencyCost(),expense.getCost());
                }else if(expense.getType() == 0){
                    return "-"+ CurrencyUtil.formatCost(expense.getCurrencyType(),expense.getCurrencyCost(),expense.getCost());
                }
            }
            if(expense.getAction() == 5){
                view.showDetail();
            }

            return CurrencyUtil.formatCost(expense.getCurrencyType(), expense.getCurrencyCost(),expense.getCost());
        }
    }

    public String getCreateTimeText(){
        return expense == null?"":DateUtils.formatDotDateTime(expense.getCreateTime());
    }

    /**
     * Only actions 1 and 6 also push their icon to the view; action 2 returns the in or out
     * drawable without pushing it, and other actions map the category icon through
     * PersonalCategoryIconDAO.
     */
    public int getExpenseIconRes() {
        if(expense == null){
           return 0;
        }else {
            if (expense.getAction() == 1) {
                view.setExpenseIcon(R.drawable.transfer);
                return R.drawable.transfer;
            }

            if (expense.getAction() == 6) {
                view.setExpenseIcon(R.drawable.trans_fee_icon);
                return R.drawable.trans_fee_icon;
            }

            if (expense.getAction() == 2) {
                if(expense.getType() == 1) {
                    return R.drawable.into;
                }else if(expense.getType() == 0){
                    return R.drawable.out;
                }
            }

            return PersonalCategoryIconDAO.getInstance().getIconResource(expense.getCategoryIcon());
        }
    }

    /**
     * Only actions 3 and 4 proceed, and the code from getSyncAction picks the layout applied in
     * applyViewForType.
     */
    public void updateExpense() {
        if(expense!=null && (expense.getAction() == 4 || expense.getAction() == 3)) {
            ExpenseDetailModel detailModel = new ExpenseDetailModel(context);
            applyViewForType(detailModel.getSyncAction(expense));
        }
    }

    /**
     * The prefix is added only when taskId parses to a number above zero and the name lacks it:
     * taskId "3" with creator "X" gives "自动记账－X", and "0" gives "X". A non-numeric taskId throws
     * NumberFormatException.
     */
    public String getCreatorDisplayName() {
        if(expense == null) {
            return ("");
        }else if(expense.getTaskId() != null && (Integer.parseInt(expense.getTaskId()) > 0) && !expense.getCreatorName().contains("自动记账－")) {
            return ("自动记账－" + expense.getCreatorName());
        }

        return expense.getCreatorName();
    }

    public String getAssociateMemberName(){
        return expense == null ? "": expense.getAssociateMemberName();
    }

    /**
     * Codes 1 and 4 set a fixed icon, name and title and hide editing; codes 2 and 3 hand the
     * whole expense to the view; other codes set nothing here, but every code reaches the creator
     * title below.
     */
    private void applyViewForType(int action){
        if(expense == null) return;
        switch (action){
            case 1:
                view.setExpenseIcon(R.drawable.lend_income);
                view.setExpenseName(R.string.lend_income);
                view.showTitle("收款账户");
                view.hideEditButton();
                break;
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
        }
        view.setCreatorTitle("对方名称");
    }

    public String getImages(){
        return expense == null ? "" : expense.getImages();
    }

    public String getRemark(){
        return expense == null ? "" : expense.getRemark();
    }

    /**
     * Branch order matters: action 1 and action 6 win first, then action 2 or 5, a missing
     * creator, or a creator other than the logged-in user shows the edit button; the null check
     * comes before equals so it cannot throw.
     */
    public void showActionButtons() {
        if(expense!=null){
            if(expense.getAction() == 1){
                view.showExpenseDeleted();
            }else if(expense.getAction() == 6){
                view.hideCreatorTitle();
            }else if(expense.getAction() == 2 || expense.getAction() == 5 || expense.getCreatorId() == null || !expense.getCreatorId().equals(loginInfo.id)){
                view.showEditButton();
            }else {
                view.hideBorrowLend();
            }

            // Runs after the branches above, so action 5 also gets its label by type.
            if(expense.getAction() == 5){
                if(expense.getType() == 0){
                    view.setBookName("转出账户");
                }else{
                    view.showCreatorName("转入账户");
                }
            }
        }
    }

    /**
     * Type 1 means the expense's own account is the inbound side, otherwise the associate account
     * is; getOutAccountName mirrors this with type 0.
     */
    public String getInAccountName(){
        return expense == null ? "" :
                expense.getType() == 1 ? buildAccountName(expense.getAccountName(), expense.getAccountUuid()) :
                        buildAccountName(expense.getAssociateAccountName(), expense.getAssociateAccountUuid());
    }

    public String getOutAccountName(){
        return expense == null ? "" :
                expense.getType() == 0 ? buildAccountName(expense.getAccountName(), expense.getAccountUuid()) :
                        buildAccountName(expense.getAssociateAccountName(), expense.getAssociateAccountUuid());
    }

    /**
     * For a credit-card or investment account the result is that type's name, a "-", then the
     * account name; an unknown uuid or any other type returns the account name alone.
     */
    private String buildAccountName(String accountName, String accountUuid) {
        AccountTypeController controller = AccountTypeController.getInstance();
        StringBuilder builder = new StringBuilder();
        AccountEntity accountEntity = accountModel.getAccountById(accountUuid);
        if (accountEntity != null) {
            int type = accountEntity.getType();
            if ((type == AccountTypeController.AccountTypeEnum.CreditCard
                    .getType())
                    || (type == AccountTypeController.AccountTypeEnum.Investment
                    .getType())) {
                builder.append(controller.findAccountType(type).getTypeName() + "-");
            }
        }
        builder.append(accountName);
        return builder.toString();
    }

    public String getBookUuid() {
        return expense == null?"": expense.getBookUuid();
    }
}
