/*
 * Receives the results the WeChat SDK sends back to the app after a login or share request.
 * onCreate builds an IWXAPI and passes it the launching intent with this activity as handler, so
 * the SDK then calls onResp. onResp gets the WXInfoManager, finishes the activity and sends the
 * response to handleResult. handleResult branches on error code and then on type. A successful
 * auth passes the returned code to the manager and may post a login event on RxBus. A successful
 * share notifies the manager and shows a toast, and cancel or denial shows a toast; either may
 * post a ShareEvent when the type is 2.
 */
package com.account.book.quanzi.huawei.wxapi;

import android.os.Bundle;

import com.account.book.quanzi.EventBusEvent.ShareEvent;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.common.GlobalVar;
import com.account.book.quanzi.dao.WXInfoManager;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.rxbus.LoginAction;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private String tag = "TAG";
    private IWXAPI api;
    private WXInfoManager infoManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // handleIntent hands the request or response carried by the intent to onReq or onResp of
        // this handler.
        api.handleIntent(getIntent(), this);
    }

    /**
     * Incoming requests from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {

        infoManager = WXInfoManager.getWXInfoManager(this);
        // finish() only marks the activity to close, so handleResult still runs afterwards within
        // this same call.
        finish();
        handleResult(baseResp, infoManager);

    }


    /**
     * Both the error code and the response type decide what happens, so a cancelled login and a
     * cancelled share both toast, but only type 2 posts an event.
     */
    private void handleResult(BaseResp baseResp, WXInfoManager infoManager) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 发送成功
                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        // The cast holds because this branch is reached only for auth responses.
                        infoManager.returnCode(((SendAuth.Resp) baseResp).code);
                        // The login event is posted only when loginSource is exactly 5; any
                        // other value skips it.
                        if (GlobalVar.loginSource == 5) {
                            RxBusDefault.getDefault().post(
                                    new LoginAction(
                                            "LoginS"));
                        }
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        // 分享发送

                        infoManager.share();
                        ToastUtils.showToast(getApplication(), "微信分享成功");

                        // A successful response of type 2 posts ShareEvent(true).
                        if (baseResp.getType() == 2) {
                            EventBus.getDefault().post(new ShareEvent(true));
                        }

                        break;

                    default:
                        break;
                }

                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 用户取消
                showToast("用户取消");

                // Only type 2 responses post a failed ShareEvent; other types just show the toast.
                if (baseResp.getType() == 2) {

                    EventBus.getDefault().post(new ShareEvent(false));

                }

                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // 用户拒绝授权

                showToast("用户拒绝授权");

                if (baseResp.getType() == 2) {

                    EventBus.getDefault().post(new ShareEvent(false));

                }

                break;

            // Any other error code does nothing: no toast and no event.
            default:
                break;
        }
    }

}
