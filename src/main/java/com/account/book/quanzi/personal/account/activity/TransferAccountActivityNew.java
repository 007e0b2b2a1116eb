/*
 * Runs a form that records either a transfer between two accounts or a single income or expense
 * entry against one account, with amounts typed on a custom on-screen keyboard. onCreate loads the
 * accounts named in the intent, wires up the account pickers, the three-way radio group and the
 * keyboard, and registers with EventBus. The radio choice is kept in selectedRadio and decides
 * what complete() saves. Remark tags, photos and a location are edited in TagsActivity and come
 * back as a CloseTagEvent, which fills fields that are later copied into the saved records. On
 * success, records and updated balances go through DBAccountExpenseModel.saveAll,
 * UpdateAccountEvent is posted, a sync starts and the screen closes.
 */
package com.account.book.quanzi.personal.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.clipImage.ClipImageMainActivity;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.controller.UploadImageController;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;
import com.account.book.quanzi.personal.entity.ExpenseAddressEntity;
import com.account.book.quanzi.personal.eventBusEvent.CloseTagEvent;
import com.account.book.quanzi.personal.model.Photo;
import com.account.book.quanzi.personal.record.TagsActivity;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.personal.views.CustomKeyboard;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.personal.views.SelectAccountDialog;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.ImageUtils;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.views.AddRemarkDialog;
import com.account.book.quanzi.views.CustomRadioGroup;
import com.account.book.quanzi.views.KeyboardEditText;
import com.account.book.quanzi.views.RecordDataSelectDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own TextWatcher on the amount and fee fields to keep the net-amount line current,
 * and as the date dialog's listener to keep dateMillis current.
 */
public class TransferAccountActivityNew extends ClipImageMainActivity implements TextWatcher, RecordDataSelectDialog.OnDateSetListener {

    @BindView(R.id.iv_img_location)
    ImageView imgLocation;
    @BindView(R.id.iv_img_label)
    ImageView imgLabel;
    private ExpenseAddressEntity expenseAddress;
    /**
     * Filled from CloseTagEvent.getPosition(). Together with locationCount it decides which icons
     * updateImageLabels shows, and it is sent back to TagsActivity as a red-point count.
     */
    private int pictureCount; // 图片的数量
    /**
     * Filled from CloseTagEvent.getSortOrder(). It is used the same way as pictureCount, for the
     * location icon.
     */
    private int locationCount; // 是否有地点
    /**
     * Photos chosen in TagsActivity. copyPhotos copies them on a background thread, and addRemark
     * sends them back to TagsActivity when the remark is opened again.
     */
    private List<Photo> photos;
    /**
     * Tag text with '#' turned into spaces, as shown in mRemarkView. The save methods read the
     * view through getRemarkText, not this field.
     */
    private String remarkText;
    @BindView(R.id.add_remark)
    TextView mRemarkView;
    /**
     * Fee field, used only in transfer mode. Its value is subtracted from the transfer amount to
     * give the recorded net cost.
     */
    @BindView(R.id.et_fee)
    KeyboardEditText etFee;
    /**
     * Amount field for income mode (selectedRadio 0).
     */
    @BindView(R.id.flow_into_et)
    KeyboardEditText into_et;
    /**
     * Amount field for expense mode (selectedRadio 1).
     */
    @BindView(R.id.flow_out_et)
    KeyboardEditText out_et;
    @BindView(R.id.into_layout)
    View into_layout;
    @BindView(R.id.out_layout)
    View out_layout;
    @BindView(R.id.add_data)
    TextView mDateView;

    /**
     * Shows amount minus fee. afterTextChanged shows it only while the fee is above zero.
     */
    @BindView(R.id.tv_real_amout)
    TextView realAmout;
    @BindView(com.account.book.quanzigrowth.R.id.keyboardView)
    CustomKeyboardView keyboardView;

    /**
     * Left button is income (0), middle is expense (1), right is transfer (2). These match the
     * values stored in selectedRadio.
     */
    @BindView(R.id.transfer_radio_group)
    CustomRadioGroup transferRadioGroup;
    @BindView(R.id.transfer_layout)
    View transfer_layout;
    /**
     * Transfer amount field. It starts with keyboard focus because the screen opens in transfer
     * mode.
     */
    @BindView(R.id.money)
    KeyboardEditText money;

