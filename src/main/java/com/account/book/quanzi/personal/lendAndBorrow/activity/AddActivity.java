/*
 * Screen for adding or editing a lend-out or borrow-in record and applying its amount to an
 * account balance. onCreate sets up the DAOs and account list, then calls onNewIntent, which loads
 * an existing record when an id is given. initViews then fills the labels and fields, or creates a
 * fresh entity. Remark, photos and location are edited on the tags page and come back through a
 * CloseTagEvent on EventBus. Committing first requests calendar permission, then validates the
 * inputs, saves the record, adjusts balances, posts refresh events and returns to the lend/borrow
 * list.
 */
package com.account.book.quanzi.personal.lendAndBorrow.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.personal.controller.UploadImageController;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IBorrowLendsDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BorrowLendsDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.database.model.DBBorrowLendsModel;
import com.account.book.quanzi.personal.entity.ExpenseAddressEntity;
import com.account.book.quanzi.personal.eventBusEvent.CloseTagEvent;
import com.account.book.quanzi.personal.eventBusEvent.UpdateLendAndBorrowEvent;
import com.account.book.quanzi.personal.lendAndBorrow.LendAndBorrowConfig;
import com.account.book.quanzi.personal.model.Photo;
import com.account.book.quanzi.personal.model.SelectNoAccount;
import com.account.book.quanzi.personal.record.TagsActivity;
import com.account.book.quanzi.personal.views.CustomKeyboard;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.personal.views.DetailEditText;
import com.account.book.quanzi.personal.views.DetailKeyBoardEditText;
import com.account.book.quanzi.personal.views.RecorderSelectAccountDialog;
import com.account.book.quanzi.rxbus.AccountAction;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.account.book.quanzi.utils.CalendarUtils;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.ImageUtils;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.PermissionUtils;
import com.account.book.quanzi.utils.permission.Permission;
import com.account.book.quanzi.utils.permission.PermissionRequest;
import com.account.book.quanzi.views.RecordDataSelectNoHMDialog;
import com.account.book.quanzi.views.SelectDataView;
import com.account.book.quanzi.views.SkipContentLayoutView;
import com.account.book.quanzi.views.TakePhotoView;
import com.account.book.quanzi.views.TitleLayoutView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 借入借出的添加页面
 */
