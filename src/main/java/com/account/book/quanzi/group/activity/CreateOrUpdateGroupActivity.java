/*
 * Creates a new group book, or edits the name and category of an existing one; a GROUP_ID extra
 * selects edit mode. onNewIntent takes the group from the local DAO, asks the server for details
 * when it is not cached, and builds the category grid. saveGroup sends a create or an update
 * request. The network callbacks post results to a main-looper handler, whose what codes 1 to 4
 * apply an update, store a new group and its order, open the unlock screen, or fill the form from
 * fetched details. finish starts HomeActivity before closing.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.EventBusEvent.BookOrderEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Serivce.BookOrderService;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.controller.GradeController;
import com.account.book.quanzi.controller.ThumManagerController;
import com.account.book.quanzi.dao.CurrenciesManager;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.group.api.GroupCreateRequest;
import com.account.book.quanzi.group.api.GroupCreateResponse;
import com.account.book.quanzi.group.api.GroupCurrenciesResponse;
import com.account.book.quanzi.group.api.GroupDetailRequest;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.api.GroupSummaryListResponse;
import com.account.book.quanzi.group.api.GroupUpdateRequest;
import com.account.book.quanzi.group.api.GroupUpdateResponse;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.ScreenShotUtils;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateOrUpdateGroupActivity extends BaseActivity
        implements TextWatcher, View.OnClickListener, InternetClient.NetworkCallback {

    /**
     * Null means create mode; onNewIntent sets it from the GROUP_ID extra.
     */
    private String groupId = null;
    GroupCurrenciesResponse.Currency currency = null;
    private GroupUpdateRequest updateRequest = null;
    private GroupCreateRequest createRequest = null;
    private GroupDetailRequest detailRequest = null;
    /**
     * Index into categoryIcons and categoryNames, both seven entries long. Tile clicks and
     * fillGroupData change it.
     */
    private int categoryIndex = 0;
    /**
     * saveGroup overwrites this from categoryIndex before any request uses it.
     */
    private int thumType = 6;
    private GroupDataDAO groupDataDAO = null;
    private GroupDetailResponse.GroupData groupData = null;

    private String groupName;
    /**
     * Stays null until a currency comes back from ExchangeCurrencyActivity; create requests send
     * it as it is.
     */
    private String currencyCode = null;

    @BindView(R.id.cancel) TextView mCancel;
    @BindView(R.id.name) EditText mNameEdit;
    @BindView(R.id.title_name) TextView mTitleName;
    @BindView(R.id.currency_name) TextView mCurrencyName;
    @BindView(R.id.currency_layout) View mCurrencyLayout;
    @BindView(com.account.book.quanzigrowth.R.id.grid_layout) GridLayout mGridLayout;
    @BindView(R.id.tv_create) TextView tvCreate;
    @BindView(R.id.loading) View mLoading;
    private List<View> categoryViews = null;

    /**
     * Parallel to categoryNames: entry i of both belongs to the grid tile whose tag is i.
     */
    int[] categoryIcons = {R.drawable.book_category_travel,  R.drawable.book_category_rent,
            R.drawable.book_category_colleagues, R.drawable.book_category_team,
            R.drawable.book_category_self_driving_travel, R.drawable.book_category_out_doors,
            R.drawable.book_category_activity};
    String[] categoryNames = {"旅游", "室友", "同事", "球队", "自驾", "户外", "活动"};

    /**
     * Tied to the main looper, so DAO writes and UI changes triggered by network callbacks run on
     * the UI thread. Every dispatch hides the loading view first. That includes the what 1000
     * message, the empty message from a failed create and the Runnable posted in onResume, none of
     * which match a case.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message message) {
            super.dispatchMessage(message);
            CreateOrUpdateGroupActivity.this.mLoading.setVisibility(View.INVISIBLE);
            switch (message.what) {
                case 1:
                    // The message object is the groupUpdateData posted by handleUpdateResponse.
                    GroupDetailResponse.GroupData updated = (GroupDetailResponse.GroupData) message.obj;
                    // For an update result, only type and name are copied into the cached
                    // groupData, when edit mode has loaded it.
                    if (groupData != null) {
                        groupData.type = updated.type;
                        groupData.name = updated.name;
                        CreateOrUpdateGroupActivity.this.groupDataDAO.updateGroupDataMainThread(groupData);
                    }
                    CreateOrUpdateGroupActivity.this.finish();
                    break;
                case 2:
                    // 新增账本完成
                    GroupDetailResponse.GroupData created = (GroupDetailResponse.GroupData) message.obj;
                    CreateOrUpdateGroupActivity.this.groupDataDAO.addGroupDataMainThread(created);
                    BookOrderService bookOrderService = BookOrderService.getInstance(CreateOrUpdateGroupActivity.this);
                    String[] idsArr = bookOrderService.getOrderIds();
                    // The new group id goes first in the saved book order. If getOrderIds returns
                    // null, no order is saved.
                    if (idsArr != null) {
                        List<String> ids = new ArrayList<>(Arrays.asList(idsArr));
                        ids.add(0, created.id);
                        bookOrderService.saveOrderFromIds(ids);
                    }
                    CreateOrUpdateGroupActivity.this.finish();
                    // finish has only scheduled the close, so the currency is still written under
                    // the new group id and the event is still posted.
                    CurrenciesManager.getCurrenciesManager(CreateOrUpdateGroupActivity.this).writeCurrency(created.baseCurrency, created.id);
                    GroupSummaryListResponse.GroupMetaData meta = new GroupSummaryListResponse.GroupMetaData();
                    meta.id = created.id;
                    meta.name = created.name;
                    meta.membersNumber = 1l;
                    //刷新本地列表
                    EventBus.getDefault().post(new BookOrderEvent());
                    break;
                case 3:
                    Intent intent = new Intent(CreateOrUpdateGroupActivity.this, UnlockFeatureActivity.class);
                    CreateOrUpdateGroupActivity.this.startActivityWithAnim(intent, true);
                    break;
                case 4:
                    // handleDetailResponse has just stored the fetched group, so reading it back
                    // here feeds fillGroupData.
                    groupData = groupDataDAO.findGroupDataByGroupId(groupId);
                    fillGroupData();
                    break;
            }
        }
    };

    class GetGroupDetailFromServer implements InternetClient.NetworkCallback {
        GetGroupDetailFromServer() {
        }

        @Override
        public void onSuccess(RequestBase requestBase, Object obj) {
            handleDetailResponse(requestBase, (GroupDetailResponse) obj);
        }

        public void handleDetailResponse(RequestBase<GroupDetailResponse> requestBase, GroupDetailResponse groupDetailResponse) {
            // A server error only shows a toast. A response with neither an error nor data does
            // nothing.
            if (groupDetailResponse.error != null) {
                showToast(groupDetailResponse.error.message);
            } else if (groupDetailResponse.groupDetailData != null) {
                groupDataDAO.addGroupDataMainThread2(groupDetailResponse.groupDetailData);
                // The form is filled through message 4 only after the group has been stored.
                Message.obtain(handler, 4).sendToTarget();
            }
        }

        @Override
        public void onFailed(RequestBase requestBase) {
            if (CreateOrUpdateGroupActivity.this.detailRequest == requestBase) {
                CreateOrUpdateGroupActivity.this.showToastRes(R.string.loading_fail);
            }
        }
    }

    class CreateGroupImpl implements InternetClient.NetworkCallback {
        CreateGroupImpl() {
        }

        @Override
        public void onSuccess(RequestBase requestBase, Object obj) {
            handleCreateResponse(requestBase, (GroupCreateResponse) obj);
        }

        public void handleCreateResponse(RequestBase<GroupCreateResponse> requestBase, GroupCreateResponse groupCreateResponse) {
            if (groupCreateResponse.error != null) {
                // Code 30001 sends message 3 to open UnlockFeatureActivity and closes this screen.
                // Any other error shows a toast and posts 1000, which only hides the loading view.
                if (groupCreateResponse.error.code == 30001) {
                    Message.obtain(handler, 3, groupCreateResponse).sendToTarget();
                    finish();
                } else {
                    CreateOrUpdateGroupActivity.this.showToast(groupCreateResponse.error.message);
                    Message.obtain(handler, 1000, groupCreateResponse).sendToTarget();
                }
            } else {
                // Success passes the created group data to case 2.
                Message.obtain(handler, 2, groupCreateResponse.groupDetailData).sendToTarget();
            }
        }

        @Override
        public void onFailed(RequestBase requestBase) {
            // Only the request saved in createRequest shows the toast. createRequest is cleared in
            // either case.
            if (requestBase == createRequest) {
                CreateOrUpdateGroupActivity.this.showToast("网络连接失败请稍后再试");
                handler.sendMessage(new Message());
            }
            createRequest = null;
        }
    }

    @Override
    public void onSuccess(RequestBase requestBase, Object obj) {
        // The activity itself is the callback for update requests that saveGroup sends.
        handleUpdateResponse(requestBase, (GroupUpdateResponse) obj);
    }

    private void requestGroupDetail() {
        sendRequest(new GroupDetailRequest(groupId), new GetGroupDetailFromServer());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_or_update_book);
        ButterKnife.bind(this);
        categoryViews = new LinkedList<>();
        mCancel.setOnClickListener(this);

        groupDataDAO = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");

        mCurrencyLayout.setOnClickListener(this);
        mNameEdit.addTextChangedListener(this);

        tvCreate.setOnClickListener(this);
        // Runs last, because onNewIntent needs the bound views, the DAO and categoryViews.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        groupId = intent.getStringExtra("GROUP_ID");

        // Edit mode fills the form at once from cached data. Otherwise the server fetch fills it
        // later through message 4.
        if (null != groupId) {
            groupData = groupDataDAO.findGroupDataByGroupId(groupId);
            if (groupData == null) {
                requestGroupDetail();
            } else {
                fillGroupData();
            }
        } else {
            mTitleName.setText("新建AA制账本");
            mCurrencyLayout.setEnabled(true);
        }
        mNameEdit.requestFocus();
        // One tile per category name. Each tile's tag holds its index, which onClick reads back
        // into categoryIndex.
        for (int i = 0; i < categoryNames.length; i++) {
            View categoryTile = View.inflate(this, R.layout.group_add_book_list_item, null);
            TextView textView = (TextView) categoryTile.findViewById(R.id.category_name);

            ((ImageView) categoryTile.findViewById(R.id.category_img)).setBackgroundResource(categoryIcons[i]);
            textView.setText(categoryNames[i]);
            View selectBackground = categoryTile.findViewById(R.id.category_select_bg);
            // Only the tile at the current categoryIndex starts with its highlight shown.
            if (i == categoryIndex) {
                selectBackground.setVisibility(View.VISIBLE);
            }
            categoryViews.add(categoryTile);
            categoryTile.setTag(Integer.valueOf(i));
            categoryTile.setOnClickListener(this);
            // The tile is added before its width is set, because the inflated tile has no layout
            // params until the grid supplies them. The width is (screen width − 20 dp) / 4; for a
            // 1080 px screen at density 3 that is (1080 − 60) / 4 = 255 px.
            this.mGridLayout.addView(categoryTile);
            ((GridLayout.LayoutParams) categoryTile.getLayoutParams()).width = (ScreenShotUtils.getScreenWidth(this) - DisplayUtil.dpToPx(this, 20.0f)) / 4;
        }
    }

    private void fillGroupData() {
        // groupData must be non-null, with a baseCurrency and a name. Both callers run this only
        // after a lookup that found the group.
        this.currency = this.groupData.baseCurrency;
        this.groupName = this.groupData.name;
        mCurrencyName.setText(this.currency.name);
        // This maps the stored type to a tile index; saveGroup maps it back with getTypeOrdinal.
        this.categoryIndex = ThumManagerController.getTypeIndex(this.groupData.type);
        mNameEdit.setText(this.groupName);
        mNameEdit.setSelection(this.groupName.length());
        mTitleName.setText("编辑");
        // In edit mode the currency row is disabled, so the base currency cannot be changed.
        mCurrencyLayout.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted through the handler so the keyboard request runs after onResume returns. Like any
        // dispatch, it also hides the loading view.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) mNameEdit.getContext().getSystemService("input_method")).showSoftInput(CreateOrUpdateGroupActivity.this.mNameEdit, 0);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                ZhugeApiManager.zhugeTrack(this, "210_新建账本_取消");
                break;
            case R.id.currency_layout:
                startActivityForResult(new Intent(this, ExchangeCurrencyActivity.class), 0, null);
                break;
            case R.id.tv_create:
                saveGroup();
                break;
        }

        // Tile clicks match no switch case and are handled here. The old tile's highlight is
        // hidden before the clicked one is shown, and then categoryIndex takes the clicked tile's
        // tag.
        if (this.categoryViews.contains(v)) {
            this.categoryViews.get(this.categoryIndex).findViewById(R.id.category_select_bg).setVisibility(View.INVISIBLE);
            v.findViewById(R.id.category_select_bg).setVisibility(View.VISIBLE);
            this.categoryIndex = ((Integer) v.getTag()).intValue();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void saveGroup() {
        groupName = mNameEdit.getText().toString();
        // Only a zero-length name is rejected; a name of spaces passes.
        if (groupName.isEmpty()) {
            showToast("请输入账本名称");
            return;
        }
        this.thumType = ThumManagerController.getTypeOrdinal(this.categoryIndex);
        // In create mode the request carries name, type and currencyCode. The grade counter goes
        // up, and the category, name and currency label are tracked.
        if (null == groupId) {
            createRequest = new GroupCreateRequest(groupName, thumType);
            this.createRequest.setBaseCurrencyCode(currencyCode);
            sendRequest(this.createRequest, new CreateGroupImpl());
            GradeController.getInstance(this).incrementAndSave();
            String[] fieldNames = new String[]{"场景", "名称", "币种"};
            String[] fieldValues = new String[]{this.categoryNames[this.categoryIndex], groupName, mCurrencyName.getText().toString()};
            ZhugeApiManager.zhugeTrack1(this, "210_新建账本_创建", fieldNames, fieldValues);
            return;
        }
        // In edit mode only id, name and type are sent; the currency is not part of an update.
        this.updateRequest = new GroupUpdateRequest(groupId, groupName, thumType);
        sendRequest(this.updateRequest, this);
    }

    public void handleUpdateResponse(RequestBase requestBase, GroupUpdateResponse groupUpdateResponse) {
        if (groupUpdateResponse.error == null) {
            // Message 1 hands the update data to the handler, which copies it into groupData and
            // finishes. The names in the cached meta list are changed directly here.
            Message.obtain(handler, 1, groupUpdateResponse.groupUpdateData).sendToTarget();
            for (GroupSummaryListResponse.GroupMetaData meta : groupDataDAO.getGroupMetaDataList()) {
                if (meta.id.equals(groupId)) {
                    meta.name = groupName;
                }
            }
            showToast("修改成功");
            return;
        }
        showToast(groupUpdateResponse.error.message);
    }

    @Override
    public void onFailed(RequestBase requestBase) {
        // Only the failure of the recorded updateRequest is reported.
        if (requestBase == updateRequest) {
            showToast("修改失败");
        }
    }

    @Override
    public void finish() {
        // Every close goes through here, including cancel and the handler's finishes, so
        // HomeActivity is always started first.
        startActivityWithAnim(new Intent(this, HomeActivity.class), false);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result that carries an intent is used, whatever requestCode or resultCode it has. If
        // the CURRENCY extra is missing, the current choice stays.
        if (intent != null) {
            this.currency = (GroupCurrenciesResponse.Currency) intent.getSerializableExtra("CURRENCY");
            if (null != this.currency) {
                this.mCurrencyName.setText(this.currency.name);
                currencyCode = this.currency.code;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String name = this.mNameEdit.getText().toString();
        // This only recolours the create button. It stays clickable, and saveGroup checks
        // for an empty name.
        if (name != null && !name.isEmpty()) {
            this.tvCreate.setTextColor(Color.parseColor("#fda928"));
        } else {
            this.tvCreate.setTextColor(Color.parseColor("#ffcccccc"));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
