/*
 * Asks the user to bind a phone number or to bind through BindWxUtil, with the text and image
 * chosen by an int passed as the "data_id" extra. Types 0 and 2 bind a phone, 1 and 3 use
 * BindWxUtil, and 0 and 1 add the 90-bills wording. The phone path opens BindMobileActivity for a
 * result and closes this screen when it returns RESULT_OK. The BindWxUtil path closes it from the
 * helper's success callback.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.BindMobileActivity;
import com.account.book.quanzi.utils.BindWxUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;

/**
 * 绑定
 */
public class BindActivity extends BaseActivity {
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.img_main)
    ImageView imgMain;
    @BindView(R.id.text_main)
    TextView textMain;
    @BindView(R.id.text_desc)
    TextView textDesc;
    @BindView(R.id.text_bind)
    TextView textBind;
    private int bindType = 0;//0、2：绑定手机号，1、3：绑定微信；0、1提示已记账90笔

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_contact);
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is absent; values outside 0 to 3 keep the layout's own text
        // and image.
        bindType = getIntent().getIntExtra("data_id", 0);
        if (bindType == 0) {
            textMain.setText("绑定手机");
            textDesc.setText("您已经记账90笔啦，为了您的账单安全请绑定手机号");
            CommonImageLoader.getInstance().display(R.drawable.unbind_mobile, imgMain);
        } else if (bindType == 1) {
            textMain.setText("绑定微信");
            textDesc.setText("您已经记账90笔啦，为了您的账单安全请绑定微信");
            CommonImageLoader.getInstance().display(R.drawable.unbind_weixin, imgMain);
        } else if (bindType == 2) {
            textMain.setText("绑定手机");
            textDesc.setText("为了您的账单安全请绑定手机号");
            CommonImageLoader.getInstance().display(R.drawable.unbind_mobile, imgMain);
        } else if (bindType == 3) {
            textMain.setText("绑定微信");
            textDesc.setText("为了您的账单安全请绑定微信");
            CommonImageLoader.getInstance().display(R.drawable.unbind_weixin, imgMain);
        }

    }


    @OnClick({R.id.close, R.id.text_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close://关闭
                finish();
                break;
            case R.id.text_bind://绑定手机或者绑定微信
                // Any type other than 0 or 2, including unknown values, takes the BindWxUtil
                // branch.
                if (bindType == 0 ||
                        bindType == 2) {
                    Intent phoneIntent = new Intent(this, BindMobileActivity.class);
                    // onActivityResult matches request code 0 to close this screen.
                    startActivityForResult(phoneIntent, 0);
                } else {
                    BindWxUtil.bindWeixin(this, new BindWxUtil.BindWxSuccess() {
                        @Override
                        public void success() {
                            finish();
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes only after a successful phone binding; a cancelled one leaves the prompt open.
        if (resultCode == RESULT_OK && requestCode == 0) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
