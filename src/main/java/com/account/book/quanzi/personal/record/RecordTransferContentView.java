/*
 * Custom layout for entering a transfer: payer, payee and amount. Tapping either side opens a
 * shared member dialog, and pendingSelection records which side opened it so onCommit knows which
 * member to replace. The logged-in member is kept on at least one side. setMemberEntityList must
 * be called before any tap, since it supplies the dialog's list and makes the logged-in member the
 * default payer.
 */
package com.account.book.quanzi.personal.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.views.SelectMemberDialog;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.views.AutoAdjustSizeKeyBoardEditText;

import java.util.List;

public class RecordTransferContentView extends RelativeLayout implements SelectMemberDialog.SelectMemberDialogListener {
    private final String logTag = "RecordTransferContentView";
    /**
     * Holds transferInMode or transferOutMode for the dialog currently open; it is read back in
     * onCommit.
     */
    private int pendingSelection;
    private final int transferInMode = 1;
    private final int transferOutMode = 2;

    private MemberEntity transferInMember;
    private MemberEntity transferOutMember;

    @BindView(R.id.transferIn)
    TextView mTransferInText;

    @BindView(R.id.transferOut)
    TextView mTransferOutText;

    @BindView(R.id.transferCost)
    AutoAdjustSizeKeyBoardEditText mTransferCost;

    @BindView(R.id.text_transform_tips)
    TextView transform_tips;

    private SelectMemberDialog memberDialog;
    private String currentCost = "";
    private List<MemberEntity> memberList;
    private MemberEntity selfMember;

    public RecordTransferContentView(Context context) {
        this(context, null);
    }

    public RecordTransferContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        memberDialog = new SelectMemberDialog(getContext());
        memberDialog.setSelectMemberDialogListener(this);
        // Login info is needed by findSelfMember to recognise the current user in the member list.
        loginDAO = new LoginInfoDAO(context);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_recorde_transfer_content, this, true);
        ButterKnife.bind(this);
    }

    public void setMemberEntityList(List<MemberEntity> list) {
        this.memberList = list;
        memberDialog.setMemberList(this.memberList);
        findSelfMember();
    }


    /**
     * The formatted amount is pushed both as displayed text and as the keyboard field's working
     * text, so later typing continues from it.
     */
    public void setCost(double cost) {
        currentCost = DecimalFormatUtil.formatNumber(cost);
        mTransferCost.setText(currentCost);
        mTransferCost.setCurText(currentCost);
    }

    /**
     * Returns 0 when the amount field was not bound.
     */
    public double getNum() {
        return mTransferCost == null ? 0 : mTransferCost.getNumber();
    }

    /**
     * Every member whose user id matches the login becomes both self and the payer; with several
     * matches, the last one wins. The payee is left as it was.
     */
    public void findSelfMember() {
        for (MemberEntity m : memberList) {
            if (m.getUserId().equals(loginDAO.getLoginInfo().id)) {
                transferOutMember = m;
                selfMember = m;
            }
        }
        updateMemberText();
    }

    LoginInfoDAO loginDAO;

    /**
     * Swaps payer and payee, including a side that is still unset.
     */
    @OnClick(R.id.transferChanged)
    public void changeBtn() {
        MemberEntity temp = transferInMember;
        transferInMember = transferOutMember;
        transferOutMember = temp;
        updateMemberText();
    }

    @OnClick(R.id.transferOut)
    public void transferOut() {
        memberDialog.setMemberList(memberList);
        memberDialog.setSelectedMember(transferOutMember);
        memberDialog.show();
        pendingSelection = transferOutMode;
    }

    @OnClick(R.id.transferIn)
    public void transferIn() {
        memberDialog.setMemberList(memberList);
        memberDialog.setSelectedMember(transferInMember);
        memberDialog.show();
        pendingSelection = transferInMode;
    }

    /**
     * After a pick, if the chosen member is not the logged-in user, the other side is forced to
     * self. For example, choosing another member as payee makes self the payer, so a transfer
     * between two other members cannot be entered.
     */
    @Override
    public void onCommit(MemberEntity member) {
        if (pendingSelection == transferInMode) {
            transferInMember = member;
            //如果当前的转入账户不是自己，则转出必须是自己
            if (!transferInMember.getUserId().equals(selfMember.getUserId())) {
                transferOutMember = selfMember;
            }
        } else {
            transferOutMember = member;
            //如果当前的转出账户不是自己，则转入必须是自己
            if (!transferOutMember.getUserId().equals(selfMember.getUserId())) {
                transferInMember = selfMember;
            }
        }
        updateMemberText();
    }

    /**
     * An unset side shows the 请选择 placeholder instead of a member name.
     */
    private void updateMemberText() {
        MyLog.verbose(logTag, "updateMemberText");
        String inText = "请选择";
        if (transferInMember != null) {
            inText = transferInMember.getMemberName();
            mTransferInText.setText(inText);
        } else {
            mTransferInText.setText(inText);
        }

        String outText = "请选择";
        if (transferOutMember != null) {
            outText = transferOutMember.getMemberName();
            mTransferOutText.setText(outText);
        } else {
            mTransferOutText.setText(outText);
        }
    }

    public MemberEntity getmTransferInMember() {
        return transferInMember;
    }

    public void setmTransferInMember(MemberEntity member) {
        this.transferInMember = member;
        updateMemberText();
    }

    public MemberEntity getmTransferOutMember() {
        return transferOutMember;
    }

    public void setmTransferOutMember(MemberEntity member) {
        this.transferOutMember = member;
        updateMemberText();
    }

}
