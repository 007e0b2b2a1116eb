/*
 * Shows the current remark in a clickable label and opens an AddRemarkDialog to edit it. As the
 * dialog's listener, it takes the committed text back through onCommit into the label and its
 * stored value. The constructor inflates the layout into this view, binds the label, then creates
 * the single dialog that every tap reuses.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;

public class AddRemarkView extends RelativeLayout implements AddRemarkDialog.AddRemarkDialogListener {

    private AddRemarkDialog dialog;
    @BindView(R.id.remark)
    TextView addRemark;
    private String remarkStr;

    public AddRemarkView(Context context) {
        this(context, null);
    }

    public AddRemarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddRemarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view puts the layout's children under it, which is where
        // ButterKnife.bind looks up the label.
        mInflater.inflate(R.layout.view_add_remark_view, this, true);
        ButterKnife.bind(this);
        initDialog();
    }

    public void setRemarkStr(String remarkStr) {
        // A null or empty remark only shows the placeholder, and remarkStr and the dialog text
        // keep their last value. For example, committing "" after "taxi" shows the placeholder
        // while getRemarkStr still returns "taxi".
        if (!TextUtils.isEmpty(remarkStr)) {
            this.remarkStr = remarkStr;
            addRemark.setText(this.remarkStr);
            dialog.setRemark(this.remarkStr);
        } else {
            addRemark.setText("备注");
        }
    }

    /**
     * Null until a non-empty remark has been set.
     */
    public String getRemarkStr() {
        return remarkStr;
    }

    public void initDialog() {
        dialog = new AddRemarkDialog(getContext());
        dialog.setListener(this);
    }

    @Override
    public void onCommit(String remark) {
        setRemarkStr(remark);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onShow(EditText view) {

    }

    @OnClick(R.id.remark)
    public void showDialog() {
        dialog.show();
        //延时弹出键盘
        Handler handler = new Handler();
        // Posting queues the toggle behind the current work on this thread, so it runs after the
        // dialog's show call has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//调用这个方法时，输入法在显示与不显示之间选择切换
            }
        });
    }
}
