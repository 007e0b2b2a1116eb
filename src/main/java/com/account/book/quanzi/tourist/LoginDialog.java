/*
 * Shows a login choice in a dialog. Phone login opens LoginActivity and WeChat login starts the
 * WeChat flow; both record the chosen method and dismiss the dialog. onCreate registers a listener
 * on the WXInfoManager. When that listener receives a code, it runs a tourist WeChat login whose
 * callbacks post messages to a main-thread handler. Message 1 opens HomeActivity when any book
 * exists locally and InitPersonalDataActivity otherwise; message 2 shows the error text as a
 * toast. dataId is passed to the login, home and setup screens as data_id_extra.
 */
package com.account.book.quanzi.tourist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.InitPersonalDataActivity;
import com.account.book.quanzi.activity.LoginActivity;
import com.account.book.quanzi.api.LoginTouristWeixinRequest;
import com.account.book.quanzi.common.GlobalVar;
import com.account.book.quanzi.controller.LoginImplController;
import com.account.book.quanzi.dao.WXInfoManager;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.utils.SharedPrefUtil;

public class LoginDialog extends AlertDialog{
    /**
     * Sent on as data_id_extra; it stays 0 unless the int constructor is used.
     */
    private  int dataId = 0;
    @BindView(R.id.cancel) ImageView mIvCancel;
    /**
     * The handler is bound to the main looper, so the login callbacks' messages are handled on the
     * UI thread, where the activities start and the toasts show.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case 1:
                    BookDAOImpl dao  = new BookDAOImpl(getContext());
                    long bookCount = dao.countAllBooks();

                    // A count above zero means book data already exists locally, so the user goes
                    // straight home; with no books, the personal data setup screen opens instead.
                    if(bookCount > 0){
                        Intent intent = new Intent(LoginDialog.this.getContext(), HomeActivity.class);
                        intent.putExtra("data_id_extra",dataId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        getContext().startActivity(intent);
                    }else {
                        final Intent startPersonalIntent = new Intent(LoginDialog.this.getContext(), InitPersonalDataActivity.class);
                        startPersonalIntent.putExtra("data_id_extra",dataId);
                        getContext().startActivity(startPersonalIntent);
                    }

                    break;
                case 2:
                    // msg.obj holds either the error string from onError or the fixed network
                    // message from onFailed.
                    Toast.makeText(LoginDialog.this.getContext(), msg.obj.toString(), Toast.LENGTH_LONG).show();
                    break;
            }

        }

    };
    private WXInfoManager wxInfoManager = null;


    public LoginDialog(Context context) {
        super(context, R.style.tips_dialog);
    }
    public LoginDialog(Context context,int id) {
        super(context, R.style.tips_dialog);
        this.dataId = id;
    }
    /**
     * Stores source, the tracking tag sent with each login-method event; dataId stays 0 with this
     * constructor.
     */
    public LoginDialog(Context context,String str) {
        super(context, R.style.tips_dialog);
        this.source = str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_dialog);
        // The listener is registered here, before any login click, so the code from the WeChat
        // flow started in weixinLogin can reach this dialog's handler after the dialog is
        // dismissed.
        wxInfoManager = WXInfoManager.getWXInfoManager(getContext());
        initWxListener();
        ButterKnife.bind(this);
    }

    @OnClick(R.id.cancel)
    @Override
    public void cancel() {
        dismiss();
    }

    /**评估标识**/
    private String source;

    @OnClick(R.id.phone_login)
    public void phoneLogin() {
        Intent intent = new Intent( getContext(), LoginActivity.class);
        intent.putExtra("data_id_extra", dataId);
        getContext().startActivity(intent);

        ZhugeApiManager.zhugeTrack(getContext(), source, "登录方式", "手机号登录");
        dismiss();
    }

    @OnClick(R.id.weixin_login)
    public void weixinLogin() {
        // Sets the global login source and the isWeiXinLogin preference before
        // WeixinApiManager.login. The result comes back later through the listener set in
        // initWxListener, not through this method.
        GlobalVar.loginSource = 5;
        SharedPrefUtil.putBoolean(getContext(), "isWeiXinLogin",true);
        WeixinApiManager.login(getContext());
        ZhugeApiManager.zhugeTrack(getContext(), source, "登录方式", "微信登录");

        dismiss();
    }


    /**
     * 初始化微信状态监听器
     */
    public void initWxListener(){
        wxInfoManager.setListener(new WXInfoManager.WXLoginListener() {
            @Override
            public void onSuccess(String code) {
                LoginTouristWeixinRequest request = new LoginTouristWeixinRequest(code);
                // has_tourist is saved as soon as a code arrives, before the login request's
                // outcome is known.
                SharedPrefUtil.putBoolean(getContext(), "has_tourist", true);
                LoginImplController loginImplController = new LoginImplController(getContext(), true, "微信");

                loginImplController.login(getContext(),request, new LoginImplController.LoginCallBack() {
                    @Override
                    public void onSuccess() {
                        // Success only posts message 1; the book count check and the navigation
                        // run in the handler.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onError(String err) {
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = err;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailed() {
                        // onFailed carries no text, so a fixed network-interrupted message is
                        // posted as the toast text.
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = "网络中断，稍后再试~~";
                        handler.sendMessage(message);

                    }
                });
            }
        });
    }

    public void hideCancel(){
        // INVISIBLE hides the close button but keeps its space in the layout; a back press still
        // reaches cancel.
        mIvCancel.setVisibility(View.INVISIBLE);
    }
}
