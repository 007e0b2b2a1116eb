/*
 * A login-options dialog with two text actions bound through ButterKnife in onCreate: one labelled
 * with the text given at construction, and one for going on without logging in. Each tap posts a
 * named action on the app's event bus and then dismisses the dialog. Creating the dialog, and the
 * second action, also log analytics events.
 */
package com.account.book.quanzi.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.rxbus.DefaultAction;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MoreLoginDialog extends Dialog{

    /**
     * Shown on the login_way view; it is set only through the constructor.
     */
    private String loginWayText;
    private Context context;

    public MoreLoginDialog(Context context,String loginWayText) {
        super(context, R.style.dialog_bill);
        this.loginWayText = loginWayText;
        this.context = context;
    }

    @BindView(R.id.login_way)
    TextView login_way;

    @BindView(R.id.tourist_in)
    TextView tourist_in;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_login_dialog);
        // Binding has to happen before bindLoginWay and setupClicks, since both read the bound
        // fields.
        ButterKnife.bind(this);

        bindLoginWay();
        setupClicks();

        // Logs the login page view when the dialog is created.
        SensorsApiManager.sensorsTrack("qz_login_page",null,null);
    }

    private void bindLoginWay() {
        login_way.setText(loginWayText);
    }

    private void setupClicks() {
        login_way.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Subscribers act on the action name; the dialog itself only posts the action and
                // closes.
                RxBusDefault.getInstance().post(new DefaultAction("other_login"));
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tourist_in.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Logs the event, posts the action that leads to choosing a book type, then closes
                // the dialog.
                ZhugeApiManager.zhugeTrack(getContext(),"3.10_登录页_先看看");
                RxBusDefault.getInstance().post(new DefaultAction("go_select_booktype"));
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
