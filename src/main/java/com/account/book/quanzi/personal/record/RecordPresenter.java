/*
 * Loads and saves one bookkeeping record for a record-entry screen behind IRecordView, either a
 * normal income/expense entry or a transfer between book members. Callers set the book with
 * setBookUuid, which also resolves the creator member, then optionally an expense uuid and action,
 * and then call initRecord. initRecord fills the view from a stored expense or from defaults: the
 * remembered type, a reimburse category, speech data or the saved default account. buildExpense or
 * buildTransferExpense reads the view back into the shared expense and persists it, adjusting
 * account balances. Each initRecord clears the shared expense, originalExpense and
 * originalAccount.
 */
package com.account.book.quanzi.personal.record;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.account.book.quanzi.api.DataBean;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.activity.Currency;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.IDao.IBookDAO;
import com.account.book.quanzi.personal.database.IDao.IExpenseDAO;
import com.account.book.quanzi.personal.database.IDao.IMemberDAO;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;
import com.account.book.quanzi.personal.entity.ExpenseAddressEntity;
import com.account.book.quanzi.personal.entity.ExpenseAddressSimpleEntity;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.FileOperationUtils;
import com.account.book.quanzi.utils.MyGson;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;
import java.util.UUID;

public class RecordPresenter {
    /**
     * Preference key under which the last used account is kept as JSON; it is shared by every
     * book.
     */
    private final String defaultAccountKey = "DEFAULT_ACCOUNT";
    private final String logTag = "RecordPresenter";
    private Context context;
    private IRecordView view;
    private IBookDAO bookDAO;
    private LoginInfoDAO.LoginInfo loginInfo;
    private IAccountDAO accountDAO;
    private IExpenseDAO expenseDAO;
    private IAccountExpenseDAO accountExpenseDAO;
    private IMemberDAO memberDAO;

    private CategoryDAOImpl categoryDAO;
    private DataBean speechData;

    private MemberEntity creatorMember;
    private BookRecordDefaultAccountEntity defaultAccountEntity;

    /**
     * expense is the record being built or edited. originalExpense and originalAccount are
     * separate loads of the stored record and its account, used only to undo the old balance
     * effect.
     */
    private ExpenseEntity expense;
    private AccountEntity account;
    private ExpenseEntity originalExpense;
    private AccountEntity originalAccount;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    /**
     * Passed to the view for new records only; stored records use their own action (0 normal, 5
     * transfer in the branches below).
     */
    private int action = 0;

    private String bookUuid;

    /**
     * File-backed store that holds only the most recently used address.
     */
    private FileOperationUtils<ExpenseAddressSimpleEntity> addressStore;

    private String expenseUuid;

    public RecordPresenter(Context context,
                           IRecordView view,
                           LoginInfoDAO.LoginInfo loginInfo,
                           IBookDAO bookDAO,
                           IAccountDAO accountDAO,
                           IExpenseDAO expenseDAO,
                           IAccountExpenseDAO accountExpenseDAO,
                           IMemberDAO memberDAO,
                           CategoryDAOImpl categoryDAO,
                           SharedPreferences preferences) {
        this.context = context;
        this.view = view;
        this.bookDAO = bookDAO;

        this.loginInfo = loginInfo;
        this.accountDAO = accountDAO;
        this.expenseDAO = expenseDAO;
        this.accountExpenseDAO = accountExpenseDAO;
        this.memberDAO = memberDAO;
        this.categoryDAO = categoryDAO;
        this.preferences = preferences;
        // One editor is kept and reused; saveExpenseType and saveDefaultAccount each commit it
        // right after writing.
        this.preferencesEditor = this.preferences.edit();
        this.addressStore = new FileOperationUtils<>(this.context, "address.obj");

    }

    public ExpenseEntity getExpense() {
        return expense;
    }

