/*
 * After a one-second delay on a background thread, sends a point-increase request through the
 * owning activity, and opens a point-up screen when the response reports points gained. A handler
 * links the steps: message 0 sends the request, and message 1 carries the gained points in arg1
 * and starts the screen. The response callback posts message 1 instead of starting the screen
 * itself, so the screen is opened on the handler's thread.
 */
package com.account.book.quanzi.Serivce;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.PointUpActivity;
import com.account.book.quanzi.api.PointUpRequest;
import com.account.book.quanzi.api.PointUpResponse;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

public class PointUpService {
    private BaseActivity activity;
    private PointUpRequest request;
    /**
     * Built with the constructing thread's looper, so both message kinds run on that thread, which
     * must have a looper.
     */
    Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                //sleep后请求一次积分
                request=new PointUpRequest();
                // Overwrites the request field on each run, so only the latest request is kept.
                activity.sendNetRequest(request,new PointUpCallback());
            }else if(msg.what==1){
                // A gain of zero shows nothing, so the response's zero case ends here.
                if(msg.arg1==0){return;}
                Intent intent = new Intent(activity, PointUpActivity.class);
                intent.putExtra("point", msg.arg1);
                activity.startActivity(intent);
                //设置跳转动画
                activity.overridePendingTransition(android.R.anim.fade_out,
                        android.R.anim.fade_in );
            }
            super.handleMessage(msg);
        }
    };

    public PointUpService(BaseActivity activity){
        this.activity=activity;
    }

    /**
     * Each call starts a fresh thread, so two calls send two requests.
     */
    public void scheduleRequest() {
        //设置定时任务
        new Thread() {
            public void run() {
                try {
                    // If the sleep is interrupted, message 0 is never sent and no request goes
                    // out.
                    sleep(1000);
                    handler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            };
        }.start();
    }

    // 积分提升的服务器请求结果回调
    private class PointUpCallback implements
            InternetClient.NetworkCallback {

        @Override
        public void onSuccess(RequestBase request, Object data) {
            handleResponse(request, (PointUpResponse) data);
        }

        /**
         * 请求失败回调
         */
        @Override
        public void onFailed(RequestBase request) {

        }

        public void handleResponse(RequestBase<PointUpResponse> request, PointUpResponse response) {
            // A missing response or data posts no message, so nothing is shown.
            if(response==null||response.data==null){
                return;
            }
            int increasePoint=response.data.points;
            //如果也是0就不显示了
            Message message=Message.obtain();
            message.what=1;
            // A value of 0 here is dropped by the handler rather than filtered at this point.
            message.arg1=increasePoint;
            handler.sendMessage(message);
        }


    }
}