    /**
     * Both pickers are built in setupAccountSelection from the same localAccounts list.
     */
    private SelectAccountDialog transferInDialog = null;
    private SelectAccountDialog transferOutDialog = null;


    /**
     * accountDAO is assigned twice: first in onNewIntent with the base context, then again in
     * onCreate with the activity.
     */
    private IAccountDAO accountDAO = null;
    private IAccountExpenseDAO accountExpenseDAO = null;
    private DataDAO dataDAO = null;

    /**
     * Timestamp given to every record saved from this screen. It starts at the current time and is
     * replaced by onDateSet.
     */
    private long dateMillis;
    /**
     * Backs both account pickers. The position a picker reports is an index into this list.
     */
    private List<AccountEntity> localAccounts = null;

    /**
     * Both transfer accounts are filled from the intent extras and then by the pickers.
     * changeAccount swaps them, and either may stay null until the user picks one.
     */
    private AccountEntity transferInAccount = null;
    private AccountEntity transferOutAccount = null;
    /**
     * Account used by income and expense modes. It is loaded from the same TRANSFER_OUT_UUID extra
     * as transferOutAccount.
     */
    private AccountEntity singleAccount;

    /**
     * 0 means income, 1 expense, 2 transfer. It starts at 2 to match checkRightButton in
     * setupTransferRadio.
     */
    private int selectedRadio = 2;
    private AddRemarkDialog remarkDialog = null;
    private RecordDataSelectDialog dateDialog = null;

    /**
     * Both amounts are read from their fields only when saveTransfer runs.
     */
    private double transferAmount = 0D;
    /**
     * Raw tag string with '#' markers from CloseTagEvent. It is sent back to TagsActivity under
     * "remark".
     */
    private String tagText = "";

    /**
     * Sent to TagsActivity as EXPENSE_ID.
     */
    private String expenseId = null;
    @BindView(R.id.transferOutAccountName)
    TextView transferOutAccountName = null;
    @BindView(R.id.transferInAccountName)
    TextView transferInAccountName = null;

