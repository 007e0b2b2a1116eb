/*
 * Two-entry menu screen. The first entry opens a single contract page in WebViewActivity, and the
 * second opens ContractActivity with its list of three contract versions. No back control is bound
 * here, so leaving relies on the system back action.
 */
package com.account.book.quanzi.activity.yifenqi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.WebViewActivity;
import com.account.book.quanzi.views.SkipLayoutView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CreditAndLoanActivity extends BaseActivity implements View.OnClickListener{
    SkipLayoutView item1View =null;
    SkipLayoutView item2View =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_and_loan);
        item1View=(SkipLayoutView)findViewById(R.id.item1);
        item2View=(SkipLayoutView)findViewById(R.id.item2);
        item1View.setOnClickListener(this);
        item2View.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.item1:
                // Uses the same WEB_URL and TITLE extra keys as ContractActivity, so
                // WebViewActivity receives the page in the same shape.
                Intent intent3=new Intent(this,WebViewActivity.class);
                intent3.putExtra("WEB_URL","https://books.example/yfq/protocal/2.html");
                intent3.putExtra("TITLE","易分期业务贷款合同（A版）");
                startActivityWithAnim(intent3,true);
                break;
            case R.id.item2:
                Intent intent2=new Intent(this,ContractActivity.class);
                startActivityWithAnim(intent2,true);
                break;
        }
        // Reports each click to analytics after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