    /**
     * Only a newly created expense gets a record time and a fresh uuid, so an edited record keeps
     * its identity and is updated in place. With a currency, the typed amount is kept as
     * currencyCost and divided by the rate for cost: 100 at rate 4 gives cost 25. Without one, CNY
     * is assumed and both equal the typed amount. Requires setBookUuid to have run, since saving
     * reads creatorMember.
     */
    public ExpenseEntity buildExpense(int from, Currency currency) {
        if (expense == null) {
            expense = new ExpenseEntity();
            expense.setRecordTime(System.currentTimeMillis());
            expense.setUuid(UUID.randomUUID().toString());
        }
        expense.setAction(0);

        CategoryEntity category = view.getCategory();
        if (category != null) {
            expense.setCategoryUuid(category.getUuid());
            expense.setCategoryName(category.getName());
            expense.setCategoryIcon(category.getIcon());
            expense.setCategoryColor(category.getCategoryColor());
        }

        /**
         * 计算折算后的金额
         */
        if (currency != null) {
            expense.setCurrencyType(currency.getCode());
            expense.setCurrencyCost(view.getNormalCost());
            expense.setCost(DecimalFormatUtil.roundNumber(view.getNormalCost() / currency.getRate()));
        } else {
            expense.setCurrencyType("CNY");
            expense.setCurrencyCost(view.getNormalCost());
            expense.setCost(view.getNormalCost());
        }

        if (speechData != null) {
            expense.setSpeechExpense(true);
        }
        expense.setType(view.getType());
        // Saving must come before saveExpenseType only in the sense that both read the view; the
        // type stored in preferences becomes the default type for the next new record in this
        // book.
        saveExpense(from);
        saveExpenseType();
        return expense;
    }

    /**
     * Unlike buildExpense, the record time is not set here, and the type (income or expense) comes
     * from which side the logged-in user is on rather than from the view.
     */
    public ExpenseEntity buildTransferExpense(Currency currency) {
        if (expense == null) {
            expense = new ExpenseEntity();
            expense.setUuid(UUID.randomUUID().toString());
        }
        //这里需要根据自己的角色来确定类型
        fillTransferMembers();
        expense.setAction(5);
        //设置转账默认确认
        expense.setConfirmtransfer(1);

        if (currency != null) {
            expense.setCurrencyType(currency.getCode());
            expense.setCurrencyCost(view.getTransferCost());
            double cost = DecimalFormatUtil.roundNumber(view.getTransferCost() / currency.getRate());
            expense.setCost(cost);
        } else {
            expense.setCurrencyType("CNY");
            expense.setCurrencyCost(view.getTransferCost());
            expense.setCost(view.getTransferCost());
        }
        // Passing 0 as the source means location is kept unless the selected address is unset.
        saveExpense(0);
        return expense;
    }

    /**
     * Persists the expense and then its side effects, in order: the default account, reversal of
     * the old balance, the new balance and the account-expense link row. The two balance steps
     * only change in-memory account objects; they reach storage through saveAll at the end of
     * saveAccountExpense.
     */
    private void saveExpense(int from) {

        ExpenseAddressEntity entity = view.getAddressEntity();
        // An address chosen on screen becomes the remembered one; with none chosen, the remembered
        // address is used instead.
        if (entity != null) {
            saveLastAddress(entity);
        } else {
            entity = loadLastAddress();
        }
        // Location is written only when the address is marked selected and the record does not
        // come from Constants.fromPayInDebt; otherwise coordinates are zeroed and the name
        // cleared.
        if (entity != null && entity.getSelected() && from != Constants.fromPayInDebt) {
            expense.setLatitude(entity.getLatLonPoint().getLatitude());
            expense.setLongitude(entity.getLatLonPoint().getLongitude());
            expense.setLocation(entity.getName());
        } else {
            expense.setLatitude(0);
            expense.setLongitude(0);
            expense.setLocation(null);
        }

        expense.setRemark(view.getRecordRemark());
        expense.setBookUuid(bookUuid);
        expense.setCreatorId(creatorMember.getUserId());
        expense.setCreatorName(creatorMember.getMemberName());
        expense.setImages(view.getImageUuid());
        expense.setCreateTime(view.getRecordData());
        expense.setUpdateTime(DateUtils.getCurrentMillis());

        if (speechData != null) {
            expense.setSpeechExpense(true);
        }

        AccountEntity selectedAccount = view.getAccount();
        // The account field is replaced by the view's current choice, while originalAccount still
        // holds the account the stored record used before this edit.
        account = selectedAccount;
        if (selectedAccount != null) {
            expense.setAccountUuid(selectedAccount.getUuid());
            expense.setAccountName(selectedAccount.getName());
            expense.setAccountType(selectedAccount.getType());
        } else {
            expense.setAccountUuid(null);
            expense.setAccountName(null);
        }
        expenseDAO.update(expense);
        saveDefaultAccount();
        updateOriginalAccountBalance();
        applyAccountBalance();
        saveAccountExpense();
    }

