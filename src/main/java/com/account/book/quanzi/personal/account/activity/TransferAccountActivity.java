/*
 * Records a transfer between two of the user's accounts, with an optional fee, on a screen driven
 * by a custom numeric keyboard. onCreate calls onNewIntent first, so accounts preselected by the
 * TRANSFER_IN_UUID and TRANSFER_OUT_UUID extras are loaded before setupViews writes their names
 * and builds the two account pickers. The remark, photos and location come back from TagsActivity
 * as a CloseTagEvent on EventBus, not as an activity result. When the keyboard reports OK,
 * onOKResult checks the input, builds linked in and out records plus an optional fee record, and
 * saves them with both accounts in one saveAll call. It then posts UpdateAccountEvent, starts a
 * sync and closes the screen.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.clipImage.ClipImageMainActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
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
 * 账户转账
 */
public class TransferAccountActivity extends ClipImageMainActivity implements TextWatcher, CustomKeyboard.KeyboardListener, RecordDataSelectDialog.OnDateSetListener {
    /**
     * Fee input; gaining focus binds the shared keyboard to it, and every edit refreshes the
     * net-amount label through afterTextChanged.
     */
    @BindView(R.id.et_fee)              KeyboardEditText etFee;
    @BindView(R.id.iv_img_label)        ImageView        imgLabel;
    @BindView(R.id.iv_img_location)     ImageView        imgLocation;
    @BindView(com.account.book.quanzigrowth.R.id.keyboardView)
    CustomKeyboardView keyboardView;
    @BindView(R.id.transfer_date)       TextView         mDateView;
    @BindView(R.id.add_remark)          TextView         mRemarkView;
    @BindView(R.id.money)               KeyboardEditText money;
    /**
     * Transaction time in epoch milliseconds, stamped on every saved record; it starts as "now" in
     * onCreate and is replaced only by onDateSet.
     */
    private long                      dateMillis;
    @BindView(R.id.tv_real_amout)       TextView         realAmout;
    @BindView(R.id.transfer_in_account) TextView         transfer_in_account;
    @BindView(R.id.transfer_out_account)TextView         transfer_out_account;
    /**
     * Replaced only when a CloseTagEvent carries a non-null address, so a later event without one
     * keeps the earlier location.
     */
    private ExpenseAddressEntity expenseAddress;
    /**
     * Filled from the event's position field; together with locationCount it picks which icons
     * updateImageLabels shows and is sent back to TagsActivity.
     */
    private int  pictureCount;
    private int  locationCount;
    /**
     * Photos chosen on the tags screen; they are the source for both the image uuid list and the
     * background upload.
     */
    private List<Photo> photos;
    private String remarkText;
    private SelectAccountDialog transferInDialog = null;
    private SelectAccountDialog transferOutDialog = null;
    private IAccountDAO accountDao = null;
    private IAccountExpenseDAO accountExpenseDao = null;
    private DataDAO dataDao = null;
    /**
     * One list backs both pickers, so the position a picker reports indexes straight into it.
     */
    private List<AccountEntity> accountList = null;
    private AccountEntity transferInAccount = null;
    private AccountEntity transferOutAccount = null;
    private AddRemarkDialog addRemarkDialog = null;
    private RecordDataSelectDialog dateSelectDialog = null;
    /**
     * Gross amount typed by the user; the records store amount minus fee.
     */
    private double amount = 0;
    private String remark = "";
    private String expenseId = null;
    @BindView(R.id.transferOutAccountName) TextView transferOutAccountName = null;
    @BindView(R.id.transferInAccountName) TextView transferInAccountName = null;
    private String emptyText = "";
    private String imageUuid = "";
    private String imagePath = "";

