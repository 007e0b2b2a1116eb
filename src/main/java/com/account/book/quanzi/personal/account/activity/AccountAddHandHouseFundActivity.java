/*
 * Screen for creating a manual housing-fund account from a name, an opening balance and a remark.
 * On start it asks for location permission. If granted, it polls the AMap location client every
 * 2000 ms and prefills the name from the first city it gets; otherwise it prefills a fixed default
 * name. Text watchers keep the commit button enabled only while name and balance are both
 * non-empty. Committing stores the account, plus an expense record when the balance is non-zero,
 * then broadcasts an UpdateAccountEvent, opens the new account's detail screen, starts a sync and
 * records a tracking event.
 */
package com.account.book.quanzi.personal.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.permission.Permission;
import com.account.book.quanzi.utils.permission.PermissionRequest;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加手动公积金账户
 */
public class AccountAddHandHouseFundActivity extends BaseActivity implements
        AMapLocationListener {

    @BindView(R.id.et_account_name)
    EditText mEtAccountName;
    @BindView(R.id.et_balance)
    EditText mEtBalance;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(com.account.book.quanzigrowth.R.id.tv_commit)
    TextView mTvCommit;


    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    /**
     * Created in onCreate; it supplies the next sort number and stores the new account.
     */
    private IAccountDAO accountDao = null;
    private DataDAO dataDao = null;
    /**
     * Null until the first location fix that carries a city; while it is null, onLocationChanged
     * keeps trying to fill in the name.
     */
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_hand_house_fund);

        ButterKnife.bind(this);

        //初始化定位
        locationClient = new AMapLocationClient(this);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位监听
        locationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);

        // Location starts only from the permission callback, so the client and its options must be
        // configured before this request.
        requestLocationPermission();

        accountDao = new AccountDAOImpl(this);
        dataDao = new DataDAO(this);

        // initViews runs after ButterKnife.bind because setting a click listener makes a view
        // clickable again, so disabling the commit button has to come after the binding.
        initViews();
    }

    /**
     * The commit button starts greyed and unclickable. Both watchers re-check it after every edit,
     * since either field can enable or disable it.
     */
    private void initViews() {
        mTvCommit.setTextColor(getResources().getColor(R.color.color_959595));
        mTvCommit.setClickable(false);

        mEtAccountName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCommitButton();
            }
        });

        mEtBalance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCommitButton();
            }
        });
    }


    private void requestLocationPermission() {
        PermissionRequest request = new PermissionRequest(AccountAddHandHouseFundActivity.this, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful() {
                // Updates then arrive in onLocationChanged until stopLocation is called.
                locationClient.startLocation();
            }

            @Override
            public void onFailure() {
                // Without location permission, the name falls back to the default with no city
                // prefix.
                mEtAccountName.setText("公积金");
            }
        }, false);
        request.request(Permission.LOCATION);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (null != location) {

            // Error code 0 is the success case. Any other code is ignored, and the next update at
            // the 2000 ms interval is awaited.
            if (location.getErrorCode() == 0) {
                //解析定位结果
                if (city == null && !TextUtils.isEmpty(location.getCity())) {
                    // Drops the last character of the city name, so a three-character name becomes
                    // its first two characters, then puts it in front of the default name.
                    // Stopping the client, together with the null check on city, means only the
                    // first usable fix changes the name, so later edits by the user are not
                    // overwritten.
                    city = location.getCity().substring(0, location.getCity().length() - 1);
                    mEtAccountName.setText(city + "公积金");

                    locationClient.stopLocation();
                }
            }
        } else {
            // A null location also falls back to the default name.
            mEtAccountName.setText("公积金");
        }
    }


    @OnClick(com.account.book.quanzigrowth.R.id.back)
    void clickBack() {
        finish();
    }

    /**
     * 更新commit按钮的状态
     */
    private void updateCommitButton() {
        String accountName = mEtAccountName.getText().toString();
        String balance = mEtBalance.getText().toString();

        // Whitespace counts as content here; only an empty field disables the button.
        if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(balance)) {
            mTvCommit.setTextColor(getResources().getColor(R.color.color_F49B13));
            mTvCommit.setClickable(true);
        } else {
            mTvCommit.setTextColor(getResources().getColor(R.color.color_959595));
            mTvCommit.setClickable(false);
        }
    }

    /**
     * 点击了提交按钮
     */
    @OnClick(com.account.book.quanzigrowth.R.id.tv_commit)
    void clickCommit() {
        String accountName = mEtAccountName.getText().toString();
        // The balance text is parsed directly; text that Double.valueOf rejects ends the commit
        // here.
        double balance;
        try {
            balance = Double.valueOf(mEtBalance.getText().toString());
        } catch (NumberFormatException e) {
            showToast("请输入正确的余额");
            return;
        }
        String remark = mEtRemark.getText().toString();
        MyLog.verbose("AccountAddHandHouseFund", "commit: accoutname： " + accountName
                + ", balance: " + balance + ", remark: " + remark);

        // 创建相应的账户entity
        AccountEntity accountEntity = new AccountEntity();

        accountEntity.setName(accountName);
        accountEntity.setRemark(remark);
        accountEntity.setType(AccountTypeController.AccountTypeEnum.HouseFund.getType());

        // 不作为系统账户
        accountEntity.setSystem(false);
        // 计入统计
        accountEntity.setCounted(true);
        // 本地创建的，不是第三方账户
        accountEntity.setThirdparty(false);
        accountEntity.setUuid(UUID.randomUUID().toString());
        // Places the new account after every existing one in sort order.
        accountEntity.setSortNumber(accountDao.getMaxSortNumber() + 1);

        // 将账户写入数据库
        accountDao.add(accountEntity);

        // 创建对应的entity
        AccountExpenseEntity expenseEntity = null;
        // A zero balance creates no expense record and the account balance is not set here, so
        // saveAll receives null for the expense. Example: -300 gives cost 300 with type 0 and
        // account balance -300, while 300 gives cost 300 with type 1.
        if (!DecimalFormatUtil.isZero(balance)) {
            expenseEntity = new AccountExpenseEntity();
            expenseEntity.setUuid(UUID.randomUUID().toString());
            expenseEntity.setCreatorId(getLoginInfo().id);
            expenseEntity.setCreatorName(getLoginInfo().name);
            expenseEntity.setAction(2);
            expenseEntity.setAssociateAccountName(accountEntity.getName());
            expenseEntity.setAssociateAccountType(accountEntity.getType());
            expenseEntity.setAccountUuid(accountEntity.getUuid());
            expenseEntity.setAccountName(accountEntity.getName());
            expenseEntity.setAccountType(accountEntity.getType());
            expenseEntity.setCost(accountEntity.getBalance());
            expenseEntity.setCost(balance > 0 ? balance : -balance);
            expenseEntity.setType(balance > 0 ? 1 : 0);
            accountEntity.setBalance(balance);
        }

        // Runs after accountDao.add, with the account now carrying its balance.
        DBAccountExpenseModel.create(this).saveAll(expenseEntity, accountEntity);

        // Lets other screens that listen on the default EventBus reload their account lists.
        EventBus.getDefault().post(new UpdateAccountEvent());

        showToast("新建成功");
        // 跳转到新建的账户详情界面
        Intent intent = new Intent(this, AccountDetailActivityNew.class);
        // The detail screen is keyed by the new account's uuid.
        intent.putExtra("ACCOUNT_ID", accountEntity.getUuid());
        intent.putExtra("FROM_ACCOUNT_COMPLETE", 1);
        startActivityWithAnim(intent, true);

        // 发送一次同步请求
        dataDao.startSync();

        // The tracked name is always the default text, whatever was entered. The balance is sent
        // as typed, and the remark only as whether one exists.
        ZhugeApiManager.zhugeTrack1(this, "3.5_公积金_成功添加手动账户",
                new String[] {"账户名称", "账户余额", "备注"},
                new String[] {"公积金", mEtBalance.getText().toString(), TextUtils.isEmpty(remark) ? "没有" : "有"});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here ends the updates if the screen closes before a city was found.
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }
}
