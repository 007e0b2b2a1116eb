/*
 * Lists three loan-contract versions and opens each one in WebViewActivity. The page address is
 * passed under WEB_URL and the heading under TITLE. The back icon closes the screen, and every
 * click is then reported to the analytics helper.
 */
package com.account.book.quanzi.activity.yifenqi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.WebViewActivity;
import com.account.book.quanzi.views.SkipLayoutView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ContractActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backView=null;
    private SkipLayoutView item1View=null;
    private SkipLayoutView item2View=null;
    private SkipLayoutView item3View=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_contract);
        // The back id comes from the com.account.book.quanzigrowth R class, unlike the other ids,
        // and its switch case must use the same class.
        backView=(ImageView)findViewById(com.account.book.quanzigrowth.R.id.back);
        item1View=(SkipLayoutView)findViewById(R.id.contract_item1);
        item2View=(SkipLayoutView)findViewById(R.id.contract_item2);
        item3View=(SkipLayoutView)findViewById(R.id.contract_item3);

        backView.setOnClickListener(this);
        item1View.setOnClickListener(this);
        item2View.setOnClickListener(this);
        item3View.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
            // Each item maps to its own page and title. To add a version, add a view to the
            // layout, register this listener in onCreate and add a case here.
            case R.id.contract_item1:
                Intent intent3=new Intent(this,WebViewActivity.class);
                intent3.putExtra("WEB_URL","https://books.example/yfq/protocal/3.html");
                intent3.putExtra("TITLE","易分期业务贷款合同（A版）");
                startActivityWithAnim(intent3,true);
                break;
            case R.id.contract_item2:
                Intent intent4=new Intent(this,WebViewActivity.class);
                intent4.putExtra("WEB_URL","https://books.example/yfq/protocal/4.html");
                intent4.putExtra("TITLE","易分期业务贷款合同（B版）");
                startActivityWithAnim(intent4,true);
                break;
            case R.id.contract_item3:
                Intent intent5=new Intent(this,WebViewActivity.class);
                intent5.putExtra("WEB_URL","https://books.example/yfq/protocal/5.html");
                intent5.putExtra("TITLE","易分期业务贷款合同（C版）");
                startActivityWithAnim(intent5,true);
                break;
        }
        // Runs for every handled click, including after finish() on back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
