/*
 * Shows the settings of one group book. It reads the book from the group DAO using the GROUP_ID
 * extra and opens sub-screens for categories, members, details, statistics, currency, exchange
 * rates, recorder settings and export. It registers with the DAO, so updates are forwarded through
 * a main-looper handler that refreshes the name and member count. Quitting first checks the
 * current member's balance and asks for confirmation. It then sends a quit request, deletes the
 * local copy and calls closeActivitiesOf(HomeActivity.class). The network callback reacts only to
 * the latest request: it removes the book's order id and deletes the local data again through the
 * handler. onCreate ends by calling onNewIntent, so the first launch and later intents share one
 * loading path.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.BookOrderEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Serivce.BookOrderService;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.ExportActivity;
import com.account.book.quanzi.activity.StatisticsActivity;
import com.account.book.quanzi.api.GroupQuitRequest;
import com.account.book.quanzi.api.GroupQuitResponse;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.group.api.GroupCurrenciesResponse;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.api.GroupSummaryListResponse;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.views.MessageDialog;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupDetailActivity extends BaseActivity implements View.OnClickListener, GroupDataDAO.OnGroupDataChangeListener,
        MessageDialog.OnMessageDialogListener {
    private View kindsLayout;
    private String groupType = "GROUP";
    private View nameLayout = null;
    private TextView nameText = null;
    private String groupId = null;
    private View backView = null;
    private TextView titleText = null;
    private TextView memberCountText = null;
    private View membersView = null;
    private View detailView = null;
    private View deleteView = null;
    private View exportView = null;
    private View settingView = null;
    private View exchangeRateView = null;
    private View currencyView = null;
    private TextView currencyNameText = null;

    private GroupCurrenciesResponse.Currency baseCurrency = null;
    private View statisticsView = null;
    private MessageDialog deleteDialog = null;
    private GroupDataDAO groupDataDAO = null;
    private GroupDetailResponse.GroupData groupData = null;
    private GroupQuitRequest quitRequest = null;
    private MessageDialog notSettledDialog = null;

    /**
     * Created on the first quit attempt with an unsettled balance and reused for later attempts.
     */
    private MessageDialog getNotSettledDialog() {
        if (notSettledDialog == null) {
            notSettledDialog = new MessageDialog(this);
            notSettledDialog.setMessageText("你在本AA制账本还有帐没有平呢，先去把帐摆平再来退出吧");
        }
        return notSettledDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupdetail);
        nameLayout = findViewById(R.id.name);
        nameText = (TextView) nameLayout.findViewById(R.id.name_text);
        backView = findViewById(com.account.book.quanzigrowth.R.id.back);
        deleteView = findViewById(R.id.delete);
        titleText = (TextView) findViewById(R.id.title);
        membersView = findViewById(R.id.members);
        detailView = findViewById(R.id.detail);
        kindsLayout = findViewById(R.id.rl_kinds);
        settingView = findViewById(R.id.account_setting);
        memberCountText = (TextView) findViewById(R.id.count);
        currencyView = findViewById(R.id.currency);
        currencyNameText = (TextView) findViewById(R.id.currency_name);
        exchangeRateView = findViewById(R.id.exchange_rate);
        exportView = findViewById(R.id.to_email);
        statisticsView = findViewById(R.id.cost_statistics);
        squareupView = findViewById(R.id.squareup_layout);

        // Must be set before onNewIntent runs at the end of onCreate, because that method reads
        // from it.
        groupDataDAO = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");

        // Unregistered in onDestroy.
        groupDataDAO.registorOnGroupDataChangeListener(this);
        deleteDialog = new MessageDialog(this);
        deleteDialog.setMessageText(getResources().getString(R.string.delete_group_message_content));
        deleteDialog.setCommitListener(this);
        backView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        exportView.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        detailView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        membersView.setOnClickListener(this);
        squareupView.setOnClickListener(this);
        currencyView.setOnClickListener(this);
        exchangeRateView.setOnClickListener(this);
        statisticsView.setOnClickListener(this);
        kindsLayout.setOnClickListener(this);

        // Passing the launch intent through onNewIntent fills the views the same way for the first
        // load and for later redeliveries.
        onNewIntent(getIntent());
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the DAO keeps no callbacks to a destroyed screen.
        groupDataDAO.unRegistorOnGroupDataChangeListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaced on each new intent; the click handlers and the quit request all read this
        // field.
        groupId = intent.getStringExtra("GROUP_ID");
        groupData = groupDataDAO.findGroupDataByGroupId(groupId);
        // A book that is not in the DAO closes the screen instead of showing empty fields.
        if (groupData == null) {
            finish();
        } else {
            titleText.setText(groupData.name);
            nameText.setText(groupData.name);
            memberCountText.setText("" + groupData.getMemberCount());
            int myIndex = findMemberIndex(groupData.members);
           // Only a member whose role is 1 makes the currency row visible; otherwise the row keeps
           // its layout visibility.
           if (groupData.members[myIndex].role == 1){
                   currencyView.setVisibility(View.VISIBLE);
           }
            baseCurrency = groupData.baseCurrency;
            if (baseCurrency != null) {
                currencyNameText.setText(baseCurrency.name);
            }
        }
    }

    /**
     * Bound to the main looper, so DAO callbacks and network replies that post here touch views
     * and data on the UI thread. Overriding dispatchMessage means each message is handled here
     * directly, skipping any Runnable attached to it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Message 2 re-reads the member count and name from groupData, which the DAO
                // update is expected to have changed.
                case 2: {
                    memberCountText.setText("" + groupData.getMemberCount());
                    titleText.setText(groupData.name);
                    nameText.setText(groupData.name);
                }
                break;
                // Message 3 comes from a confirmed quit and removes the local copy of the book.
                case 3:
                    groupDataDAO.deleteGroupDataMainThread(groupData);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The category row is matched by id, and the other rows by the view references held in
        // fields.
        if (view.getId() == R.id.rl_kinds) {
            Intent intent = new Intent(GroupDetailActivity.this, GroupCategoryManagerActivity.class);
            intent.putExtra("BOOK_ID", groupId);
            startActivityWithAnim(intent, true);
        } else if (view == nameLayout) {
            Intent intent = new Intent(GroupDetailActivity.this, CreateOrUpdateGroupActivity.class);
            intent.putExtra("GROUP_ID", groupData.id);
            startActivityWithAnim(intent, true);
        } else if (view == backView) {
            finish();
        } else if (view == detailView) {
            Intent intent = new Intent(this, ExpenseMineActivity.class);
            intent.putExtra("GROUP_ID", groupId);
            startActivityWithAnim(intent, true);
        } else if (view == membersView) {
            Intent intent = new Intent(this, MembersActivity.class);
            intent.putExtra("GROUP_ID", groupId);
            startActivityWithAnim(intent, true);
        } else if (view == deleteView) {
            GroupDetailResponse.GroupMember currentMember = getCurrentMember();
            if (currentMember != null) {
                // A non-zero balance blocks quitting with the not-settled dialog. If the current
                // user is not found among the members, neither dialog opens.
                if (!DecimalFormatUtil.isZero(currentMember.balance)) {
                    getNotSettledDialog().show();
                } else {
                    deleteDialog.show();
                }
            }

        } else if (view == squareupView) {
            Intent intent = new Intent(this, SquareupActivity.class);
            intent.putExtra("GROUP_ID", groupId);
            startActivityWithAnim(intent, true);
        } else if (view == statisticsView) {
            Intent intent = new Intent(this, StatisticsActivity.class);
            intent.putExtra("GROUP_ID", groupId);
            // Builds a one-month range. If today is the 17th, START_TIME is day 1 of this month
            // and END_TIME is day 1 of the next; Calendar.add rolls December over into January of
            // the next year.
            Calendar monthStart = Calendar.getInstance();
            DateUtils.clearTimeOfDay(monthStart);
            monthStart.set(Calendar.DAY_OF_MONTH, 1);
            intent.putExtra("START_TIME", monthStart.getTimeInMillis());
            monthStart.add(Calendar.MONTH, 1);
            intent.putExtra("END_TIME", monthStart.getTimeInMillis());
            startActivityWithAnim(intent, true);
        } else if (view == currencyView) {
            Intent intent = new Intent(this, ExchangeCurrencyActivity.class);
            intent.putExtra(AddMemberMainActivity.EXTRA_GROUP_ID, groupId);
            // Request code 0; the chosen currency returns through onActivityResult.
            startActivityForResult(intent, 0, null);
        } else if (view == settingView) {
            Intent intent = new Intent(this, RecorderSettingActivity.class);
            intent.putExtra("GROUP_ID", groupId);
            startActivityWithAnim(intent, true);
        } else if (view == exchangeRateView) {
            Intent intent = new Intent(this, CurrencyCustomActivity.class);
            intent.putExtra(AddMemberMainActivity.EXTRA_GROUP_ID, groupId);
            startActivityWithAnim(intent, true);
        } else if (view == exportView) {
            Intent intent = new Intent(this, ExportActivity.class);
            intent.putExtra(ExportActivity.EXTRA_ID, groupId);
            intent.putExtra(ExportActivity.EXTRA_TYPE, ExportActivity.TYPE_GROUP);
            startActivityWithAnim(intent, true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDeleteGroupData(GroupDetailResponse.GroupData data) {
    }

    @Override
    public void onUpdateGroupData(GroupDetailResponse.GroupData data) {
        // Only updates are shown here; delete, insert and current-group changes are ignored.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onInsertGroupData(GroupDetailResponse.GroupData data) {
    }

    @Override
    public void onCurrentGroupDataChange() {
    }

    @Override
    public void onMessageDialogCommit() {
        // Runs when the delete dialog is confirmed. The loop keeps the last metadata entry whose
        // id matches, and BookOrderEvent is posted only if the book appears in that list. The
        // local data is deleted and closeActivitiesOf runs right after sending, without waiting
        // for the reply.
        GroupSummaryListResponse.GroupMetaData bookMetaData = null;
        List<GroupSummaryListResponse.GroupMetaData> list = groupDataDAO.getGroupMetaDataList();
        for (GroupSummaryListResponse.GroupMetaData item : list) {
            if (item.id.equals(groupId)) {
                bookMetaData = item;
            }
        }
        if (bookMetaData != null) {
            EventBus.getDefault().post(new BookOrderEvent());
        }

        // Kept in a field so the callback can tell this request from earlier ones.
        quitRequest = new GroupQuitRequest(groupId);
        sendRequest(quitRequest, exitCallback);
        groupDataDAO.deleteGroupDataMainThread(groupData);
        closeActivitiesOf(HomeActivity.class);
    }

    /**
     * Matches the logged-in id against each member's userid. Any exception, such as missing login
     * info, is reported, and null is returned as for no match.
     */
    private GroupDetailResponse.GroupMember getCurrentMember() {
        try {
            LoginInfoDAO.LoginInfo myLoginInfo = getLoginInfo();
            for (GroupDetailResponse.GroupMember member : groupData.members) {
                if (myLoginInfo.id.equals(member.userid)) {
                    return member;
                }
            }
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an Intent leave the currency as is. A result that carries one is read
        // for CURRENCY whatever its request or result code, and a null currency leaves the label
        // unchanged.
        if (data == null) {
            return;
        }
        baseCurrency = (GroupCurrenciesResponse.Currency) data.getSerializableExtra("CURRENCY");
        if (baseCurrency != null) {
            currencyNameText.setText(baseCurrency.name);
        }
    }

    /**
     * Network callback for quit requests; the activity keeps a single instance in exitCallback.
     */
    class ExitGroupCallbackImpl implements InternetClient.NetworkCallback {
        private ExitGroupCallbackImpl() {
        }

        @Override
        public void onSuccess(RequestBase request, Object resp) {
            handleQuitResult(request, (GroupQuitResponse) resp);
        }

        public void handleQuitResult(RequestBase<GroupQuitResponse> request, GroupQuitResponse resp) {
            // Replies to older requests are ignored.
            if (request != quitRequest) {
                return;
            }
            // A server error only shows its message; the local deletion already happened in
            // onMessageDialogCommit.
            if (resp.error != null) {
                showToast(resp.error.message);
            } else {
                // On success the book's order id is removed, and message 3 then deletes the local
                // data on the main looper.
                BookOrderService.getInstance(GroupDetailActivity.this).removeOrderId(groupId);

                showToast("成功退出AA制账本");
                Message msg = Message.obtain(handler, 3, null);
                msg.sendToTarget();
            }


        }

        @Override
        public void onFailed(RequestBase request) {
            // Failures of earlier quit requests are ignored, the same as in handleQuitResult.
            if (request == quitRequest) {
                showToast("退出AA制账本失败");
            }
        }
    }

    /**
     * Created with the activity and shared by every quit request.
     */
    private ExitGroupCallbackImpl exitCallback = new ExitGroupCallbackImpl();

    /**
     * Declared here but assigned in onCreate along with the other views.
     */
    private View squareupView = null;
}