public class AddActivity extends ClipImageMainActivity implements CustomKeyboard.KeyboardListener,
        RecorderSelectAccountDialog.SelectAccountDialogListener, SelectDataView.SelectDataListener {
    @BindView(R.id.title)
    TitleLayoutView mTitleLayoutView;
    @BindView(R.id.accountLayout)
    SkipContentLayoutView mAccountLayout;

    @BindView(R.id.person)
    DetailEditText mPersonView;

    @BindView(R.id.create_time)
    SkipContentLayoutView mCreateTimeView;

    @BindView(R.id.end_time)
    SkipContentLayoutView ExpirationTimeView;

    @BindView(R.id.add_remark)
    TextView mAddRemarkView;

    @BindView(R.id.cash)
    DetailKeyBoardEditText mCashView;

    /**
     * EditText that takes focus when ViewHandler hides the system keyboard, which pulls focus off
     * the person field.
     */
    @BindView(R.id.hint)
    EditText mEditText;

    @BindView(com.account.book.quanzigrowth.R.id.keyboardView)
    CustomKeyboardView keyboardView;

    @BindView(R.id.iv_img_label)
    ImageView imgLabel;

    @BindView(R.id.iv_img_location)
    ImageView imgLocation;

    // Set by the AndroidAnnotations subclass from its own layout.
    SelectDataView selectData;

    TakePhotoView takePhoto;

    /**
     * Assigned in initViews and used by ViewHandler to show or hide the system keyboard for the
     * person field.
     */
    private InputMethodManager inputMethodManager;

    private RecordDataSelectNoHMDialog endTimePicker;
    private RecordDataSelectNoHMDialog createTimePicker;

    /**
     * Due date in epoch millis. 0 means none was chosen, which skips the past-date check in
     * commitWithCalendar and the date display in initViews.
     */
    private long expirationTime;

    private final String logTag = "AddActivity";

    private IAccountDAO accountDAO = null;
    private List<AccountEntity> accounts;
    private RecorderSelectAccountDialog accountDialog;
    private AccountEntity selectedAccount;
    /**
     * The record being edited or created. onNewIntent sets it for an edit and initViews creates it
     * otherwise; saveRecord writes the view state onto it in place.
     */
    private BorrowLendsEntity borrowLendsEntity;


    /**
     * Record kind taken from the intent. 4 selects the lend-out wording and type 0; any other
     * value selects the borrow-in wording and type 1.
     */
    private int action;
    /**
     * Loan date in millis. It stays 0 until the picker or an edited record sets it, and both
     * commit paths refuse to save while it is 0.
     */
    private long createTime = 0;
    /**
     * Image string stored on the record. It keeps the edited record's value unless prepareImages
     * rebuilds it from newly returned photos.
     */
    private String images = "";
    /**
     * Set from the photos of a CloseTagEvent. When it is non-empty, prepareImages rebuilds images
     * and starts the upload.
     */
    private String imagePaths = "";
    /**
     * Raw remark, possibly with '#' markers, passed to the tags page. The saved remark is read
     * from the displayed view instead.
     */
    private String remark = "";
    private ExpenseAddressEntity expenseAddress;
    private List<Photo> photos;
    private Context context;
    private IBorrowLendsDAO borrowLendsDAO;

    /**
     * 申请读取日历权限
     */
    private boolean calendarPermissionNeeded = true;

    /**
     * Same value that onRequestPermissionsResult compares the request code against.
     */
    public final int permissionRequestCode = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The DAOs must exist before onNewIntent queries them, and onNewIntent
        // must run before initViews so an edited record is loaded before the views are filled.
        // Otherwise initViews creates a new entity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lend_borrow);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        context = AddActivity.this;
        accountDialog = new RecorderSelectAccountDialog(AddActivity.this);
        accountDialog.setListener(this);
        accountDAO = new AccountDAOImpl(this);
        accounts = accountDAO.getLocalAccountByStatusNew();
        borrowLendsDAO = new BorrowLendsDAOImpl(this);
        onNewIntent(getIntent());
        initViews();

        subscribeAccountActions();
    }

    private Disposable accountSubscription;

    /**
     * Reloads the account list when an 'addaccount' action arrives on the RxBus. This way a newly
     * added account appears in the dialog, and onCommit's position lookup uses the same list.
     * Errors are ignored by the empty handler, and onDestroy disposes the subscription.
     */
    private void subscribeAccountActions() {
        accountSubscription = RxBusDefault.getDefault().toObservable(AccountAction.class)
                .subscribe(accountAction -> {
                    if ("addaccount".equals(accountAction.getAction())) {
                        accounts = accountDAO.getLocalAccountByStatusNew();
                        accountDialog.setAccounts(accounts);
                    }
                }, throwable -> {
                });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // action defaults to 4 when the extra is absent. A non-empty EXPENSE_ID means edit mode:
        // the record and its account are loaded, and the account and old cost are kept as
        // originalAccount and originalCost so updateBalances can reverse their earlier effect. The
        // account uuid is also published in Constants.selectedAccountUuid until onDestroy clears
        // it.
        super.onNewIntent(intent);
        action = intent.getIntExtra(LendAndBorrowConfig.STATUS_KEY, 4);
        String outGoId = intent.getStringExtra("EXPENSE_ID");
        if (!TextUtils.isEmpty(outGoId)) {
            borrowLendsEntity = (BorrowLendsEntity) borrowLendsDAO.queryById(outGoId);
            selectedAccount = (AccountEntity) accountDAO.queryById(borrowLendsEntity.getAccountUuid());
            originalAccount = selectedAccount;
            if (selectedAccount != null)
                Constants.selectedAccountUuid = selectedAccount.getUuid();
            originalCost = borrowLendsEntity.getCost();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On denial a dialog pointing to the app settings is shown, but the record is still
        // committed at once without a reminder. On grant the reminder path runs.
        if (requestCode == 12) {
            if (!PermissionUtils.allGranted(grantResults)) {//禁止，还提醒一下
                PermissionUtils.showSettingsDialog(AddActivity.this, getResources().getString(R.string.auto_calendar_permission_title),
                        getResources().getString(R.string.auto_calendar_permission_content), new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                openAppSettings(dialog,which);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                //不管同意不同意，都添加
                commitWithoutCalendar();
            } else {
                commitWithCalendar();
            }
        }
    }

    final void openAppSettings(DialogInterface dialog, int which) {
        // Opens the system details screen for this app's package, where the user can grant the
        // permission.
        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
    }

    @Override
    public void onImagePath(String path) {
        super.onImagePath(path);
    }

    @OnClick(R.id.accountLayout)
    public void accountLayout() {
        // Hides the system keyboard and hands the dialog the current list. The chosen item comes
        // back through onCommit.
        keyboardHandler.sendMessage(Message.obtain(keyboardHandler, ViewHandler.HIDE_EDITHEAD_KEYBOARD));
        accountDialog.setAccounts(accounts);
        accountDialog.show();
    }

    @OnClick(R.id.other_layout)
    public void otherLayout() {
        MyLog.debug(logTag, "otherLayout");
        keyboardHandler.sendMessage(Message.obtain(keyboardHandler, ViewHandler.HIDE_EDITHEAD_KEYBOARD));
    }

    // Photos are taken on the tags page, which hands them back with CloseTagEvent.
    public void onTakePhotoClicked() {
        addRemark();
    }

    /**
     * 跳转到标签页面
     */
    @OnClick(R.id.add_remark_layout)
    public void addRemark() {
        // Sends the raw remark, a copy of the photo list, the address with its latitude and
        // longitude when known, and both red-point counts to the tags page. The edited values
        // return later through onEvent(CloseTagEvent).
        Intent intent = new Intent(this, TagsActivity.class);
        intent.putExtra("remark", remark);
        if (photos != null && photos.size() > 0) {
            intent.putParcelableArrayListExtra("photos", new ArrayList<>(photos));
        }
        if (expenseAddress != null) {
            Log.d(logTag, "expenseAddresss is not null");
            intent.putExtra("address", expenseAddress.getAddress());
            if (expenseAddress.getLatLonPoint() != null) {
                intent.putExtra("LatLonPoint1", expenseAddress.getLatLonPoint().getLatitude());
                intent.putExtra("LatLonPoint2", expenseAddress.getLatLonPoint().getLongitude());
            }
        }
        intent.putExtra("redPointNumber_location", locationRedPointNumber);
        intent.putExtra("redPointNumber_picture", pictureRedPointNumber);
        startActivity(intent);
        //页面切换动画
        overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out);
    }

    private String formattedRemark;
    /**
     * Red-point counts; a non-zero value makes updateLabelIcons show the picture or location icon.
     * They come from the CloseTagEvent position and sort order, or are set to 1 when an edited
     * record already has images or a location.
     */
    private int pictureRedPointNumber;
    private int locationRedPointNumber;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseTagEvent closeTagEvent) {
        // Runs on the main thread. A null address keeps the earlier one, while remark, photos and
        // counts are always replaced. An empty remark restores the placeholder text, which
        // getRemarkText treats as no remark.
        if (closeTagEvent.getAddress() != null)
            expenseAddress = closeTagEvent.getAddress();
        keyboardView.show();
        remark = closeTagEvent.getName();
        photos = closeTagEvent.getPhotos();
        imagePaths = UploadImageController.toPathString(closeTagEvent.getPhotos());
        pictureRedPointNumber = closeTagEvent.getPosition();
        locationRedPointNumber = closeTagEvent.getSortOrder();
        if (!TextUtils.isEmpty(remark)) {
            formattedRemark = formatRemark(remark);
            mAddRemarkView.setText(formattedRemark);
        } else {
            mAddRemarkView.setText("备注");
        }
        updateLabelIcons();
    }

    /**
     * Requires a non-empty remark, since substring(0, 1) throws on an empty string; both callers
     * check first. For example '#work#trip' becomes 'work trip' and 'a#b' becomes 'a b'.
     */
    private String formatRemark(String remark) {
        //去掉开头的"#"，其余"#"换成空格
        return "#".equals(remark.substring(0, 1)) ? remark.replaceFirst("#", "").replace("#", " ") : remark.replace("#", " ");
    }

    //更新资料标签和地点icon
    private void updateLabelIcons() {
        // When both counts are zero, both icons are hidden. Otherwise the remark text gets a 6dp
        // left and 12dp right margin. A single icon gets a 12dp left margin; with both, the
        // location icon sits 6dp after the label icon.
        if (pictureRedPointNumber == 0 && locationRedPointNumber == 0) {
            imgLabel.setVisibility(View.GONE);
            imgLocation.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAddRemarkView.getLayoutParams();
            layoutParams.setMargins(DisplayUtil.dip2px(this, 6),
                    0, DisplayUtil.dip2px(this, 12), 0);
            mAddRemarkView.setLayoutParams(layoutParams);
            if (pictureRedPointNumber != 0 && locationRedPointNumber == 0) {
                imgLabel.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imgLabel.getLayoutParams();
                layoutParams1.setMargins(DisplayUtil.dip2px(this, 12), 0, 0, 0);
                imgLabel.setLayoutParams(layoutParams1);
            } else if (pictureRedPointNumber == 0 && locationRedPointNumber != 0) {
                imgLocation.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imgLocation.getLayoutParams();
                layoutParams1.setMargins(DisplayUtil.dip2px(this, 12), 0, 0, 0);
                imgLocation.setLayoutParams(layoutParams1);
            } else {  //其他状态按照二者都不为0处理
                imgLabel.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imgLabel.getLayoutParams();
                layoutParams1.setMargins(DisplayUtil.dip2px(this, 12), 0, 0, 0);
                imgLabel.setLayoutParams(layoutParams1);
                imgLocation.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imgLocation.getLayoutParams();
                layoutParams2.setMargins(DisplayUtil.dip2px(this, 6), 0, 0, 0);
                imgLocation.setLayoutParams(layoutParams2);
            }
        }
    }

    @OnClick(R.id.end_time)
    public void end_time() {
        endTimePicker.show();
    }

    @OnClick(R.id.create_time)
    void clickCreateTime() {
        createTimePicker.show();
    }

    /**
     * 添加借入借出
     */
    @OnClick(R.id.commit_btn)
    public void commit() {
        // calendarPermissionNeeded is never changed in this class, so each commit asks for
        // calendar access first. Success leads to commitWithCalendar and failure to
        // commitWithoutCalendar.
        if (calendarPermissionNeeded) {
            new PermissionRequest(this, new PermissionRequest.PermissionCallback() {
                @Override
                public void onSuccessful() {
                    commitWithCalendar();
                }

                @Override
                public void onFailure() {
                    commitWithoutCalendar();
                }
            }, false).request(Permission.CALENDAR);
        } else {
            commitWithoutCalendar();
        }


    }

    //自动日历添加提醒
    private void commitWithCalendar() {
        // Checks run in order: amount empty or '0.0', person empty, no loan date, amount above
        // 99999999, then a due date that is set but more than a day in the past. Each failure
        // returns before anything is saved.
        keyboardView.hideView();
        keyboardHandler.sendMessage(Message.obtain(keyboardHandler, ViewHandler.HIDE_EDITHEAD_KEYBOARD));
        // Only the exact text '0.0' counts as zero here; texts such as '0' or '0.00' pass this
        // check.
        if (TextUtils.isEmpty(mCashView.getEditText()) || "0.0".equals(mCashView.getEditText())) {
            showToast("请填写金额");
            return;
        } else if (TextUtils.isEmpty(mPersonView.getEditText())) {
            showToast("请填写人名");
            return;
        } else if (createTime == 0) {
            showToast("请选择借入(借出)时间");
            return;
        } else if (Double.parseDouble(mCashView.getEditText()) > 99999999) {
            mCashView.mEdit.setText("99999999");
            return;
        } else if (expirationTime != 0 && expirationTime < DateUtils.getCurrentMillis() - DateUtils.getOneDayMillis()) {
            showToast("还款（收款）时间不能早于当前时间");
            return;
        }

        // saveRecord must run first, because the reminder and updateBalances read the cost and
        // type it writes onto the entity.
        saveRecord();

        //添加自动提醒，结果不影响后续流程
        if (CalendarUtils.addEventWithReminder(AddActivity.this, borrowLendsEntity, expirationTime) != -6) {
        }

        // Skipped when no account was chosen now or before, so records without an account leave
        // all balances alone.
        if (selectedAccount != null || originalAccount != null) {
            updateBalances();
        }

        //更新借贷栏
        EventBus.getDefault().post(new UpdateLendAndBorrowEvent());
        // Lets the list and account screens refresh, then the activity returns to
        // LendBorrowMainActivity with the same action.
        EventBus.getDefault().post(new UpdateAccountEvent());
        //跳回借入借出页面
        Intent intent = new Intent(this, LendBorrowMainActivity.class);
        intent.putExtra(LendAndBorrowConfig.STATUS_KEY, action);
        startActivityWithAnim(intent, true);
        finish();

    }

    //正常添加记录
    private void commitWithoutCalendar() {
        // Runs the same checks as commitWithCalendar except the due-date check, and adds no
        // calendar event.
        keyboardView.hideView();
        keyboardHandler.sendMessage(Message.obtain(keyboardHandler, ViewHandler.HIDE_EDITHEAD_KEYBOARD));
        if (TextUtils.isEmpty(mCashView.getEditText()) || "0.0".equals(mCashView.getEditText())) {
            showToast("请填写金额");
            return;
        } else if (TextUtils.isEmpty(mPersonView.getEditText())) {
            showToast("请填写人名");
            return;
        } else if (createTime == 0) {
            showToast("请选择借入(借出)时间");
            return;
        } else if (Double.parseDouble(mCashView.getEditText()) > 99999999) {
            mCashView.mEdit.setText("99999999");
            return;
        }

        saveRecord();

        if (selectedAccount != null || originalAccount != null) {
            updateBalances();
        }

        //更新借贷栏
        EventBus.getDefault().post(new UpdateLendAndBorrowEvent());
        EventBus.getDefault().post(new UpdateAccountEvent());
        //跳回借入借出页面
        Intent intent = new Intent(this, LendBorrowMainActivity.class);
        intent.putExtra(LendAndBorrowConfig.STATUS_KEY, action);
        startActivityWithAnim(intent, true);
        finish();
    }


    private String getRemarkText() {
        // Reads the displayed, already formatted text, so '#' markers are not saved. The
        // placeholder or an empty view yields null.
        String remark_txt = mAddRemarkView.getText().toString();
        if (TextUtils.isEmpty(remark_txt) || remark_txt.equals("备注")) {
            return null;
        } else {
            return remark_txt;
        }
    }


    public String prepareImages() {
        // When the tags page returned photos, rebuilds the image string from them and starts the
        // background upload. Otherwise it returns the current string: the edited record's images
        // or the initial empty string.
        if (!TextUtils.isEmpty(imagePaths)) {
            images = UploadImageController.toImagesString(photos);
            uploadPhotos();
            return images;
        }
        return images;
    }

    private void saveRecord() {
        // Copies the view state onto borrowLendsEntity and stores it with the selected account
        // through DBBorrowLendsModel. Without an account, the uuid and name become empty and the
        // account type 0. Record time is now, while create time comes from the picked date.
        if (expenseAddress != null) {
            borrowLendsEntity.setLatitude(expenseAddress.getLatLonPoint().getLatitude());
            borrowLendsEntity.setLongitude(expenseAddress.getLatLonPoint().getLongitude());
            borrowLendsEntity.setLocation(expenseAddress.getAddress());
        }
        borrowLendsEntity.setRemark(getRemarkText());
        borrowLendsEntity.setImages(prepareImages());
        borrowLendsEntity.setCost(Double.parseDouble(mCashView.getEditText()));
        if (selectedAccount != null) {
            borrowLendsEntity.setAccountUuid(selectedAccount.getUuid());
            borrowLendsEntity.setAccountName(selectedAccount.getName());
            borrowLendsEntity.setAccountType(selectedAccount.getType());
        } else {
            Log.e("datavvv", "account=null");
            borrowLendsEntity.setAccountUuid("");
            borrowLendsEntity.setAccountName("");
            borrowLendsEntity.setAccountType(0);
        }

        borrowLendsEntity.setAssociateName(mPersonView.getEditText());
        borrowLendsEntity.setAction(action);
        borrowLendsEntity.setExpirationTime(expirationTime);
        borrowLendsEntity.setCreateTime(createTime);
        borrowLendsEntity.setRecordTime(System.currentTimeMillis());
        // Type follows action: 4 gives 0, any other value 1. updateBalances uses this type to
        // choose the sign.
        int type = action == 4 ? 0 : 1;
        borrowLendsEntity.setType(type);
        DBBorrowLendsModel.create(AddActivity.this).saveAll(borrowLendsEntity, selectedAccount);
        MyLog.verbose(logTag, "action = " + borrowLendsEntity.getAction());

    }


    /**
     * Cost and account as loaded in onNewIntent before any edit. For a new record they keep their
     * defaults, so updateBalances refunds nothing.
     */
    private double originalCost;
    private AccountEntity originalAccount;

    private void updateBalances() {
        // If both refer to the same uuid, selectedAccount becomes the originalAccount object so
        // both changes land on one object before it is written. Example: a lend on one account
        // with balance 1000 edited from cost 200 to 300 gives 1000 - 300 + 200 = 900. With two
        // separate objects, the later update of selectedAccount would overwrite the refunded
        // balance.
        if (selectedAccount != null && originalAccount != null
                && TextUtils.equals(selectedAccount.getUuid(), originalAccount.getUuid())) {
            selectedAccount = originalAccount;
        }
        if (selectedAccount != null) {
            // Type 0 takes the cost off the selected account and type 1 adds it. Below, the
            // original account gets the old cost back the opposite way.
            if (borrowLendsEntity.getType() == 0) {
                selectedAccount.setBalance(selectedAccount.getBalance() - borrowLendsEntity.getCost());
            } else {
                selectedAccount.setBalance(selectedAccount.getBalance() + borrowLendsEntity.getCost());
            }
        }
        //编辑时先把原账户的金额退回
        if (originalAccount != null) {
            if (borrowLendsEntity.getType() == 0) {
                originalAccount.setBalance(originalAccount.getBalance() + originalCost);

            } else {
                originalAccount.setBalance(originalAccount.getBalance() - originalCost);

            }
            accountDAO.update(originalAccount);
        }
        if (selectedAccount != null) {
            accountDAO.update(selectedAccount);
        }

    }

    /**
     * 控制人名输入框软键盘的显示与隐藏
     */
    private ViewHandler keyboardHandler = new ViewHandler();

    /**
     * Queues keyboard changes for the person field through the handler instead of running them
     * inline. SHOW forces the system keyboard onto the person field. HIDE closes it and moves
     * focus to mEditText.
     */
    private class ViewHandler extends Handler {
        public static final int SHOW_EDITHEAD_KEYBOARD = 0;
        public static final int HIDE_EDITHEAD_KEYBOARD = 1;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_EDITHEAD_KEYBOARD:
                    inputMethodManager.showSoftInput(mPersonView.mEdit, InputMethodManager.SHOW_FORCED);
                    break;
                case HIDE_EDITHEAD_KEYBOARD:
                    inputMethodManager.hideSoftInputFromWindow(mPersonView.mEdit.getWindowToken(), 0);
                    mEditText.requestFocus();
                    break;
                default:
                    break;
            }

        }
    }

    public void initViews() {
        // Builds both date pickers; their callbacks store millis and show the ISO date. It then
        // sets lend or borrow wording by action, and either fills the views from an edited record
        // or creates a new entity with a random UUID. Keyboard listeners and the icon state come
        // last.
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        endTimePicker = new RecordDataSelectNoHMDialog(
                this,
                3,
                (year, month, day) -> {
                    expirationTime = DateUtils.getDateMillis(year, month, day);
                    ExpirationTimeView.setTextContentStr(
                            DateUtils.formatIsoDateValue(expirationTime)
                    );
                });

        createTimePicker = new RecordDataSelectNoHMDialog(
                this,
                3,
                (year, month, day) -> {
                    createTime = DateUtils.getDateMillis(year, month, day);
                    mCreateTimeView.setTextContentStr(
                            DateUtils.formatIsoDateValue(createTime));
                });

        if (action == 4) {
            mTitleLayoutView.setTitleNameStr("新增借出");
            mPersonView.mEdit.setHint("收到借款的人");
            mCashView.setTitleStr("借出金额");
            mAccountLayout.setTextNameStr("借出账户");
            mCreateTimeView.setTextNameStr("借出时间");
            ExpirationTimeView.setTextNameStr("收款时间");
            MyLog.verbose(logTag, "init lend");
        } else {
            mTitleLayoutView.setTitleNameStr("新增借入");
            mPersonView.mEdit.setHint("借钱给你的人");
            mCashView.setTitleStr("借入金额");
            mAccountLayout.setTextNameStr("借入账户");
            mCreateTimeView.setTextNameStr("借入时间");
            ExpirationTimeView.setTextNameStr("还款时间");
            MyLog.verbose(logTag, "init borrow");
        }
        // Edit mode restores createTime and expirationTime, so a record keeps its dates unless the
        // user changes them.
        if (borrowLendsEntity != null) {
            images = borrowLendsEntity.getImages();
            remark = borrowLendsEntity.getRemark();
            if (!TextUtils.isEmpty(remark)) {
                formattedRemark = formatRemark(remark);
                mAddRemarkView.setText(formattedRemark);
            }
            mAccountLayout.setTextContentStr(borrowLendsEntity.getAccountName());
            mCashView.mEdit.setText(DecimalFormatUtil.formatAmount(borrowLendsEntity.getCost()));
            mPersonView.mEdit.setText(borrowLendsEntity.getAssociateName());
            createTime = borrowLendsEntity.getCreateTime();
            expirationTime = borrowLendsEntity.getExpirationTime();
            if (createTime > 0) {
                mCreateTimeView.setTextContentStr(DateUtils.formatIsoDateValue(createTime));
            }
            if (expirationTime > 0) {
                ExpirationTimeView.setTextContentStr(DateUtils.formatIsoDateValue(expirationTime));
            }
            if (!TextUtils.isEmpty(borrowLendsEntity.getImages())) {
                pictureRedPointNumber = 1;
            }
            if (!TextUtils.isEmpty(borrowLendsEntity.getLocation())) {
                locationRedPointNumber = 1;
            }
        } else {
            // New record: the entity's own create time set here is overwritten by saveRecord with
            // the createTime field, so a date still has to be picked.
            borrowLendsEntity = new BorrowLendsEntity();
            borrowLendsEntity.setCreateTime(System.currentTimeMillis());
            borrowLendsEntity.setUuid(UUID.randomUUID().toString());
            borrowLendsEntity.setAssociateName(getLoginInfo().name);
        }

        // The amount field opens the custom keyboard on click or focus. The person field hides it
        // and asks ViewHandler for the system keyboard, so the two keyboards swap as focus moves.
        keyboardView.setKeyboardListener(this);
        mCashView.mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                keyboardView.showFor(mCashView.mEdit);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mCashView.mEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    keyboardView.showFor(mCashView.mEdit);
            }
        });
        mPersonView.mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                keyboardView.hideView();
                keyboardHandler.sendMessage(Message.obtain(keyboardHandler, ViewHandler.SHOW_EDITHEAD_KEYBOARD));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mPersonView.mEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                keyboardView.hideView();
                if (hasFocus)
                    keyboardHandler.sendMessage(Message.obtain(keyboardHandler, ViewHandler.SHOW_EDITHEAD_KEYBOARD));

            }
        });

        updateLabelIcons();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyLog.verbose(logTag, "onPause");
        // Closes the system keyboard when the screen leaves the foreground.
        keyboardHandler.sendMessage(Message.obtain(keyboardHandler, ViewHandler.HIDE_EDITHEAD_KEYBOARD));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void confirm() {
    }

    @Override
    public void commit(long arg) {
        // Keyboard callback that sets the entity's create time, which saveRecord later replaces
        // with the createTime field.
        borrowLendsEntity.setCreateTime(arg);
    }

    @Override
    public void onOKResult() {
        keyboardView.hideView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared account uuid set in onNewIntent. It also drops the EventBus
        // registration and the RxBus subscription so no events reach a destroyed activity.
        Constants.selectedAccountUuid = "";//页面销毁后清除
        EventBus.getDefault().unregister(this);
        if (accountSubscription != null && !accountSubscription.isDisposed()) {
            accountSubscription.dispose();
        }
    }

    public void uploadPhotos() {
        // Compresses and records each photo on a new background thread, skipping those flagged
        // isAdd. It returns at once, so the save does not wait for it.
        if (photos == null || photos.size() <= 0) {
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                for (Photo p : photos) {
                    if (!p.isAdd) {
                        // The target name is the photo uuid plus the source file's extension, and
                        // the first seven characters of the path are dropped before the file is
                        // read.
                        String target = p.uuid + "." + ImageUtils.getFileExtension(p.path);
                        MyLog.verbose(logTag, "target=" + target);
                        String path0 = p.path.substring(7, p.path.length());
                        MyLog.verbose(logTag, "path0=" + path0);
                        ImageUtils.compressAndRecordImage(path0, target, getApplication(), p.uuid);
                    }
                }
            }
        }).start();
    }

    @Override
    public void onCommit(int position, AccountEntity account) {
        // A SelectNoAccount choice clears the account and shows the no-account label. Otherwise
        // position indexes this activity's accounts list, the same list handed to the dialog in
        // accountLayout.
        if (account instanceof SelectNoAccount) {
            mAccountLayout.setTextContentStr(
                    context.getString(R.string.select_no_account)
            );
            selectedAccount = null;
        } else {
            keyboardHandler.sendMessage(Message.obtain(keyboardHandler, ViewHandler.HIDE_EDITHEAD_KEYBOARD));
            selectedAccount = accounts.get(position);
            mAccountLayout.setTextContentStr(selectedAccount.getName());
        }
        accountDialog.dismiss();
    }
}
