package com.account.book.quanzi.personal.database.model;

import android.content.Context;

import com.account.book.quanzi.api.DataBean;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.database.DBBaseModelImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.expensedetail.AllExpenseEntity;
import com.account.book.quanzi.utils.SharedPreferencesUtils;

import java.util.Calendar;

/**
 * 账本支出的DB层, over ExpenseDAOImpl; also what the expense lists show of a record.
 */
public class DBExpenseModel extends DBBaseModelImpl {
    private static DBExpenseModel instance;

    private Context context;
    private ExpenseDAOImpl expenseDao;

    public DBExpenseModel(Context mContext) {
        context = mContext;
        expenseDao = new ExpenseDAOImpl(context);
    }

    public static DBExpenseModel create(Context mContext) {
        return new DBExpenseModel(mContext);
    }

    /**
     * One shared model for the list adapters, which ask it for every row.
     */
    public static synchronized DBExpenseModel getInstance(Context mContext) {
        if (instance == null) {
            instance = new DBExpenseModel(mContext.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void add(BaseEntity entity) {
        super.add(entity);
        expenseDao.add(entity);
    }

    @Override
    public void delete(BaseEntity entity) {
        super.delete(entity);
        expenseDao.deleteByStatus(entity);
    }

    @Override
    public BaseEntity queryByUuid(String uuid) {
        return expenseDao.queryById(uuid);
    }

    @Override
    public void update(BaseEntity entity) {
        super.update(entity);
        expenseDao.update(entity);
    }

    /**
     * Copies the expense into a display entity; the account-only fields stay empty.
     */
    public AllExpenseEntity toAllExpense(ExpenseEntity expense) {
        AllExpenseEntity allExpenseEntity = new AllExpenseEntity();
        allExpenseEntity.setUuid(expense.getUuid());
        allExpenseEntity.setCreatorId(expense.getCreatorId());
        allExpenseEntity.setCreatorName(expense.getCreatorName());
        allExpenseEntity.setBookUuid(expense.getBookUuid());
        allExpenseEntity.setCategoryUuid(expense.getCategoryUuid());
        allExpenseEntity.setCategoryName(expense.getCategoryName());
        allExpenseEntity.setCategoryIcon(expense.getCategoryIcon());
        allExpenseEntity.setCategoryColor(expense.getCategoryColor());
        allExpenseEntity.setAction(expense.getAction());
        allExpenseEntity.setAccountUuid(expense.getAccountUuid());
        allExpenseEntity.setAccountName(expense.getAccountName());
        allExpenseEntity.setAccountType(expense.getAccountType());
        allExpenseEntity.setCost(expense.getCost());
        allExpenseEntity.setType(expense.getType());
        allExpenseEntity.setRemark(expense.getRemark());
        allExpenseEntity.setImages(expense.getImages());
        allExpenseEntity.setTaskId(expense.getTaskId());
        allExpenseEntity.setAssociateMemberName(expense.getAssociateMemberName());
        allExpenseEntity.setAssociateMemberId(expense.getAssociateMemberId());
        allExpenseEntity.setLatitude(expense.getLatitude());
        allExpenseEntity.setLongitude(expense.getLongitude());
        allExpenseEntity.setLocation(expense.getLocation());
        allExpenseEntity.setConfirmtransfer(expense.getConfirmtransfer());
        allExpenseEntity.setCreateTime(expense.getCreateTime());
        allExpenseEntity.setUpdateTime(expense.getUpdateTime());
        allExpenseEntity.setRecordTime(expense.getRecordTime());
        allExpenseEntity.setCurrencyCost(expense.getCurrencyCost());
        allExpenseEntity.setCurrencyType(expense.getCurrencyType());
        allExpenseEntity.setSpeechExpense(expense.isSpeechExpense());
        return allExpenseEntity;
    }

    /**
     * The account a list row shows: only when the "show expense account" setting is on.
     */
    public String getAccountName(ExpenseEntity expense) {
        return showAccount() ? expense.getAccountName() : null;
    }

    public String getAccountName(DataBean bill) {
        return showAccount() ? bill.getAccountName() : null;
    }

    public String getRemark(ExpenseEntity expense) {
        return expense.getRemark();
    }

    public String getRemark(DataBean bill) {
        return bill.getRemark();
    }

    private boolean showAccount() {
        return SharedPreferencesUtils.getInstance(context).getShowExpenseAccount();
    }

    /**
     * Sum of the day's records of the given type (0 expense, 1 income); month is 0-based as in
     * Calendar. A null userId sums the whole book.
     */
    public double getDayAmount(String bookId, String userId, int year, int month, int day, int type) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DATE, 1);
        long end = calendar.getTimeInMillis() - 1;
        Double sum = expenseDao.sumExpenseCostByType(bookId, userId, start, end, type);
        return sum == null ? 0 : sum;
    }
}
