/*
 * Collects the applicant's name, repayment bank and card number, prefills them from the launching
 * intent, and submits them with an order id as a bank-card request. The bank is picked on a
 * separate selection screen, which reports back through an EventBus BankUpdateEvent; onEvent keeps
 * the bank code and shows the bank name. On submit, checkInput reads and checks the views, then
 * the request is sent. A response with data stores the returned order id, the applicant and a loan
 * flag in app preferences and moves on to YifenqiActivity. The EventBus registration in onCreate
 * is paired with the unregistration in onDestroy.
 */
package com.account.book.quanzi.activity.yifenqi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.account.book.quanzi.EventBusEvent.BankUpdateEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.yifenqi.BankCardRequest;
import com.account.book.quanzi.api.yifenqi.BankCardResponse;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.views.LoadingDialog;
import com.michael.corelib.internet.InternetClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompleteActivity extends BaseActivity implements View.OnClickListener {


    private TextView completeButton=null;
    private ImageView backButton=null;
    private EditText applicantEdit=null;
    private TextView bankNameView=null;
    private RelativeLayout bankRow=null;
    private EditText cardNumberEdit=null;


    /**
     * Values sent in the request. onNewIntent seeds all five from extras. checkInput then
     * overwrites applicant, debitCard and bankName from the views, and after launch only onEvent
     * changes debitBank.
     */
    private String applicant=null;
    private String debitBank=null;
    private String debitCard=null;
    private String bankName=null;
    private String orderId=null;

    private LoadingDialog loadingDialog=null;

    /**
     * The editor is taken once in onCreate and reused by the success callback, where commit writes
     * the values synchronously.
     */
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor preferencesEditor = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        completeButton=(TextView)findViewById(R.id.data_complete);
        backButton=(ImageView)findViewById(com.account.book.quanzigrowth.R.id.back);
        applicantEdit=(EditText)findViewById(R.id.account_edittext_name);
        bankNameView=(TextView)findViewById(R.id.account_edittext_bank);
        bankRow=(RelativeLayout)findViewById(R.id.rl_bank_name);
        cardNumberEdit=(EditText)findViewById(R.id.account_edittext_bank_num);
        // Registering here, before the bank screen can be opened, lets the BankUpdateEvent it
        // posts reach onEvent.
        EventBus.getDefault().register(this);
        completeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        bankRow.setOnClickListener(this);
        loadingDialog=new LoadingDialog(CompleteActivity.this);

        preferences = getAppPreferences();
        preferencesEditor = preferences.edit();

        // The first intent goes through the same path as later ones. This call must follow the
        // findViewById calls because it sets their text. Missing extras leave null fields and
        // empty views.
        onNewIntent(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        orderId=intent.getStringExtra("orderId");
        applicant=intent.getStringExtra("applicant");
        debitBank=intent.getStringExtra("debitBank");
        debitCard=intent.getStringExtra("debitCard");
        bankName= intent.getStringExtra("bankName");
        applicantEdit.setText(applicant);
        bankNameView.setText(bankName);
        cardNumberEdit.setText(debitCard);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.data_complete:

                ZhugeApiManager.zhugeTrack(getApplicationContext(),"213_认证_还款银行卡“完成”");
                // checkInput refreshes applicant, debitCard and bankName from the views, so the
                // request carries what was typed rather than the intent values. debitBank is not
                // checked; it keeps the intent value unless a bank was picked.
                if(checkInput()){

                    final BankCardRequest request=new BankCardRequest();
                    request.setOrderId(orderId);
                    request.setBankName(bankName);
                    request.setDebitBank(debitBank);
                    request.setDebitCard(debitCard);
                    request.setApplicant(applicant);
                    // Each callback branch dismisses this dialog, whether the request succeeds,
                    // returns an error or fails.
                    loadingDialog.show();

                    InternetClient.getInstance(this).sendRequestLight(request, new InternetClient.NetLightCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            BankCardResponse response=(BankCardResponse) object;
                            // Null data counts as a server-side rejection, and the response's
                            // error message is shown instead.
                            if(response.getData()!=null){
                                loadingDialog.dismiss();
                                Intent intent=new Intent(CompleteActivity.this,YifenqiActivity.class);
                                // The stored order id is the one returned in the response, not the
                                // one that was sent.
                                preferencesEditor.putString("orderId", response.getData().getOrderId());

                                preferencesEditor.putString("applicant", applicant);
                                preferencesEditor.putBoolean("isLoan",true);
                                preferencesEditor.commit();

                                startActivityWithAnim(intent, true);
                            }else{
                                loadingDialog.dismiss();
                                Toast.makeText(CompleteActivity.this, response.error.message, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailed() {
                            loadingDialog.dismiss();
                            Toast.makeText(CompleteActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
            case R.id.rl_bank_name:

                // The chosen bank comes back as a BankUpdateEvent handled by onEvent, not as an
                // activity result.
                Intent intent = new Intent(CompleteActivity.this, BankSelectyActivity.class);
                startActivityWithAnim(intent, true);
                break;

        }
        // Runs after every handled click, including the back click that calls finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Checks name, then bank, then card number, and stops at the first blank one, shows its toast
     * and returns false. For example, a filled name, an empty bank and a filled card show only
     * "请选择银行" and return false. As a side effect it copies the three view texts into the fields.
     */
    public boolean checkInput() {
        boolean check=false;
        applicant=applicantEdit.getText().toString();
        debitCard=cardNumberEdit.getText().toString();
        bankName=bankNameView.getText().toString();


        if(!StringUtils.isBlank(applicant)){
            if(!StringUtils.isBlank(bankName)){
                if(!StringUtils.isBlank(debitCard)){
                    check=true;
                }else {
                    showToast("银行卡号不能为空");
                }
            }else {
                showToast("请选择银行");
            }
        }else {
            showToast("姓名不能为空");
        }



        return check;
    }

    /**
     * Toast centred on the screen, used by the validation messages; network messages use the
     * default position.
     */
    public void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0,0);
        toast.show();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the view updates below are allowed
     * whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BankUpdateEvent bankUpdateEvent){
        debitBank=bankUpdateEvent.getBankCode();
        bankNameView.setText(bankUpdateEvent.getBankName());
        bankNameView.setTextColor(CompleteActivity.this.getResources().getColor(R.color.black));
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from holding this destroyed activity or delivering events to
        // it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