    /**
     * Copies only coordinates, name and the selected flag into a plain object for the file store.
     * A missing point leaves the coordinates at the object's defaults.
     */
    private void saveLastAddress(ExpenseAddressEntity entity) {
        ExpenseAddressSimpleEntity data = new ExpenseAddressSimpleEntity();
        LatLonPoint point = entity.getLatLonPoint();
        if (point != null) {
            data.setLatitude(point.getLatitude());
            data.setLongitude(point.getLongitude());
        }
        data.setLocation(entity.getName());
        data.setSelect(entity.getSelected());
        addressStore.saveObject(data);
    }

    /**
     * Returns null when nothing has been stored yet; otherwise it rebuilds a full address entity
     * from the stored copy.
     */
    private ExpenseAddressEntity loadLastAddress() {
        ExpenseAddressEntity record = null;
        ExpenseAddressSimpleEntity entity = addressStore.loadObject();
        if (entity != null) {
            record = new ExpenseAddressEntity();
            record.setSelected(entity.isSelect());
            record.setName(entity.getLocation());
            record.setLatLonPoint(new LatLonPoint(entity.getLatitude(), entity.getLongitude()));
        }
        return record;
    }


    /**
     * Both members must be set on the view. If the logged-in user receives, the record is income
     * (type 1) with the payer as associate; otherwise it is an expense (type 0) with the receiver
     * as associate.
     */
    private void fillTransferMembers() {
        MemberEntity transferIn = view.getTransferInMember();
        MemberEntity transferOut = view.getTransferOutMember();
        if (transferIn.getUserId().equals(loginInfo.id)) {
            expense.setAssociateMemberId(transferOut.getUserId());
            expense.setAssociateMemberName(transferOut.getMemberName());
            //如果自己是收款人，则为收入
            expense.setType(1);
        } else {
            expense.setAssociateMemberId(transferIn.getUserId());
            expense.setAssociateMemberName(transferIn.getMemberName());
            expense.setType(0);
        }
    }

    private void saveExpenseType() {
        int type = view.getType();
        preferencesEditor.putInt("EXPENSE_TYPE" + bookUuid, type);
        preferencesEditor.commit();
    }

    /**
     * Undoes what the stored record did to its old account. Income had been added, so it is
     * subtracted; anything else had been subtracted, so it is added back. For example, a stored
     * expense of 30 on a balance of 100 restores the balance to 130.
     */
    private void updateOriginalAccountBalance() {
        if (originalAccount != null) {
            double balance = originalAccount.getBalance();
            if (originalExpense != null && originalExpense.getType() == 1) {
                balance = balance - originalExpense.getCost();
                originalAccount.setBalance(balance);
            } else {
                balance = balance + originalExpense.getCost();
                originalAccount.setBalance(balance);
            }
        }
    }

    /**
     * Applies the new record to the newly chosen account: income adds its cost and any other type
     * subtracts it. For example, an expense of 50 on a balance of 100 leaves 50.
     */
    private void applyAccountBalance() {
        if (account != null) {
            double balance = account.getBalance();
            if (expense != null && expense.getType() == 1) {
                balance = balance + expense.getCost();
                account.setBalance(balance);
            } else {
                balance = balance - expense.getCost();
                account.setBalance(balance);
            }
        }
    }

