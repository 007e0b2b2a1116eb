/*
 * Drives the screen where the current user settles their balance with one other group member.
 * loadGroupData picks the user's member record and a counterpart from the stored group data, and
 * the sign of the user's balance decides which way money flows, which label shows which name, and
 * which row opens the member chooser. Pressing commit writes any amount typed on the custom
 * keyboard back into payer.balance and opens a confirmation dialog. Confirming builds and sends an
 * expense request, and handler turns the network result into closing the screen or showing an
 * error.
 */
package com.account.book.quanzi.group.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ExpenseManager;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.PayerCosterManager;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.group.api.ExpenseCreateRequest;
import com.account.book.quanzi.group.api.ExpenseCreateResponse;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.entity.MessageObject;
import com.account.book.quanzi.group.views.ConfirmSquareupDialog;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.KeyboardEditText;
import com.account.book.quanzi.views.LoadingDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SquareupPersonalActivity extends BaseActivity implements View.OnClickListener, PayerCosterManager.OnPayerCosterSelectionListener {

    private String groupId = null;
    private GroupDataDAO groupDataDao = null;
    private GroupDetailResponse.GroupData groupData = null;
    private PayerCosterManager payerCosterManager = null;
    /**
     * The current user's member record; the sign of its balance (positive means they receive
     * money) steers display, editing and the request direction.
     */
    private GroupDetailResponse.GroupMember payer = null;
    private GroupDetailResponse.GroupMember owner = null;
    /**
     * Kept so handler can tell, by reference, whether a network result belongs to this screen's
     * settle request.
     */
    private ExpenseCreateRequest commitRequest = null;
    private LoadingDialog loadingDialog = null;
    private MessageDialog messageDialog = null;
    private ExpenseManager expenseManager = null;

    /**
     * Holds exactly one member, the current counterpart, and is handed to the confirmation dialog.
     */
    private List<GroupDetailResponse.GroupMember> selectedMembers = null;
    private LinearLayoutManager layoutManager;


    @BindView(R.id.cost_small)
    KeyboardEditText mCostViewSmall;
    @BindView(R.id.cost_big)
    TextView mCostView;
    @BindView(R.id.payer_name)
    TextView mPayerName;
    @BindView(R.id.payer_arrow)
    View mPayerCon;
    @BindView(R.id.change_payer_layout)
    View mChangePayerLayout;
    @BindView(R.id.change_owner_layout)
    View mChangeOwnerLayout;
    @BindView(com.account.book.quanzigrowth.R.id.back)
    ImageView mBack;
    @BindView(R.id.owner_name)
    TextView mOwnerName;
    @BindView(R.id.owner_arrow)
    View mOwnerCon;
    @BindView(R.id.commit)
    View mCommit;
    @BindView(R.id.square_image)
    ImageView mSquareImage;
    @BindView(com.account.book.quanzigrowth.R.id.keyboardView)
    CustomKeyboardView mCustomKeyboardView;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);
        setContentView(R.layout.activity_squareup_personal);
        expenseManager = (ExpenseManager) getSystemService(ExpenseManager.SERVICE_NAME);
        ButterKnife.bind(this);
        selectedMembers = new LinkedList<GroupDetailResponse.GroupMember>();
        layoutManager = new LinearLayoutManager(this);
        mBack.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        // Both lookups go through getSystemService by name, so they must come after
        // super.onCreate; the listener set below routes chooser results back to
        // onSelectPayerOrCosters.
        groupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
        payerCosterManager = (PayerCosterManager) getSystemService("com.account.book.quanzi.daos.payercoster");
        payerCosterManager.setOnPayerCosterSelectionListener(this);
        loadingDialog = new LoadingDialog(this);
        messageDialog = new MessageDialog(this);
        messageDialog.setCommitText("知道了");
        loadGroupData();
    }

    private void loadGroupData() {
        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("GROUP_ID");
            groupData = groupDataDao.findGroupDataByGroupId(groupId);
            // The user is the member at the index findMemberIndex returns, and the counterpart
            // comes from groupData.findSquareMember for that user.
            payer = groupData.members[findMemberIndex(groupData.members)];
            owner = groupData.findSquareMember(payer);
            selectedMembers.add(owner);
            // With a negative balance the user pays, so their name sits in the payer label;
            // otherwise the two names swap so the counterpart appears as payer.
            if (payer.balance < 0) {
                mPayerName.setText(payer.name);
                mOwnerName.setText(owner.name);
            } else {
                mPayerName.setText(owner.name);
                mOwnerName.setText(payer.name);
            }

            messageDialog = new MessageDialog(this);
            mCostView.setText(DecimalFormatUtil.formatDecimal(payer.balance));
            mCostViewSmall.setText(DecimalFormatUtil.formatDecimal(payer.balance));
            mCostViewSmall.setOnClickListener(v -> {
                onCostClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Only one change row gets a click listener and only its arrow is shown, so the user
            // can only pick a new counterpart on the side opposite themselves.
            if (payer.balance > 0) { //我要收款
                mSquareImage.setImageResource(R.drawable.should_charging);
                mChangePayerLayout.setOnClickListener(v -> {
                    onChangePayerClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                mOwnerCon.setVisibility(View.GONE);
                mPayerCon.setVisibility(View.VISIBLE);
            } else { //我要付款
                mSquareImage.setImageResource(R.drawable.should_pay);
                mChangeOwnerLayout.setOnClickListener(v -> {
                    onChangeOwnerClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                mOwnerCon.setVisibility(View.VISIBLE);
                mPayerCon.setVisibility(View.GONE);
            }
        }
    }

    final void onCostClick(View view) {
        mCostViewSmall.setCursorVisible(true);
        // The keyboard opens pre-filled with the formatted balance, and its listener only hides
        // it, leaving the typed value in mCostViewSmall for commit to read.
        mCustomKeyboardView.showWithText(mCostViewSmall, DecimalFormatUtil.formatDecimal(payer.balance) + "");
        mCustomKeyboardView.setKeyboardListener(() -> {
            mCustomKeyboardView.hide();
        });
    }

    final void onChangePayerClick(View view) {
        openPayerCosterChooser();
    }

    final void onChangeOwnerClick(View view) {
        openPayerCosterChooser();
    }

    /**
     * Does nothing beyond the superclass; views are not explicitly unbound here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;

            case R.id.commit:
                // A zero amount leaves payer.balance untouched, while a nonzero amount replaces
                // its size but keeps its sign: a balance of -30.5 with 20 typed becomes -20, and
                // 12.5 with 20 typed becomes 20.
                if (mCostViewSmall.getNumber() != 0) {
                    // Two analytics events fire only when the typed amount differs from the
                    // absolute balance.
                    if (Math.abs(payer.balance) != mCostViewSmall.getNumber()) {
                        ZhugeApiManager.zhugeTrack(getApplicationContext(),"4.3_AA制结算_修改金额");
                        SensorsApiManager.sensorsTrack("qz_4_3_settle_modify");
                    }
                    if (payer.balance > 0) {
                        payer.balance = (mCostViewSmall.getNumber());
                    } else {
                        payer.balance = (-mCostViewSmall.getNumber());
                    }
                }
                ConfirmSquareupDialog dialog = new ConfirmSquareupDialog(groupData, this);
                dialog.setMessageDialogListener(new ExpenseCommitListenerImpl());
                dialog.setMembers(payer, selectedMembers);
                dialog.show();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSelectPayerOrCosters(Set<GroupDetailResponse.GroupMember> groupMembers, boolean isPayer) {
        if (!isPayer) {
            List<GroupDetailResponse.GroupMember> members = new LinkedList<GroupDetailResponse.GroupMember>();
            // Walking groupData.members in order means that if several members are in the set, the
            // last one found becomes owner and the only entry in selectedMembers.
            for (GroupDetailResponse.GroupMember member : groupData.members) {
                if (groupMembers.contains(member)) {
                    owner = member;
                    // Mirrors loadGroupData: a positive balance shows the counterpart in the payer
                    // label, otherwise in the owner label.
                    if (payer.balance > 0) {
                        mPayerName.setText(member.name);
                    } else {
                        mOwnerName.setText(member.name);
                    }
                    selectedMembers.clear();
                    selectedMembers.add(owner);
                }
            }
        }
    }

    private void openPayerCosterChooser() {
        // The chooser always opens in coster mode with squareup set, and the chosen member comes
        // back through onSelectPayerOrCosters rather than an activity result.
        Intent intent = new Intent(this, AddSinglePayerCosterActivity.class);
        intent.putExtra("GROUP_ID", groupId);
        intent.putExtra("SQUAREUP_CHOOSER", true);
        intent.putExtra("IS_SELECT_PAYER", false);
        startActivityWithAnim(intent, true);
    }

    class ExpenseCommitListenerImpl implements ConfirmSquareupDialog.OnMessageDialogListener, InternetClient.NetworkCallback {

        private ExpenseCommitListenerImpl() {
        }

        @Override
        public void onSuccess(RequestBase query, Object result) {
            sendCommitResult(query, (ExpenseCreateResponse) result);
        }

        @Override
        public void onMessageDialogCommit() {
            loadingDialog.show();
            commitRequest = buildExpenseRequest();
            sendRequest(commitRequest, this);
        }

        public void sendCommitResult(RequestBase query, ExpenseCreateResponse result) {
            MessageObject object = new MessageObject(query, result);
            // Results are posted through handler, which runs on the main looper, so the dialog
            // work below happens on the UI thread whichever thread the callback uses; what 2 marks
            // success and 1 failure.
            Message msg = Message.obtain(handler, 2, object);
            msg.sendToTarget();
        }

        @Override
        public void onFailed(RequestBase query) {
            MessageObject object = new MessageObject(query, null);
            Message msg = Message.obtain(handler, 1, object);
            msg.sendToTarget();
        }
    }

    private ExpenseCreateRequest buildExpenseRequest() {
        List<ExpenseCreateRequest.ExpensePeople> chargeList = new ArrayList<ExpenseCreateRequest.ExpensePeople>();
        List<ExpenseCreateRequest.ExpensePeople> paidList = new ArrayList<ExpenseCreateRequest.ExpensePeople>();
        paidList.clear();
        chargeList.clear();
        // The rounded balance sets both the amount and the direction: at 15.2 the user is listed
        // as paid and the owner as charged for 15.2, and at -15.2 the roles flip with amount 15.2.
        double value = DecimalFormatUtil.roundDecimal(payer.getBalanceDouble());
        double amount = 0;
        if (value > 0) {
            amount = value;
            paidList.add(new ExpenseCreateRequest.ExpensePeople(payer.id, amount));
            chargeList.add(new ExpenseCreateRequest.ExpensePeople(owner.id, amount));
        } else {
            amount = -value;
            chargeList.add(new ExpenseCreateRequest.ExpensePeople(payer.id, amount));
            paidList.add(new ExpenseCreateRequest.ExpensePeople(owner.id, amount));
        }
        // The same amount is both the total and each side's share, the group's base currency is
        // used, and the time is the current minute.
        ExpenseCreateRequest request = new ExpenseCreateRequest(amount, groupId, " ", chargeList, paidList, -1, 1, groupData.baseCurrency.code, DateUtils.formatDateTimeMinute(System.currentTimeMillis()), null);
        return request;
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            MessageObject object = (MessageObject) msg.obj;
            switch (msg.what) {
                case 1: // request failed
                    // Results for any other request are ignored here, but the loading dialog is
                    // still dismissed at the end.
                    if (object.request == commitRequest) {
                        loadingDialog.dismiss();
                        messageDialog.setDialogTitle("提示");
                        messageDialog.setCommitText(getString(R.string.error_commit_text));
                        messageDialog.setMessageText(getString(R.string.net_error_message_text));
                        messageDialog.show();
                    }
                    break;
                case 2: // request succeeded
                    // Every success message notifies expenseManager, even when the request is not
                    // commitRequest.
                    expenseManager.notifyAddExpense(null);
                    if (object.request == commitRequest) {
                        loadingDialog.dismiss();
                        // A success callback with null data is still an error; the server's
                        // message is shown when present, else the default text.
                        if (object.response.data != null) {
                            finish();
                        } else {
                            messageDialog.setDialogTitle("提示");
                            messageDialog.setCommitText(getString(R.string.error_commit_text));
                            String errMessage = "服务器错误";
                            if (object.response.error != null && !TextUtils.isEmpty(object.response.error.message)) {
                                errMessage = object.response.error.message;
                            }
                            messageDialog.setMessageText(errMessage);
                            messageDialog.show();
                        }
                    }
                    break;
            }
            // Runs for every message, so the loading dialog closes on every result.
            loadingDialog.dismiss();
        }
    };
}