    // 消息 1：切换软键盘
    Handler softInputHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.transfer_out_layout)
    void transferOut(){
        // Works only after setupViews, which onCreate runs, has created the dialog.
        transferOutDialog.show();
    }

    @OnClick(R.id.transfer_in_layout)                                           //转入
    void transferIn(){
        transferInDialog.show();
    }

    @OnClick(R.id.transfer_fee)
    void clickFee() {
        // Tapping the fee row focuses the field, and the focus listener then moves the keyboard to
        // it.
        etFee.requestFocus();
    }

    @OnClick(R.id.amount)
    void clickAmout() {
        money.requestFocus();
    }

    /**
     * 绑定键盘
     *
     * @param keyboardEditText 绑定键盘视图
     */
    private void bindKeyboard(KeyboardEditText keyboardEditText) {
        keyboardView.setKeyboardListener(this);
        keyboardView.bindEditText(keyboardEditText, null);
        keyboardView.setHideGone();
    }

    /**
     * 交换账户
     */
    @OnClick(R.id.transfer_account_change)
    public void changeAccount(){
        AccountEntity temp = transferOutAccount;
        transferOutAccount = transferInAccount;
        transferInAccount = temp;
        if(transferInAccount != null) {
            transferInAccountName.setText(transferInAccount.getName());
        }else{
            transferInAccountName.setText("请选择");
        }
        if(transferOutAccount != null) {
            transferOutAccountName.setText(transferOutAccount.getName());
        }else{
            transferOutAccountName.setText("请选择");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_account);
        ButterKnife.bind(this);
        // Must run before setupViews, which reads the accounts it loads to fill in the name
        // labels.
        onNewIntent(getIntent());
        addRemarkDialog = new AddRemarkDialog(this);
        accountDao = new AccountDAOImpl(this);
        dateSelectDialog = new RecordDataSelectDialog(this, 3, null);
        dateSelectDialog.setOnDateSetListener(this);
        dateMillis = Calendar.getInstance().getTimeInMillis();
        tag = getClass().getSimpleName();
        // Registered here so a CloseTagEvent from the tags screen reaches onEvent; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        setupViews();
    }

    /**
     * 显示标签
     */
    @OnClick(R.id.ll_remark_model_display)
    public void addRemark() {
        Intent intent = new Intent(this, TagsActivity.class);
        intent.putExtra("remark", remark);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("imageUuid", imageUuid);
        if (photos != null && photos.size() > 0) {
            intent.putParcelableArrayListExtra("photos", new ArrayList<>(photos));
        }
        if (expenseAddress != null) {
            Log.d(tag, "expenseAddresss is not null");
            intent.putExtra("address", expenseAddress.getName());
            if (expenseAddress.getLatLonPoint() != null) {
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

    @Override
    public void onRemarkSet(String remark) {
        super.onRemarkSet(remark);
    }

    @OnClick(R.id.transfer_time_layout)
    public void addDataLayout() {
        dateSelectDialog.show();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        display.getMetrics(dm);
        int width = dm.widthPixels; // 设置dialog宽度为当前手机屏幕的宽度
        dateSelectDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        keyboardView.hideView();
        keyboardView.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        accountDao = new AccountDAOImpl(getBaseContext());
        dataDao = new DataDAO(getBaseContext());
        accountExpenseDao = new AccountExpenseDAOImpl(getBaseContext());
        String transferInUuid = intent.getStringExtra("TRANSFER_IN_UUID");
        String transferOutUuid = intent.getStringExtra("TRANSFER_OUT_UUID");
        if(transferInUuid !=null ){
            transferInAccount = (AccountEntity) accountDao.queryById(transferInUuid);
        }
        if(transferOutUuid != null){
            transferOutAccount = (AccountEntity) accountDao.queryById(transferOutUuid);
        }
    }

    void setupViews() {
        // Only focus gains matter: whichever field gains focus takes over the shared keyboard.
        money.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                bindKeyboard(money);
            }
        });

        etFee.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ZhugeApiManager.zhugeTrack(this, "3.10_转账手续费_填写手续费");
                bindKeyboard(etFee);
            }
        });
        money.addTextChangedListener(this);
        etFee.addTextChangedListener(this);

        // The focus listeners are attached first, so this initial focus already binds the keyboard
        // to the amount field.
        money.requestFocus();
        // On touch, reflection calls setShowSoftInputOnFocus(false) so the system IME stays
        // closed, then the custom keyboard is shown and the input type restored. Returning false
        // lets the field still handle the touch normally. Reflection failures are only printed.
        money.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int inputType = money.getInputType();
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
                keyboardView.show();
                money.setInputType(inputType);
                return false;
            }
        });

        if(transferInAccount != null){
            transferInAccountName.setText(transferInAccount.getName());
        }
        if(transferOutAccount != null){
            transferOutAccountName.setText(transferOutAccount.getName());
        }

        // Accounts are loaded once per setup, and both pickers list the same ones.
        accountList = accountDao.getLocalAccountByStatusNew();
        transferOutDialog = new SelectAccountDialog(this);
        transferInDialog = new SelectAccountDialog(this);
        transferInDialog.setAccounts(accountList);
        transferOutDialog.setAccounts(accountList);
        transferInDialog.setListener(new SelectAccountDialog.SelectAccountDialogListener() {
            @Override
            public void onCommit(int position) {
                transferInAccount = accountList.get(position);
                transferInAccountName.setText(transferInAccount.getName());
            }

            @Override
            public void confirm() {

            }
        });

        transferOutDialog.setListener(new SelectAccountDialog.SelectAccountDialogListener() {
            @Override
            public void onCommit(int position) {
                transferOutAccount = accountList.get(position);
                transferOutAccountName.setText(transferOutAccount.getName());
            }

            @Override
            public void confirm() {

            }
        });


        // The date label shows only the day of the month, not the full date or the time.
        String dayOfMonth = String.valueOf(DateUtils.getDayOfMonth(dateMillis));
        Log.e(tag, dayOfMonth);
        mDateView.setText(dayOfMonth);
    }

    /**
     * Returns null for an empty label or the "备注" placeholder, so the placeholder is never saved
     * as a remark.
     */
    private String getRemark() {
        String text = mRemarkView.getText().toString();
        return TextUtils.isEmpty(text) || text.equals("备注") ? null : text;
    }

    @Override
    public void onOKResult() {
        amount = money.getNumber();
        fee = etFee.getNumber();

        if(fee >= amount){
            showToast("手续费必须小于转账金额");
            return;
        }
        if(transferInAccount == null){
            showToast("请选择转入账户");
            return;
        }
        if(transferOutAccount == null){
            showToast("请选择转出账户");
            return;
        }

        // Accounts are compared by uuid, so the same account picked on both sides is rejected even
        // if they are separate entity objects.
        if(transferInAccount.getUuid().equals(transferOutAccount.getUuid())){
            showToast("转入账户和转出账户不可相同哦");
            return;
        }
        if(DecimalFormatUtil.isZero(amount)){
            this.showToast("请输入转账金额");
            return;
        }
        if(!DecimalFormatUtil.isValidAmount(amount)){
            this.showToast("请正确输入金额");
            return;
        }
        // Credit record on the receiving account, pointing back to the paying account. With amount
        // 100 and fee 2 its cost is 98.
        AccountExpenseEntity transferInRecord = new AccountExpenseEntity();                    //转入帐户流水
        transferInRecord.setUuid(UUID.randomUUID().toString());
        transferInRecord.setCreatorId(getLoginInfo().id);
        transferInRecord.setCreatorName(getLoginInfo().name);
        transferInRecord.setAction(1);
        transferInRecord.setAssociateAccountUuid(transferOutAccount.getUuid());
        transferInRecord.setAssociateAccountName(transferOutAccount.getName());
        transferInRecord.setAssociateAccountType(transferOutAccount.getType());
        transferInRecord.setAccountUuid(transferInAccount.getUuid());
        transferInRecord.setAccountName(transferInAccount.getName());
        transferInRecord.setAccountType(transferInAccount.getType());
        transferInRecord.setCost(amount - fee);
        if(expenseAddress != null){
            Log.e("TransferAccountActivity",expenseAddress.getName());
            if(expenseAddress.getLatLonPoint() != null){
                transferInRecord.setLatitude(expenseAddress.getLatLonPoint().getLatitude());
                transferInRecord.setLongitude(expenseAddress.getLatLonPoint().getLongitude());
            }
            transferInRecord.setLocation(expenseAddress.getName());
        }
        transferInRecord.setCreateTime(dateMillis);
        transferInRecord.setRemark(getRemark());
        // Image uuids are built once here; the out record and the fee record reuse this same
        // string.
        transferInRecord.setImages(buildImageUuids());
        // The fee check above makes fee smaller than amount, so the cost is positive: the in
        // record gets type 1 and the out record below gets type 0.
        transferInRecord.setType(transferInRecord.getCost()>0?1:0);

        // Mirror of the in record from the paying account's side. It holds the same net cost,
        // time, remark, images and location.
        AccountExpenseEntity transferOutRecord = new AccountExpenseEntity();                     //转出帐户流水
        transferOutRecord.setUuid(UUID.randomUUID().toString());
        transferOutRecord.setCreatorId(getLoginInfo().id);
        transferOutRecord.setCreatorName(getLoginInfo().name);
        transferOutRecord.setAction(1);
        transferOutRecord.setAssociateAccountUuid(transferInAccount.getUuid());
        transferOutRecord.setAssociateAccountName(transferInAccount.getName());
        transferOutRecord.setAssociateAccountType(transferInAccount.getType());
        transferOutRecord.setAccountUuid(transferOutAccount.getUuid());
        transferOutRecord.setAccountName(transferOutAccount.getName());
        transferOutRecord.setAccountType(transferOutAccount.getType());
        transferOutRecord.setCost(amount - fee);
        transferOutRecord.setCreateTime(dateMillis);
        transferOutRecord.setRemark(getRemark());
        transferOutRecord.setImages(transferInRecord.getImages());
        if(expenseAddress != null){
            Log.e("TransferAccountActivity",expenseAddress.getName());
            if(expenseAddress.getLatLonPoint() != null){
                transferOutRecord.setLatitude(expenseAddress.getLatLonPoint().getLatitude());
                transferOutRecord.setLongitude(expenseAddress.getLatLonPoint().getLongitude());
            }
            transferOutRecord.setLocation(expenseAddress.getName());
        }
        transferOutRecord.setType(transferOutRecord.getCost()>0?0:1);

        // Each record stores the other's uuid, which pairs the two halves of the transfer.
        transferInRecord.setAssociateUuid(transferOutRecord.getUuid());
        transferOutRecord.setAssociateUuid(transferInRecord.getUuid());
        // Balances move by the gross amount, not the net. With amount 100 and fee 2, the in
        // account gains 100 and the out account loses 100, while the records show 98 plus a fee of
        // 2; saveAll then sets both balances from the records (checkBalance), so 98 is stored.
        transferInAccount.setBalance(transferInAccount.getBalance()+amount);
        transferOutAccount.setBalance(transferOutAccount.getBalance()-amount);
        uploadPhotos();
        // A fee record is made only when the fee is above zero. It is booked on the paying account
        // with action 6, cost equal to the fee and type 0, and linked to the out record. The two
        // saveAll calls differ only by this extra record.
        if(fee>0){
        AccountExpenseEntity transferFee =new AccountExpenseEntity();
        transferFee.setUuid(UUID.randomUUID().toString());
        transferFee.setCreatorId(getLoginInfo().id);
        transferFee.setCreatorName(getLoginInfo().name);
        transferFee.setAction(6);
        transferFee.setAssociateAccountUuid(transferInAccount.getUuid());
        transferFee.setAssociateAccountName(transferInAccount.getName());
        transferFee.setAssociateAccountType(transferInAccount.getType());
        transferFee.setAccountUuid(transferOutAccount.getUuid());
        transferFee.setAccountName(transferOutAccount.getName());
        transferFee.setAccountType(transferOutAccount.getType());
        transferFee.setCost(fee);
        transferFee.setCreateTime(dateMillis);
        transferFee.setRemark(getRemark());
        transferFee.setImages(transferInRecord.getImages());
        if(expenseAddress != null){
            if(expenseAddress.getLatLonPoint() != null){
                transferFee.setLatitude(expenseAddress.getLatLonPoint().getLatitude());
                transferFee.setLongitude(expenseAddress.getLatLonPoint().getLongitude());
            }
            transferFee.setLocation(expenseAddress.getName());
        }
        transferFee.setType(0);
        transferFee.setAssociateUuid(transferOutRecord.getUuid());
            DBAccountExpenseModel.create(TransferAccountActivity.this).saveAll(transferInRecord, transferOutRecord,transferFee,transferInAccount, transferOutAccount);
        }else{
            DBAccountExpenseModel.create(TransferAccountActivity.this).saveAll(transferInRecord, transferOutRecord,transferInAccount, transferOutAccount);
        }

        // Screens that show account data can refresh on this event; a sync starts and the screen
        // closes only after the records are saved.
        EventBus.getDefault().post(new UpdateAccountEvent());
        dataDao.startSync();
        finish();
    }
    /**
     * Set only in onOKResult; afterTextChanged reads the fee into a local of the same name and
     * never updates this field.
     */
    private double fee=0.00;
    @Override
    public void onDateSet(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY,hour);
        calendar.set(Calendar.MINUTE,minute);
        dateMillis = calendar.getTimeInMillis();
        String dayOfMonth = String.valueOf(DateUtils.getDayOfMonth(dateMillis));
        Log.e(tag, dayOfMonth);
        mDateView.setText(dayOfMonth);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseTagEvent event) {
        if (event.getAddress() != null) {
            expenseAddress = event.getAddress();
        }
        keyboardView.show();
        remark = event.getName();
        photos = event.getPhotos();
        // imagePath only acts as a non-empty flag in buildImageUuids, which decides from it
        // whether uuids are built from photos.
        imagePath = UploadImageController.getImagePaths(event.getPhotos());
        pictureCount = event.getPosition();
        locationCount = event.getSortOrder();
        // A non-empty remark has its '#' separators turned into spaces. An empty one shows the
        // "备注" placeholder, which getRemark later turns into null.
        if (!TextUtils.isEmpty(remark)) {
            remarkText = formatRemark(remark);
            mRemarkView.setText(remarkText);
        } else {
            mRemarkView.setText("备注");
        }
        updateImageLabels();
        keyboardView.show();
    }

    /**
     * The caller passes only non-empty text, so substring(0, 1) is safe. Example: "#food#taxi"
     * drops the leading '#' and becomes "food taxi", and "food#taxi" also becomes "food taxi".
     */
    private String formatRemark(String content) {
        if ("#".equals(content.substring(0, 1))) {
            return content.replaceFirst("#", "").replace("#", " ");
        } else {
            return content.replace("#", " ");
        }
    }

    /**
     * Four cases: with neither a picture nor a location both icons are hidden and margins stay as
     * they are. Otherwise the remark gets 6/12 dp side margins, and the first visible icon gets a
     * 12 dp left margin. When both show, the location icon sits 6 dp after the picture icon.
     */
    private void updateImageLabels() {
        if (pictureCount == 0 && locationCount == 0) {
            imgLabel.setVisibility(View.GONE);
            imgLocation.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRemarkView.getLayoutParams();
            params.setMargins(DisplayUtil.dp2px(this, 6), 0, DisplayUtil.dp2px(this, 12), 0);
            mRemarkView.setLayoutParams(params);
            if (pictureCount != 0 && locationCount == 0) {
                imgLabel.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams imgParam = (LinearLayout.LayoutParams) imgLabel.getLayoutParams();
                imgParam.setMargins(DisplayUtil.dp2px(this, 12), 0, 0, 0);
                imgLabel.setLayoutParams(imgParam);
            } else if (pictureCount == 0 && locationCount != 0) {
                imgLocation.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams imgParamLoc = (LinearLayout.LayoutParams) imgLocation.getLayoutParams();
                imgParamLoc.setMargins(DisplayUtil.dp2px(this, 12), 0, 0, 0);
                imgLocation.setLayoutParams(imgParamLoc);
            } else {
                imgLabel.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams imagArams = (LinearLayout.LayoutParams) imgLabel.getLayoutParams();
                imagArams.setMargins(DisplayUtil.dp2px(this, 12), 0, 0, 0);
                imgLabel.setLayoutParams(imagArams);
                imgLocation.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams imgLocationArams = (LinearLayout.LayoutParams) imgLocation.getLayoutParams();
                imgLocationArams.setMargins(DisplayUtil.dp2px(this, 6), 0, 0, 0);
                imgLocation.setLayoutParams(imgLocationArams);
            }
        }
    }

    /**
     * Builds uuids from photos only when imagePath is non-empty; otherwise it returns whatever
     * imageUuid already holds, at first the initial value from its declaration.
     */
    public String buildImageUuids() {
        if (!TextUtils.isEmpty(imagePath)) {
            imageUuid = UploadImageController.getImageUuids(photos);
            Log.e("TransferAccountActivity",imageUuid);
            uploadPhotos();
        }
        return imageUuid;
    }

    /**
     * Compresses and records each photo on a new background thread, skipping entries flagged
     * isAdd. Each file is named uuid.extension, and the first seven characters of the stored path
     * are dropped before it is read.
     */
    public void uploadPhotos() {
        if (photos != null && photos.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (Photo photo : photos) {
                        if (!photo.isAdd) {
                            String mime = ImageUtils.getFileExtension(photo.path);
                            String name = photo.uuid + "." + mime;
                            MyLog.verbose(tag, "target="+name);
                            String path0 = photo.path.substring(7, photo.path.length());
                            MyLog.verbose(tag, "path0="+path0);
                            ImageUtils.compressAndRecordImage(path0, name, getApplication(), photo.uuid);
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String strIncome = money.getText().toString().trim();
        double fee = AppUtil.parseAmount(etFee.getText().toString().trim());
        double realAmount = AppUtil.parseAmount(strIncome);
        realAmout.setText("实际到账" + DecimalFormatUtil.formatAmount(realAmount - fee));
        if (fee > 0) {
            realAmout.setVisibility(View.VISIBLE);
        } else {
            realAmout.setVisibility(View.GONE);
        }
    }

}
