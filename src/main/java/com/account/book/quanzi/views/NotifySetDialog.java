/*
 * Dialog that shows a title and one button; the button opens the system notification settings
 * through NotificationsUtils and then closes the dialog.
 */
package com.account.book.quanzi.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.NotificationsUtils;

public class NotifySetDialog extends Dialog {
    /**
     * tv_title is resolved from a different R class than the rest of the dialog's ids.
     */
    @BindView(com.account.book.quanzigrowth.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn_set)
    TextView tvBtnSet;
    private String title;

    public NotifySetDialog(@NonNull Context context, String title) {
        super(context, R.style.dialog_bill);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and ButterKnife binds before super.onCreate, so tvTitle already exists
        // when the title text is applied.
        setContentView(R.layout.dialog_notify_set);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        tvTitle.setText(title);
    }


    @OnClick(R.id.tv_btn_set)
    public void onViewClicked() {
        NotificationsUtils.openNotificationSettings(getContext());
        dismiss();
    }

    public interface IDialogListener {
        void click(int type);
    }
}
