/*
 * Dialog that offers two choices, taking a photo or choosing an existing one, reports 0 or 1 to an
 * optional listener, and then closes. onCreate sets the layout and binds the views and click
 * handlers through ButterKnife before calling super. The generated binding sends clicks on both
 * text views to onViewClicked, which chooses the reported value by view id.
 */
package com.account.book.quanzi.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzigrowth.R;

public class CommonPicDialog extends Dialog
{

    @BindView(com.account.book.quanzi.R.id.tv_take)
    TextView tvTake;
    @BindView(com.account.book.quanzi.R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private IDialogListener listener;

    /**
     * Uses the dialog_bill theme; the ll_bottom field resolves its id from a different R class
     * than the other views.
     */
    public CommonPicDialog(@NonNull Context context)
    {
        super(context, com.account.book.quanzi.R.style.dialog_bill);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(com.account.book.quanzi.R.layout.dialog_common_pic);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    public void setDialogListener(IDialogListener listener)
    {
        this.listener = listener;
    }

    /**
     * 拍照打开
     * 打开相册
     */
    @OnClick({com.account.book.quanzi.R.id.tv_choose, com.account.book.quanzi.R.id.tv_take})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            /*选择*/
            case com.account.book.quanzi.R.id.tv_choose:
                // Without a listener a tap only closes the dialog; the choose option reports 1 and
                // the take option reports 0.
                if (listener != null)
                {
                    listener.click(1);
                }
                dismiss();
                break;
            /*拍照*/
            case com.account.book.quanzi.R.id.tv_take:
                if (listener != null)
                {
                    listener.click(0);
                }
                dismiss();
                break;
        }
    }

    public interface IDialogListener
    {
        /**
         * @param type 0:点击拍照 1:点击选择
         */
        void click(int type);
    }
}
