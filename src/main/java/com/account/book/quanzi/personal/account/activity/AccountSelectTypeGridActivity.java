/*
 * Shows account types in three four-column grids and opens a follow-up screen for each
 * SelectAccountTypeEvent received. The asset and investment grids get adapters built locally with
 * arguments 0 and 1. The hot grid waits on a network request whose callback hands the response to
 * hotHandler, which rebuilds entries and reveals mHotLayout. Events arrive through EventBus and
 * are routed by subtype, completeness and type, while an AccountAction on RxBus can close the
 * screen. onDestroy undoes both subscriptions and decides whether
 * Constants.accountTypeFromRecorder keeps its value.
 */
package com.account.book.quanzi.personal.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.SelectAccountTypeEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.AccountHotRequest;
import com.account.book.quanzi.api.AccountHotResponse;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.account.adapter.SelectAccountTypeAdapterHot;
import com.account.book.quanzi.personal.account.adapter.SelectAccountTypeAdapterNotHot;
import com.account.book.quanzi.personal.account.selectThirdPartyAccountType.SelectAccountTypeInvestmentActivity;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;
import com.account.book.quanzi.rxbus.AccountAction;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSelectTypeGridActivity extends BaseActivity {

    @BindView(R.id.recyclerview_asset)
    RecyclerView mRecyclerViewAsset = null;
    @BindView(R.id.recyclerview_invest)
    RecyclerView mRecyclerViewInvest = null;
    @BindView(R.id.recyclerview_hot)
    RecyclerView mRecyclerViewHot = null;
    private AccountHotRequest hotRequest;
    private SelectAccountTypeAdapterNotHot assetAdapter = null;
    private SelectAccountTypeAdapterNotHot investAdapter = null;
    private SelectAccountTypeAdapterHot hotAdapter = null;
    /**
     * Section value given to every hot entry built in hotHandler.
     */
    private final int defaultSection = 0;
    @BindView(R.id.hot_layout)
    View mHotLayout;

    /**
     * Shared with the hot adapter: hotHandler clears and refills this same list, then setupHotList
     * wraps it in a fresh adapter.
     */
    private List<SelectAccountTypeEntity> entries = new ArrayList<>();
    /**
     * Set when a type is picked while Constants.accountTypeFromRecorder is 1; onDestroy uses it to
     * decide whether that flag is kept.
     */
    private boolean hasHotSelection = false;
    private Disposable accountActionDisposable;

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_account_type_grid);

        ButterKnife.bind(this);
        onNewIntent(getIntent());

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        setupAssetAndInvestLists();

        subscribeAccountAction();
    }

    private void subscribeAccountAction() {
        // The raw Consumer casts each item itself. The second lambda swallows errors, and since an
        // error ends an RxJava subscription, no further actions arrive after one.
        accountActionDisposable = RxBusDefault.getInstance().toObservable(AccountAction.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onAccountAction((AccountAction) o);
            }

            public void onAccountAction(AccountAction accountAction) throws Exception {
                // Only this exact action string closes the screen; any other AccountAction is
                // ignored.
                if ("recourd_add_account".equals(accountAction.getAction())) {
                    finish();
                }
            }
        }, e -> {});
    }

    public void requestHotTypes() {
        // Called once from setupAssetAndInvestLists; the result comes back through HotCallBack.
        hotRequest = new AccountHotRequest();
        sendRequest(hotRequest, new HotCallBack());
    }

    /**
     * 展示常用账户类型列表
     */
    public void setupHotList() {
        // Skipped when the view is not bound; otherwise each call builds a new adapter that
        // replaces any earlier one.
        if (mRecyclerViewHot != null) {
            hotAdapter = new SelectAccountTypeAdapterHot(entries, this);
            mRecyclerViewHot.setLayoutManager(new GridLayoutManager(this, 4));
            mRecyclerViewHot.setAdapter(hotAdapter);
        }
    }

    void setupAssetAndInvestLists() {
        assetAdapter = new SelectAccountTypeAdapterNotHot(0);
        investAdapter = new SelectAccountTypeAdapterNotHot(1);

        mRecyclerViewAsset.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerViewInvest.setLayoutManager(new GridLayoutManager(this, 4));

        mRecyclerViewAsset.setAdapter(assetAdapter);
        mRecyclerViewInvest.setAdapter(investAdapter);

        requestHotTypes();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * entries and the views are touched there rather than on whatever thread HotCallBack runs on.
     */
    private Handler hotHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // HotCallBack only ever sends what 0; other codes fall through untouched.
            switch (msg.what) {
                case 0:
                    AccountHotResponse response = (AccountHotResponse) msg.obj;
                    entries.clear();
                    // The local names do not match the fields they copy (keyword holds name, name
                    // holds imageUrl, desc holds adImage, and so on). SelectAccountTypeEntity
                    // takes them by position, with defaultSection first and a fixed 0 as the fifth
                    // argument.
                    for (int i = 0; i < response.data.length; i++) {
                        String keyword = response.data[i].name;
                        int id = response.data[i].type;
                        String name = response.data[i].imageUrl;
                        String logoId = response.data[i].subName;
                        int classfy = response.data[i].subType;
                        boolean disabled = response.data[i].thirdParty;
                        String typeName = response.data[i].url;
                        String desc = response.data[i].adImage;
                        String img = response.data[i].adTitle;
                        String smallImg = response.data[i].adUrl;
                        entries.add(new SelectAccountTypeEntity(defaultSection, keyword, id, classfy,
                                0, name, logoId, disabled, typeName, desc, img, smallImg));
                    }
                    // The hot section becomes visible only after a non-empty response reaches
                    // here; an empty or failed request leaves it as the layout set it.
                    mHotLayout.setVisibility(View.VISIBLE);
                    setupHotList();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Network callback for the hot request; it does no UI work itself and passes results to
     * hotHandler.
     */
    class HotCallBack implements InternetClient.NetworkCallback {

        private HotCallBack() {
        }

        @Override
        public void onSuccess(RequestBase request, Object response) {
            handleHotResponse(request, (AccountHotResponse) response);
        }

        public void handleHotResponse(RequestBase<AccountHotResponse> request, AccountHotResponse response) {
            // A null response, null data or zero-length data sends no message, so the hot list and
            // its layout stay unchanged.
            if (null == response || null == response.data || 0 == response.data.length) {
                return;
            }
            Message m = Message.obtain();
            m.obj = response;
            m.what = 0;
            hotHandler.sendMessage(m);
        }

        @Override
        public void onFailed(RequestBase request) {
            // Failure is only logged; there is no retry, and the hot section stays as it was.
            Log.e("AccountHotResponse", "onFailed");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    // MainThread：不论在哪个线程调用EventBus都会在主线程回调（适用于接收者）
    public void onEvent(SelectAccountTypeEvent event) {
        int type = event.getType();
        String name = event.getName();
        int subtype = event.getSubtype();
        boolean is_complete = event.isComplete();
        String httpUrl = event.getSyncUrl();
        String imageUrl =event.getImageUrl();
        Log.e("susyevent",event.isComplete()+"//"+event.getName()+"//"+event.getType());
        // With a nonzero subtype, a complete event goes to AccountSelectSyncTypeActivity with the
        // sync URL and ad extras, and an incomplete one goes to AccountCompleteActivity with type,
        // name and subtype. With subtype 0 the type decides: Other or Cash go to
        // AccountCompleteActivity, Investment to the investment selector, HouseFund to its own
        // screen with no extras plus a tracking call, and any other type to
        // AccountTypeListActivity.
        if (subtype != 0) {
            if (is_complete) {
                String adImg = event.getAdImg();
                event.getKeywords();
                String adUrl = event.getAdUrl();
                Intent intent = new Intent(this, AccountSelectSyncTypeActivity.class);
                intent.putExtra("ACCOUNT_TYPE", type);
                intent.putExtra("ACCOUNT_NAME", name);
                intent.putExtra("SUBTYPE", subtype);
                // This key must match the one AccountSelectSyncTypeActivity reads in onNewIntent.
                intent.putExtra("duiba/pointsshop", httpUrl);
                intent.putExtra("IMAGE_URL", imageUrl);
                intent.putExtra("AD_IMG",adImg);
                intent.putExtra("AD_URL",adUrl);
                startActivityWithAnim(intent, true);
            } else {
                Intent intent = new Intent(this, AccountCompleteActivity.class);
                intent.putExtra("ACCOUNT_TYPE", type);
                intent.putExtra("ACCOUNT_NAME", name);
                intent.putExtra("SUBTYPE", subtype);
                startActivityWithAnim(intent, true);
            }
        } else {
            if (type == AccountTypeController.AccountTypeEnum.Other.getType()
                    || type == AccountTypeController.AccountTypeEnum.Cash.getType()) {
                Intent intent = new Intent(this, AccountCompleteActivity.class);
                intent.putExtra("ACCOUNT_TYPE", type);
                intent.putExtra("ACCOUNT_NAME", name);
                startActivityWithAnim(intent, true);
            } else if (type == AccountTypeController.AccountTypeEnum.Investment.getType()) {
                //证券投资
                Intent intent = new Intent(this, SelectAccountTypeInvestmentActivity.class);
                intent.putExtra("ACCOUNT_TYPE", type);
                intent.putExtra("ACCOUNT_NAME", name);
                startActivityWithAnim(intent, true);
            } else if (type == AccountTypeController.AccountTypeEnum.HouseFund.getType()) {
                //公积金
                startActivityWithAnim(new Intent(this, AccountAddHouseFundActivity.class), true);
                ZhugeApiManager.zhugeTrack(this,"3.5_新建账户_公积金");
            } else {
                Intent intent = new Intent(this, AccountTypeListActivity.class);
                intent.putExtra("ACCOUNT_TYPE", type);
                intent.putExtra("ACCOUNT_NAME", name);
                startActivityWithAnim(intent, true);
            }
        }

        // Set after whichever screen was started, on every event while the flag is 1. Nothing
        // clears it, so one such event keeps the flag through onDestroy.
        if (Constants.accountTypeFromRecorder == 1) {
            hasHotSelection = true;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the record flag to 0 unless a pick was made while it was 1.
        if (!hasHotSelection) {
            Constants.accountTypeFromRecorder = 0;
        }
        EventBus.getDefault().unregister(this);
        // dispose stops RxBus actions from calling finish on a destroyed activity; the null check
        // covers a destroy that happens before subscribeAccountAction ran.
        if (accountActionDisposable != null) {
            accountActionDisposable.dispose();
        }
    }


}