    /**
     * The link row shares the expense's uuid. When an edited record no longer has an account, the
     * old link row is deleted. When an account is set, a new row mirroring the expense is built. A
     * null row is passed to saveAll when there is no account.
     */
    private void saveAccountExpense() {
        if (originalExpense != null) {
            AccountExpenseEntity accountExpenseEntity = (AccountExpenseEntity) accountExpenseDAO.queryById(originalExpense.getUuid());
            if (account == null && accountExpenseEntity != null) {
                accountExpenseDAO.deleteByStatus(accountExpenseEntity);
            }
        }

        AccountExpenseEntity accountExpenseEntity = null;
        if (account != null) {
            accountExpenseEntity = new AccountExpenseEntity();
            accountExpenseEntity.setRecordTime(expense.getRecordTime());
            accountExpenseEntity.setUuid(expense.getUuid());
            accountExpenseEntity.setCreatorId(expense.getCreatorId());
            accountExpenseEntity.setCreatorName(expense.getCreatorName());
            accountExpenseEntity.setBookUuid(expense.getBookUuid());
            // Looks the book name up by the current bookUuid, so the book must exist in bookDAO.
            accountExpenseEntity.setBookName(bookDAO.queryBookById(bookUuid).getName());
            accountExpenseEntity.setCategoryUuid(expense.getCategoryUuid());
            accountExpenseEntity.setCategoryName(expense.getCategoryName());
            accountExpenseEntity.setCategoryIcon(expense.getCategoryIcon());
            accountExpenseEntity.setAction(expense.getAction());
            accountExpenseEntity.setAccountUuid(account.getUuid());
            accountExpenseEntity.setAccountName(account.getName());
            accountExpenseEntity.setAccountType(account.getType());
            accountExpenseEntity.setCost(expense.getCost());
            accountExpenseEntity.setType(expense.getType());
            accountExpenseEntity.setCreateTime(expense.getCreateTime());
            accountExpenseEntity.setRemark(expense.getRemark());
            accountExpenseEntity.setImages(expense.getImages());
            accountExpenseEntity.setAssociateMemberName(expense.getAssociateMemberName());
            accountExpenseEntity.setAssociateMemberId(expense.getAssociateMemberId());
            accountExpenseEntity.setLatitude(expense.getLatitude());
            accountExpenseEntity.setLongitude(expense.getLongitude());
            accountExpenseEntity.setLocation(expense.getLocation());
            accountExpenseEntity.setCurrencyCost(expense.getCurrencyCost());
            accountExpenseEntity.setCurrencyType(expense.getCurrencyType());
            if (speechData != null) {
                accountExpenseEntity.setSpeechExpense(true);
            }
            // The expense's own speech flag decides the final value, since this call comes after
            // the speechData check.
            accountExpenseEntity.setSpeechExpense(expense.isSpeechExpense());
            accountExpenseEntity.setCategoryColor(expense.getCategoryColor());
        }
        DBAccountExpenseModel.create(context).saveAll(originalAccount, account, accountExpenseEntity);
    }

    public List<CategoryEntity> getCategories(int type) {
        return categoryDAO.getCategories(bookUuid, type);
    }

    /**
     * The creator is resolved as the logged-in user's member entry in this book, and later saves
     * stamp that member on the record.
     */
    public void setBookUuid(String bookUuid) {
        this.bookUuid = bookUuid;
        creatorMember = memberDAO.getMemberById(this.bookUuid, loginInfo.id);
    }

    /**
     * Replaces the creator with another member of the current book and renames that in-memory
     * entry. An empty id leaves the creator unchanged.
     */
    public void setMemberName(String memberid, String name) {
        if (!TextUtils.isEmpty(memberid)) {
            creatorMember = memberDAO.getMemberById(bookUuid, memberid);
            if (creatorMember != null) {
                creatorMember.setName(name);
            }
        }
    }

