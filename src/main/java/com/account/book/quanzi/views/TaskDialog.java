/*
 * Shows a two-button dialog whose labels and actions depend on whether TouristModel reports a
 * tourist login. onCreate inflates dialog_task, lets ButterKnife fill the view fields, and then
 * sets the button texts and oldTip visibility for the current state. onViewClicked handles both
 * buttons. It repeats the login check at click time, so the action follows the state at that
 * moment rather than the one the labels were drawn for. Each button path sends a ZhugeApiManager
 * event. The primary button dismisses and then opens either LoginDialog or WebViewActivity. The
 * negative button stores a preference flag and then dismisses.
 */
package com.account.book.quanzi.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.activity.WebViewActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.tourist.LoginDialog;
import com.account.book.quanzi.tourist.TouristModel;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.account.book.quanzigrowth.R;

public class TaskDialog extends Dialog {

    private String headImageUrl;

    @BindView(com.account.book.quanzi.R.id.tv_nagtive)
    TextView tvNagtive;
    @BindView(com.account.book.quanzi.R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(com.account.book.quanzi.R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(com.account.book.quanzi.R.id.vip_show)
    TextView vipShow;
    @BindView(com.account.book.quanzi.R.id.tv_old_tip)
    TextView oldTip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, because the generated binding
        // looks up every field in the inflated layout and fails on a missing view.
        setContentView(com.account.book.quanzi.R.layout.dialog_task);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        ImageTools.displayLocalImage(headImageUrl, ivHead);
        // In the tourist state oldTip is made INVISIBLE rather than GONE, so it keeps its space
        // and the layout does not shift between the two states.
        if (TouristModel.isTouristLogin(getContext())) {
            tvBtn.setText("登录并领取");
            tvNagtive.setText("放弃会员");
            oldTip.setVisibility(View.INVISIBLE);
        } else {
            oldTip.setVisibility(View.VISIBLE);
            tvNagtive.setText("返回首页");
            tvBtn.setText("查看会员特权");
        }
    }

    protected TaskDialog(Context context) {
        super(context);
    }


    public interface IDialogListener {

        public void click(int which);
    }

    @OnClick({com.account.book.quanzi.R.id.tv_btn, com.account.book.quanzi.R.id.tv_nagtive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.account.book.quanzi.R.id.tv_btn:
                dismiss();
                if (TouristModel.isTouristLogin(getContext())) {
                    new LoginDialog(getContext(), 1).show();
                    ZhugeApiManager.zhugeTrack(getContext(), "3.10_新手引导未登录弹窗_登录并领取");
                } else {
                    ZhugeApiManager.zhugeTrack(getContext(), "3.10_新手引导已登录_查看会员权益");
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("WEB_URL", "https://app.example/vip/inapp/jump/index");
                    getContext().startActivity(intent);
                }
                break;
            case com.account.book.quanzi.R.id.tv_nagtive:
                ZhugeApiManager.zhugeTrack(getContext(), "3.10_新手引导未登录弹窗_放弃会员");
                SharedPreferencesUtils.getInstance(getContext()).setHasVipTip(true);
                dismiss();
                break;
            default:
                break;
        }
    }
}