    private String placeholder = "";
    /**
     * Image id stored on the saved records. It stays empty until uploadPhotos finds a non-empty
     * imagePath.
     */
    private String imageUuid = "";
    private String imagePath = "";
    private double feeAmount = 0D;
    /**
     * On message 1 it toggles the system soft input with HIDE_NOT_ALWAYS; any other message is
     * ignored. The no-argument Handler binds to the looper of the thread that builds the activity.
     */
    Handler inputHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The order of steps matters: the view must be bound before any setup touches the fields, and
     * the accounts must be loaded before setupAccountSelection shows their names.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_account_new);
        ButterKnife.bind(this);
        // onNewIntent is called directly so the DAOs and both transfer accounts exist before the
        // pickers and labels are set up.
        onNewIntent(getIntent());

        remarkDialog = new AddRemarkDialog(this);
        accountDAO = new AccountDAOImpl(this);

        dateDialog = new RecordDataSelectDialog(this, 3, null);
        dateDialog.setOnDateSetListener(this);
        // Set before setupAccountSelection, which puts this date's day value into mDateView.
        dateMillis = Calendar.getInstance().getTimeInMillis();


        tag = getClass().getSimpleName();
        singleAccount = (AccountEntity) accountDAO.queryById(getIntent().getStringExtra("TRANSFER_OUT_UUID"));

        // Needed so onEvent receives CloseTagEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        setupAccountSelection();
        setupTransferRadio();
        setupKeyboardListener();
        // Both fields share one afterTextChanged, which recomputes the net amount from both each
        // time.
        money.addTextChangedListener(this);
        etFee.addTextChangedListener(this);
    }

    /**
     * Makes the custom keyboard's OK key do the same as the complete button.
     */
    private void setupKeyboardListener() {
        keyboardView.setKeyboardListener(new CustomKeyboard.KeyboardListener() {
            @Override
            public void onOKResult() {
                complete();
                Log.d("inini", "wwww");
            }
        });

    }

    /**
     * Starts in transfer mode with the keyboard attached to money. Each button then shows its own
     * layout, points the keyboard at that mode's field with its current text, and stores the mode
     * in selectedRadio.
     */
    private void setupTransferRadio() {
        transferRadioGroup.checkRightButton();
        transferRadioGroup.setMiddleRadioButtonVisible(true);
        keyboardView.showWithText(money,money.getText().toString());
        money.requestFocus();
        transferRadioGroup.setCustomRadioGroupListener(new CustomRadioGroup.CustomRadioGroupListener() {
            @Override
            public void checkedLeftButton() {
                into_layout.setVisibility(View.VISIBLE);
                out_layout.setVisibility(View.GONE);
                transfer_layout.setVisibility(View.GONE);
                keyboardView.showWithText(into_et,into_et.getText().toString());
                into_et.requestFocus();

                selectedRadio = 0;

            }

            @Override
            public void checkoutMiddleButton() {
                into_layout.setVisibility(View.GONE);
                out_layout.setVisibility(View.VISIBLE);
                transfer_layout.setVisibility(View.GONE);
                keyboardView.showWithText(out_et,out_et.getText().toString());
                out_layout.requestFocus();


                selectedRadio = 1;

            }

            @Override
            public void checkoutMiddleButton2() {

            }

            @Override
            public void checkedRightButton() {
                into_layout.setVisibility(View.GONE);
                out_layout.setVisibility(View.GONE);
                transfer_layout.setVisibility(View.VISIBLE);
                keyboardView.showWithText(money,money.getText().toString());
                money.requestFocus();
                selectedRadio = 2;

            }
        });
    }

    @OnClick(R.id.newback)
    void back() {
        finish();
    }


    /**
     * Transfer mode goes to saveTransfer. Modes 0 and 1 go to saveSingleEntry, which picks income
     * or expense from the value.
     */
    @OnClick(R.id.complete)
    void complete() {
        if (selectedRadio == 2) {
            saveTransfer();
        } else {
            saveSingleEntry(selectedRadio);
        }
    }

    /**
     * The dialog is created in setupAccountSelection during onCreate, so it exists before any
     * click.
     */
    @OnClick(R.id.transferOutLayout)
    void transferOut() {
        transferOutDialog.show();
    }

    @OnClick(R.id.transferInLayout)
    void transferIn() {
        transferInDialog.show();
    }

    /**
     * Shows the keyboard without changing its target field, which is set when the mode is chosen.
     */
    @OnClick(R.id.into_layout)//收入
    void clickinto() {
        keyboardView.show();
    }

    @OnClick(R.id.out_layout)//支出
    void clickout() {
        keyboardView.show();
    }


    /**
     * Swaps the two accounts, including null values. For example, with out = A and in = null, the
     * result is out = null, shown as the "请选择" placeholder, and in = A.
     */
    @OnClick(R.id.changeTranserAccountLayout)
    public void changeAccount() {
        AccountEntity temp = transferOutAccount;
        transferOutAccount = transferInAccount;
        transferInAccount = temp;

        if (transferInAccount != null) {
            transferInAccountName.setText(transferInAccount.getName());
        } else {
            transferInAccountName.setText("请选择");
        }

        if (transferOutAccount != null) {
            transferOutAccountName.setText(transferOutAccount.getName());
        } else {
            transferOutAccountName.setText("请选择");
        }
    }

    /**
     * Opens TagsActivity with the current tags, photos, location and counts. The edited values
     * come back later as a CloseTagEvent handled by onEvent, not as an activity result.
     */
    @OnClick({R.id.add_remark})
    public void addRemark() {
        Intent intent = new Intent(this, TagsActivity.class);
        intent.putExtra("remark", tagText);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("imageUuid", imageUuid);
        if (photos != null && photos.size() > 0) {
            // putParcelableArrayListExtra needs an ArrayList, so the list is copied into one.
            ArrayList<Photo> list = new ArrayList<>(photos);
            intent.putParcelableArrayListExtra("photos", list);
        }
        if (expenseAddress != null) {
            Log.d(tag, "expenseAddresss is not null");
            intent.putExtra("address", expenseAddress.getName());
            if (expenseAddress.getLatLonPoint() != null) {
                // Latitude and longitude travel under the keys LatLonPoint1 and LatLonPoint2.
                intent.putExtra("LatLonPoint1", expenseAddress.getLatLonPoint().getLatitude());
                intent.putExtra("LatLonPoint2", expenseAddress.getLatLonPoint().getLongitude());
            }

        }

        intent.putExtra("redPointNumber_location", locationCount);
        intent.putExtra("redPointNumber_picture", pictureCount);
        intent.putExtra("EXPENSE_ID", expenseId);
        startActivity(intent);
        overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out);
    }


    /**
     * Opens the date picker and stretches its window to the full screen width with content height.
     * setLayout comes after show so that the dialog window is already set up.
     */
    @OnClick(R.id.add_data)
    public void addDataLayout() {
        dateDialog.show();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();//为获取屏幕宽、高
        d.getMetrics(dm);
        int width = dm.widthPixels;
        dateDialog.getWindow().setLayout(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        keyboardView.hideView();
        keyboardView.show();
    }
    /**
     * Only passes the call on to the superclass.
     */
    @Override
    public void onImageClipped(String filename) {
        super.onImageClipped(filename);
    }

    /**
     * Also run from onCreate. It creates the DAOs and replaces a transfer account only when its
     * extra is present, so an intent without one keeps the earlier account.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        accountDAO = new AccountDAOImpl(getBaseContext());
        dataDAO = new DataDAO(getBaseContext());
        accountExpenseDAO = new AccountExpenseDAOImpl(getBaseContext());

        String transferInUUID = intent.getStringExtra("TRANSFER_IN_UUID");
        String transferOutUUID = intent.getStringExtra("TRANSFER_OUT_UUID");

        if (transferInUUID != null) {
            transferInAccount = (AccountEntity) accountDAO.queryById(transferInUUID);
        }

        if (transferOutUUID != null) {
            transferOutAccount = (AccountEntity) accountDAO.queryById(transferOutUUID);
        }

    }

    /**
     * 设置账户选择
     */
    void setupAccountSelection() {
        // Each touch turns off the system keyboard on focus through reflection, so only the custom
        // keyboard appears. A reflection failure is printed and ignored. The input type is saved
        // first and restored afterwards.
        money.setOnTouchListener(new View.OnTouchListener() {//这里的输入框指的是  金额的输入框
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int inputType = money.getInputType();
                try {
                    Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                    method.setAccessible(false);
                    method.invoke(money, false);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                keyboardView.showWithText(money, money.getText().toString());
                money.setInputType(inputType);
                // Returning false lets the EditText still handle the touch itself, which moves
                // focus and the cursor.
                return false;
            }
        });
        // Points the custom keyboard at the fee field with its current text.
        etFee.setOnTouchListener(new View.OnTouchListener() {//手续费的输入框
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardView.showWithText(etFee, etFee.getText().toString());
                return false;
            }
        });
        if (transferInAccount != null) {
            transferInAccountName.setText(transferInAccount.getName());
        }
        if (transferOutAccount != null) {
            transferOutAccountName.setText(transferOutAccount.getName());
        }


        // One list serves both pickers, so a position reported by either picker maps to the same
        // account.
        localAccounts = accountDAO.getLocalAccountByStatusNew();

        transferOutDialog = new SelectAccountDialog(this);
        transferInDialog = new SelectAccountDialog(this);
        transferInDialog.setAccountList(localAccounts);
        transferOutDialog.setAccountList(localAccounts);

        // The reported position picks the account from localAccounts and updates its label.
        // confirm does nothing in either picker.
        transferInDialog.setSelectAccountDialogListener(new SelectAccountDialog.SelectAccountDialogListener() {
            @Override
            public void onCommit(int position) {
                transferInAccount = localAccounts.get(position);
                String accountName = transferInAccount.getName();
                transferInAccountName.setText(accountName);
            }

            @Override
            public void confirm() {
            }
        });

        transferOutDialog.setSelectAccountDialogListener(new SelectAccountDialog.SelectAccountDialogListener() {
            @Override
            public void onCommit(int position) {
                transferOutAccount = localAccounts.get(position);
                String accountName = transferOutAccount.getName();
                transferOutAccountName.setText(accountName);
            }

            @Override
            public void confirm() {

            }
        });

        // Shows the day value that DateUtils gives for dateMillis. onDateSet repeats this whenever
        // the date changes.
        String date =String.valueOf(DateUtils.getDayOfMonth(dateMillis));
        Log.e(tag, date);
        mDateView.setText(date);
    }

    /**
     * Returns null when the remark view is empty or still holds the "备注" placeholder that onEvent
     * puts back. For example, after tags "#a#b" it returns "a b".
     */
    private String getRemarkText() {
        String text = mRemarkView.getText().toString();
        if (TextUtils.isEmpty(text) || text.equals("备注")) {
            return null;
        } else {
            return text;
        }
    }



    /**
     * Checks run in a fixed order and the first failure shows a message and returns. The fee check
     * comes first, so amount 0 with fee 0 (0 >= 0) shows the fee message before any account
     * message.
     */
    public void saveTransfer() {

        transferAmount = money.getNumber();
        feeAmount = etFee.getNumber();
        if (feeAmount >= transferAmount) {
            showMessage("手续费必须小于转账金额");
            return;
        }

        if (transferInAccount == null) {
            showMessage("请选择转入账户");
            return;
        } else if (transferOutAccount == null) {
            showMessage("请选择转出账户");
            return;
        } else if (transferInAccount.getUuid() != null && transferInAccount.getUuid().equals(transferOutAccount.getUuid())) {
            showMessage("转入账户和转出账户不可相同哦");
            return;
        } else if (DecimalFormatUtil.isZero(transferAmount)) {
            showMessage("请输入转账金额");
            return;
        } else if (!DecimalFormatUtil.isValidAmount(transferAmount)) {
            showMessage("请正确输入金额");
            return;
        }

        // In this record the sending account is the associate and the receiving account is the
        // main account. Its cost is the net amount; for example, amount 100 with fee 2 gives cost
        // 98.
        AccountExpenseEntity outExpense = new AccountExpenseEntity();
        outExpense.setUuid(UUID.randomUUID().toString());
        outExpense.setCreatorId(this.getLoginInfo().id);
        outExpense.setCreatorName(this.getLoginInfo().name);
        outExpense.setAction(1);
        outExpense.setAssociateAccountUuid(transferOutAccount.getUuid());
        outExpense.setAssociateAccountName(transferOutAccount.getName());
        outExpense.setAssociateAccountType(transferOutAccount.getType());
        outExpense.setAccountUuid(transferInAccount.getUuid());
        outExpense.setAccountName(transferInAccount.getName());
        outExpense.setAccountType(transferInAccount.getType());
        outExpense.setCost(transferAmount-feeAmount);
        if (expenseAddress != null) {
            Log.e("TransferAccountActivity",expenseAddress.getName());
            if (expenseAddress.getLatLonPoint() != null) {
                outExpense.setLatitude(expenseAddress.getLatLonPoint().getLatitude());
                outExpense.setLongitude(expenseAddress.getLatLonPoint().getLongitude());
            }
            outExpense.setLocation(expenseAddress.getName());
        }
        outExpense.setCreateTime(dateMillis);
        outExpense.setRemark(getRemarkText());
        // uploadPhotos also stores imageUuid. The other records reuse this same image value.
        outExpense.setImages(uploadPhotos());
        // The fee check keeps the fee below the amount, so the net cost here is positive. This
        // record gets type 1 and the paired record gets type 0.
        int expenseType = outExpense.getCost() > 0 ? 1 : 0;
        outExpense.setType(expenseType);

        // Mirror record of the transfer, with the associate and main accounts reversed and the
        // same net cost, date, remark, images and location.
        AccountExpenseEntity inExpense = new AccountExpenseEntity();
        inExpense.setUuid(UUID.randomUUID().toString());
        inExpense.setCreatorId(this.getLoginInfo().id);
        inExpense.setCreatorName(this.getLoginInfo().name);
        inExpense.setAction(1);
        inExpense.setAssociateAccountUuid(transferInAccount.getUuid());
        inExpense.setAssociateAccountName(transferInAccount.getName());
        inExpense.setAssociateAccountType(transferInAccount.getType());
        inExpense.setAccountUuid(transferOutAccount.getUuid());
        inExpense.setAccountName(transferOutAccount.getName());
        inExpense.setAccountType(transferOutAccount.getType());
        inExpense.setCost(transferAmount-feeAmount);
        inExpense.setCreateTime(dateMillis);
        inExpense.setRemark(getRemarkText());
        inExpense.setImages(outExpense.getImages());
        if (expenseAddress != null) {
            Log.e("TransferAccountActivity",expenseAddress.getName());
            if (expenseAddress.getLatLonPoint() != null) {
                inExpense.setLatitude(expenseAddress.getLatLonPoint().getLatitude());
                inExpense.setLongitude(expenseAddress.getLatLonPoint().getLongitude());
            }
            inExpense.setLocation(expenseAddress.getName());
        }
        int inExpenseType = inExpense.getCost() > 0 ? 0 : 1;
        inExpense.setType(inExpenseType);

        // The two records point at each other's uuid so they can be found as a pair.
        outExpense.setAssociateUuid(inExpense.getUuid());
        inExpense.setAssociateUuid(outExpense.getUuid());

        // 更新转账账户和转入账户的余额
        transferInAccount.setBalance(transferInAccount.getBalance() + transferAmount);
        transferOutAccount.setBalance(transferOutAccount.getBalance() - transferAmount);
        // 保存转账的图片
        copyPhotos();
        // A third record of action 6, type 0 and cost equal to the fee is added only when the fee
        // is above zero. It links only to inExpense. Balances still move by the full amount: with
        // amount 100 and fee 2, the receiving account gains 100 and the sending account loses 100.
        if (feeAmount>0){
            AccountExpenseEntity feeExpense = new AccountExpenseEntity();
            feeExpense.setUuid(UUID.randomUUID().toString());
            feeExpense.setCreatorId(this.getLoginInfo().id);
            feeExpense.setCreatorName(this.getLoginInfo().name);
            feeExpense.setAction(6);
            feeExpense.setAssociateAccountUuid(transferInAccount.getUuid());
            feeExpense.setAssociateAccountName(transferInAccount.getName());
            feeExpense.setAssociateAccountType(transferInAccount.getType());
            feeExpense.setAccountUuid(transferOutAccount.getUuid());
            feeExpense.setAccountName(transferOutAccount.getName());
            feeExpense.setAccountType(transferOutAccount.getType());
            feeExpense.setCost(feeAmount);
            feeExpense.setCreateTime(dateMillis);
            feeExpense.setRemark(getRemarkText());
            feeExpense.setImages(outExpense.getImages());
            if (expenseAddress != null) {
                if (expenseAddress.getLatLonPoint() != null) {
                    feeExpense.setLatitude(expenseAddress.getLatLonPoint().getLatitude());
                    feeExpense.setLongitude(expenseAddress.getLatLonPoint().getLongitude());
                }
                feeExpense.setLocation(expenseAddress.getName());
            }
            feeExpense.setType(0);
            feeExpense.setAssociateUuid(inExpense.getUuid());

            // All records and both updated accounts are handed to saveAll in one call.
            DBAccountExpenseModel.create(this)
                    .saveAll(outExpense,inExpense,feeExpense,transferInAccount, transferOutAccount);
        }else{
            DBAccountExpenseModel.create(this)
                    .saveAll(outExpense, inExpense,transferInAccount, transferOutAccount);
        }

        // The event lets other screens reload account data. The sync and the closing of the screen
        // follow the save.
        EventBus.getDefault().post(new UpdateAccountEvent());
        dataDAO.startSync();
        finish();
    }

    /**
     * Saves one income (radioMode 0) or expense (radioMode 1) entry against singleAccount. Empty
     * or non-numeric text, or an amount out of limit, shows a toast and keeps the screen open.
     */
    private void saveSingleEntry(int radioMode) {
        // The remark is attached before the number checks, so a rejected amount leaves it only on
        // this discarded entity.
        AccountExpenseEntity accountExpenseEntity = new AccountExpenseEntity();
        double number = 0;
        String amountText ;

        if (radioMode==0){
            amountText = into_et.getText().toString();
        }else{
            amountText = out_et.getText().toString();
        }

        if (TextUtils.isEmpty(amountText)) {
            ToastUtils.showToast("请输入金额");
            return;
        }


        if (!TextUtils.isEmpty(getRemarkText())) {
            accountExpenseEntity.setRemark(getRemarkText());
        }

        if (!AppUtil.isNumeric(amountText)) {
            ToastUtils.showToast("请输入正确的金额");
            return;
        }

        // Text that passes isNumeric is parsed and then rounded through DecimalFormatUtil before
        // the limit check.
        number = AppUtil.parseAmount(amountText);
        number = DecimalFormatUtil.roundAmount(number);

        // Out of limit, nothing is saved and the screen stays open; a zero amount saves nothing
        // and the screen closes.
        if (DecimalFormatUtil.isWithinLimit(number)) {
            accountExpenseEntity.setUuid(UUID.randomUUID().toString());
            accountExpenseEntity.setCreatorId(this.getLoginInfo().id);
            accountExpenseEntity.setCreatorName(this.getLoginInfo().name);
            accountExpenseEntity.setAction(2);
            accountExpenseEntity.setAccountUuid(singleAccount.getUuid());
            accountExpenseEntity.setAccountType(singleAccount.getType());
            accountExpenseEntity.setAccountName(singleAccount.getName());

            // 改变结余的日期至所选日期
            accountExpenseEntity.setCreateTime(dateMillis);
            // Credit-card amounts are flipped, which reverses the balance direction. For example,
            // a 50 expense on a credit card becomes -50, stored with cost 50, and the balance
            // changes by -(-50) = +50.
            if (singleAccount.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {
                number = -number;
            }

            if (number != 0) {
                if (number < 0)
                    accountExpenseEntity.setCost(-number);
                else
                    accountExpenseEntity.setCost(number);
                // Income mode stores type 1 and expense mode type 0. The cost is always the
                // absolute value.
                accountExpenseEntity.setType(radioMode == 0 ? 1 : 0);
                if (radioMode == 0)
                    singleAccount.setBalance(number + singleAccount.getBalance());
                else
                    singleAccount.setBalance(singleAccount.getBalance() - number);
                DBAccountExpenseModel.create(this).saveAll(accountExpenseEntity, singleAccount);
            }
            // Posted whenever the amount was within limit, even if a zero amount saved nothing.
            EventBus.getDefault().post(new UpdateAccountEvent());
        } else if (!DecimalFormatUtil.isZero(number)) {
            ToastUtils.showToast("请正确输入金额");
            return;
        }

        dataDAO.startSync();
        finish();
    }

    /**
     * Matches the register call in onCreate, so the activity stops receiving events after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the new timestamp from the current time with the chosen fields replaced. Seconds and
     * milliseconds keep their current values, and the month goes straight into Calendar.MONTH,
     * which counts from 0.
     */
    @Override
    public void onDateSet(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        dateMillis = calendar.getTimeInMillis();
        String date =String.valueOf(DateUtils.getDayOfMonth(dateMillis));
        Log.e(tag, date);
        mDateView.setText(date);
    }
    /**
     * Runs on the main thread. The address is replaced only when the event carries one, so an
     * earlier location is kept otherwise. Tags, photos, image path and both counts are replaced
     * every time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseTagEvent eventBusEvent) {
        if (eventBusEvent.getAddress() != null) {
            expenseAddress = eventBusEvent.getAddress();
        }
        keyboardView.show();
        tagText = eventBusEvent.getName();
        photos = eventBusEvent.getPhotos();
        imagePath = UploadImageController.getImagePath(eventBusEvent.getPhotos());
        pictureCount = eventBusEvent.getPosition();
        locationCount = eventBusEvent.getSortOrder();
        // Empty tags bring back the "备注" placeholder, which getRemarkText treats as no remark.
        if (!TextUtils.isEmpty(tagText)) {
            remarkText = formatTags(tagText);
            mRemarkView.setText(remarkText);
        } else {
            mRemarkView.setText("备注");
        }

        updateImageLabels();
        keyboardView.show();
    }

    /**
     * Turns '#'-separated tags into space-separated text, dropping a leading '#'. For example,
     * "#food#trip" becomes "food trip" and "a#b" becomes "a b". substring(0, 1) needs at least one
     * character; onEvent calls this only for non-empty text.
     */
    private String formatTags(String tags) {
        return "#".equals(tags.substring(0, 1)) ? tags.replaceFirst("#", "").replace("#", " ") : tags.replace("#", " ");
    }
    /**
     * If both counts are zero, both icons are hidden and the remark margins stay as they are.
     * Otherwise the remark gets 6dp left and 12dp right margins. A single icon gets a 12dp left
     * margin; when both show, the picture icon keeps 12dp and the location icon gets 6dp.
     */
    private void updateImageLabels() {
        if (pictureCount == 0 && locationCount == 0) {
            imgLabel.setVisibility(View.GONE);
            imgLocation.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRemarkView.getLayoutParams();
            params.setMargins(DisplayUtil.dpToPx(this, 6F), 0, DisplayUtil.dpToPx(this, 12F), 0);
            mRemarkView.setLayoutParams(params);
            if (pictureCount != 0 && locationCount == 0) {
                imgLabel.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imgLabel.getLayoutParams();
                params2.setMargins(DisplayUtil.dpToPx(this, 12F), 0, 0, 0);
                imgLabel.setLayoutParams(params2);
            } else if (pictureCount == 0 && locationCount != 0) {
                imgLocation.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) imgLocation.getLayoutParams();
                params3.setMargins(DisplayUtil.dpToPx(this, 12F), 0, 0, 0);
                imgLocation.setLayoutParams(params3);
            } else {
                imgLabel.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imgLabel.getLayoutParams();
                params2.setMargins(DisplayUtil.dpToPx(this, 12F), 0, 0, 0);
                imgLabel.setLayoutParams(params2);
                imgLocation.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) imgLocation.getLayoutParams();
                params3.setMargins(DisplayUtil.dpToPx(this, 6F), 0, 0, 0);
                imgLocation.setLayoutParams(params3);
            }
        }
    }

    /**
     * Returns the current imageUuid, which is empty when no image path was set. With a path, it
     * first derives the id from photos and starts copying them.
     */
    public String uploadPhotos() {
        if (!TextUtils.isEmpty(imagePath)) {
            imageUuid = UploadImageController.getImageUuid(photos);
            Log.e("TransferAccountActivity",imageUuid);
            copyPhotos();
        }
        return imageUuid;
    }

    /**
     * Copies photos on a new thread so compression does not block the UI. The thread walks the
     * shared photos list, skips entries flagged isAdd, and names each target as the photo uuid
     * plus the source file's extension.
     */
    @Override
    public void copyPhotos() {
        if (photos != null && photos.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for(Photo photo : photos){
                        if (!photo.isAdd) {
                            String target = photo.uuid + "." + ImageUtils.getFileExtension(photo.path);
                            MyLog.verbose(tag, "target=" + target);
                            // drop the "file://" scheme prefix
                            String path0 = photo.path.substring(7, photo.path.length());
                            MyLog.verbose(tag, "path0=" + path0);
                            ImageUtils.compressAndRecordImage(path0,target,getApplication(),photo.uuid);
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Recomputes from both fields whichever one changed. For example, amount "100" and fee "2"
     * show the formatted value of 98 after "实际到账". A fee of zero or less hides the line.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String amoutStr = money.getText().toString().trim();
        String feeStr = etFee.getText().toString().trim();
        double fee = AppUtil.parseAmount(feeStr);
        double amout = AppUtil.parseAmount(amoutStr);

        realAmout.setText("实际到账"+ DecimalFormatUtil.formatAmount(amout-fee)+"");

        if (fee>0){
            realAmout.setVisibility(View.VISIBLE);
        }else{
            realAmout.setVisibility(View.GONE);
        }


    }
}