    public void setExpenseUuid(String expenseUuid) {
        this.expenseUuid = expenseUuid;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Clearing these prevents a previous screen session's record or balance reversal from leaking
     * into the next save.
     */
    private void resetState() {
        this.expense = null;
        this.originalExpense = null;
        this.originalAccount = null;
    }

    public void initRecord(int mode, DataBean speechData) {
        resetState();
        ExpenseEntity expense = null;
        // Editing is chosen only when an expense uuid was set; a uuid with no stored row falls
        // through to the new-record branch.
        if (!TextUtils.isEmpty(expenseUuid)) {
            expense = (ExpenseEntity) expenseDAO.queryById(expenseUuid);
        }
        view.setBookMemberCount(memberDAO.getMemberCountByBookId(bookUuid));
        view.setMemberLists(memberDAO.getMembersByBook(bookUuid));
        view.setAccountLists(accountDAO.getLocalAccountByStatusNew());

        ExpenseAddressEntity ae = loadLastAddress();
        // The remembered address is prefilled only for manual entry, not for speech input.
        if (ae != null && speechData == null) {
            view.setAddressEntity(ae);
        }
        this.speechData = speechData;
        if (expense != null) {
            CategoryEntity categoryEntity = (CategoryEntity) categoryDAO.queryById(expense.getCategoryUuid());
            view.setAction(expense.getAction());
            view.setNormalExpense(expense);
            view.setImageUuid(expense.getImages());
            view.setRecordData(expense.getCreateTime());
            view.setRecordRemark(expense.getRemark());
            ExpenseAddressEntity addressEntity = new ExpenseAddressEntity();
            addressEntity.setSelected(true);
            addressEntity.setName(expense.getLocation());
            addressEntity.setLatLonPoint(new LatLonPoint(expense.getLatitude(), expense.getLongitude()));
            if (addressEntity != null) {
                view.setAddressEntity(addressEntity);
            }
            if (!TextUtils.isEmpty(expense.getAccountUuid())) {
                AccountEntity accountEntity = (AccountEntity) accountDAO.queryById(expense.getAccountUuid());
                view.setAccount(accountEntity);
            }
            view.setCategory(categoryEntity);
            this.expense = expense;
            // A second query gives an object separate from the one handed to the view and later
            // mutated, so the old cost and type survive for balance reversal.
            this.originalExpense = (ExpenseEntity) expenseDAO.queryById(expenseUuid);
            if (this.originalExpense != null && !TextUtils.isEmpty(this.originalExpense.getAccountUuid())) {
                this.originalAccount = (AccountEntity) accountDAO.queryById(this.originalExpense.getAccountUuid());
            }

            // For normal records, an empty currency type is treated as CNY. The view shows the
            // original-currency amount when the currency is not CNY, and the converted cost
            // otherwise.
            if (expense.getAction() == 0) {
                view.setType(expense.getType());
                view.setCategory(categoryEntity);
                Currency currency = null;
                String currencyType = expense.getCurrencyType();
                if (TextUtils.isEmpty(currencyType)) {
                    currency = CurrencyUtil.getCurrency("CNY");
                } else {
                    currency = CurrencyUtil.getCurrency(currencyType);
                }
                boolean hasCurrencyCost = currency != null && !"CNY".equals(currency.getCode());
                if (hasCurrencyCost) {
                    view.setNormalCost(expense.getCurrencyCost());
                } else {
                    view.setNormalCost(expense.getCost());
                }
                view.setDefaultCurrency(currency);
            } else if (expense.getAction() == 5) {
                applyTransferMembers();
                Currency currency = null;
                String currencyType = expense.getCurrencyType();
                if (TextUtils.isEmpty(currencyType)) {
                    currency = CurrencyUtil.getCurrency("CNY");
                } else {
                    currency = CurrencyUtil.getCurrency(currencyType);
                }

                boolean hasCurrencyCost = currency != null && !"CNY".equals(currency.getCode());
                if (hasCurrencyCost) {
                    view.setTransferCost(expense.getCurrencyCost());
                } else {
                    view.setTransferCost(expense.getCost());
                }
                view.setDefaultCurrency(currency);
            }
        } else {
            // New records start with the type last saved for this book, 0 when none was saved.
            int type = preferences.getInt("EXPENSE_TYPE" + this.bookUuid, 0);
            CategoryEntity category = null;
            // In reimburse mode, an income category named 报销 is ensured. It is selected if the
            // list already contains an equal entry; otherwise it is inserted with rank size + 1,
            // appended, and selected as the last item.
            if (mode == Constants.FROM_REIMBURSE) {
                List<CategoryEntity> data = getCategories(1);
                CategoryEntity temp = new CategoryEntity();
                temp.setType(1);
                temp.setName("报销");
                temp.setCategoryColor("53C5AB");
                temp.setIcon("10016");
                temp.setBookUuid(this.bookUuid);
                temp.setRank(data.size() + 1);
                temp.setUuid(UUID.randomUUID().toString());
                int offset = -1;
                if (data.contains(temp)) {
                    for (int i = 0; i < data.size(); i++) {
                        CategoryEntity ce = data.get(i);
                        if (ce.getName().equals(temp.getName())) {
                            offset = i;
                            break;
                        }
                    }
                } else {
                    categoryDAO.insertCategory(temp);
                    data.add(temp);
                    offset = data.size() - 1;
                }
                //判断当前的数据集合中是否有 报销，如果有则选中，如果没有则创建.

                view.setType(1);
                if (offset >= 0 && offset < data.size()) {
                    view.setCategory(data.get(offset));
                }
            } else if (speechData != null) {
                // The speech result's category decides both type and category. If that category no
                // longer exists, the remembered type's first category is used.
                category = categoryDAO.getCategoryById(speechData.getCategoryUuid());
                if (category != null) {
                    view.setType(category.getType());
                    view.setCategory(category);
                } else {
                    applyDefaultCategory(type);
                }
            } else {
                applyDefaultCategory(type);
            }

            view.setAction(action);

            // The account comes from the speech result when it names one; otherwise the saved
            // default account is restored.
            if (speechData != null) {
                if (!TextUtils.isEmpty(speechData.getAccountUuid())) {
                    AccountEntity accountEntity = (AccountEntity) accountDAO.queryById(speechData.getAccountUuid());
                    view.setAccount(accountEntity);
                }
            } else {
                loadDefaultAccount();
            }
        }

    }

    /**
     * Selects the first category of the given type, and leaves the category untouched when the
     * book has none of that type.
     */
    private void applyDefaultCategory(int type) {
        List<CategoryEntity> category = getCategories(type);
        view.setType(type);
        if (category != null && category.size() > 0) {
            view.setCategory(category.get(0));
        }
    }

    /**
     * Must run after a build call, since it reads the built expense. A record counts as new when
     * no stored original was loaded. The type label becomes transfer for action 5, income for type
     * 1, and expense otherwise.
     */
    public void trackRecord(Context context) {
        boolean isInsert = originalExpense == null ? true : false;
        String eventName = "210_新增账单_成功";
        if (!isInsert) {
            eventName = "213_编辑账单_编辑";
        }
        int action = view.getAction();
        String type = "支出";
        if (action == 5) {
            type = "转账";
        } else if (view.getType() == 1) {
            type = "收入";
        }

        String categoryName = view.getCategory() == null ? "" : view.getCategory().getName();
        String hasImages = TextUtils.isEmpty(expense.getImages()) ? " 没有" : "有";
        String hasRemark = TextUtils.isEmpty(expense.getRemark()) ? "没用" : "有";
        ZhugeApiManager.zhugeTrack1(context,
                eventName,
                new String[]{"账目类型", "类别", "金额", "账户类型", "时间", "备注", "图片"},
                new String[]{type, categoryName, expense.getCost() + "", expense.getAccountName(), DateUtils.formatSlashDate(expense.getCreateTime()), hasRemark, hasImages});
    }

    /**
     * A stored type of 1 means the creator received the transfer, so the creator is the payee and
     * the associate the payer; otherwise the roles are reversed.
     */
    private void applyTransferMembers() {
        MemberEntity associateMember = memberDAO.getMemberById(bookUuid, expense.getAssociateMemberId());
        if (expense.getType() == 1) {
            view.setTransferInMember(creatorMember);
            view.setTransferOutMember(associateMember);
        } else {
            view.setTransferInMember(associateMember);
            view.setTransferOutMember(creatorMember);
        }
    }

    /**
     * The showBackground flag records whether this save chose a different account than the last
     * default. For example, previous A and now B gives true; previous A and now none stores null
     * with true; previous none and now none gives false.
     */
    private void saveDefaultAccount() {
        String originUuid = null;
        if (defaultAccountEntity != null) {
            originUuid = defaultAccountEntity.getAccountUuid();
        } else {
            defaultAccountEntity = new BookRecordDefaultAccountEntity();
        }

        boolean changed = false;
        String currentUuid = null;
        if (account != null) {
            changed = !TextUtils.equals(originUuid, account.getUuid());
            currentUuid = account.getUuid();
        } else {
            changed = TextUtils.equals(originUuid, currentUuid) ? false : true;
        }
        defaultAccountEntity.setAccountUuid(currentUuid);
        defaultAccountEntity.setShowBackground(changed);
        preferencesEditor.putString(defaultAccountKey, MyGson.toJson(defaultAccountEntity));
        preferencesEditor.commit();
    }

    /**
     * The view's account is set only when the stored JSON parses into an entity. A stored entity
     * with no uuid clears the view's account.
     */
    private void loadDefaultAccount() {
        String json = preferences.getString(defaultAccountKey, "");
        defaultAccountEntity = MyGson.fromJson(json, BookRecordDefaultAccountEntity.class);
        if (defaultAccountEntity != null) {
            AccountEntity entity = null;
            if (defaultAccountEntity.getAccountUuid() != null) {
                entity = (AccountEntity) accountDAO.queryById(defaultAccountEntity.getAccountUuid());
            }
            view.setAccount(entity);
        }
    }
}
