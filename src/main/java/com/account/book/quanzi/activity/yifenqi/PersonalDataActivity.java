/*
 * Collects the applicant's home and work city, addresses, email, two contacts and an optional
 * referrer, then posts them for the loan order. The five account extras (orderId, applicant,
 * debitBank, debitCard, bankName) are read in onNewIntent, which onCreate also calls. They are
 * kept unchanged and forwarded to the next step. The city pickers fill paired name and code
 * fields, and checkInput reads those fields before submit sends anything. On success the screen
 * moves on to CompleteActivity; on a server or network error it stays open so the user can try
 * again.
 */
package com.account.book.quanzi.activity.yifenqi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.yifenqi.InformationRequestPOST;
import com.account.book.quanzi.api.yifenqi.InformationResponsePOST;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.views.LoadingDialog;
import com.account.book.quanzi.views.ProvinceSelectDialog;
import com.michael.corelib.internet.InternetClient;

/**
 * The applicant's home, work and contact details for the loan order, asked after the ID card
 * photos. They are sent with InformationRequestPOST; the bank card step (CompleteActivity) comes
 * next and gets the same account extras.
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener {

    private TextView cityView = null;
    private TextView companyCityView = null;
    private EditText addressEdit = null;
    private EditText emailEdit = null;
    private EditText companyNameEdit = null;
    private EditText companyAddressEdit = null;
    private EditText companyTelEdit = null;
    private EditText contactNameEdit = null;
    private EditText contactRelationEdit = null;
    private EditText contactMobileEdit = null;
    private EditText emergencyNameEdit = null;
    private EditText emergencyRelationEdit = null;
    private EditText emergencyMobileEdit = null;
    private EditText recommendEdit = null;
    private LoadingDialog loadingDialog = null;

    /**
     * Each code and name pair is null until ProvinceSelectDialog returns a pick, and checkInput
     * treats a null code as an empty field.
     */
    private String cityCodes;
    private String cityNames;
    private String companyCityCodes;
    private String companyCityNames;

    /**
     * These five come only from intent extras and are never changed here; a missing extra is kept
     * as null and passed on as null.
     */
    private String orderId;
    private String applicant;
    private String debitBank;
    private String debitCard;
    private String bankName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        // The back id comes from a different R class than the other views, and the matching case
        // in onClick uses the same class, so the two have to change together.
        ImageView backView = (ImageView) findViewById(com.account.book.quanzigrowth.R.id.back);
        cityView = (TextView) findViewById(R.id.personal_data_city);
        companyCityView = (TextView) findViewById(R.id.personal_data_company_city);
        addressEdit = (EditText) findViewById(R.id.personal_data_address);
        emailEdit = (EditText) findViewById(R.id.personal_data_email);
        companyNameEdit = (EditText) findViewById(R.id.personal_data_company_name);
        companyAddressEdit = (EditText) findViewById(R.id.personal_data_company_address);
        companyTelEdit = (EditText) findViewById(R.id.personal_data_company_tel);
        contactNameEdit = (EditText) findViewById(R.id.personal_data_contact_name);
        contactRelationEdit = (EditText) findViewById(R.id.personal_data_contact_relation);
        contactMobileEdit = (EditText) findViewById(R.id.personal_data_contact_mobile);
        emergencyNameEdit = (EditText) findViewById(R.id.personal_data_emergency_name);
        emergencyRelationEdit = (EditText) findViewById(R.id.personal_data_emergency_relation);
        emergencyMobileEdit = (EditText) findViewById(R.id.personal_data_emergency_mobile);
        recommendEdit = (EditText) findViewById(R.id.personal_data_recommend);
        backView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        companyCityView.setOnClickListener(this);
        findViewById(R.id.personal_data_next).setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        // Routing the first intent through onNewIntent means a launch and a later intent delivered
        // to this activity fill the account fields the same way; text already typed is not cleared
        // by a new intent.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        orderId = intent.getStringExtra("orderId");
        applicant = intent.getStringExtra("applicant");
        debitBank = intent.getStringExtra("debitBank");
        debitCard = intent.getStringExtra("debitCard");
        bankName = intent.getStringExtra("bankName");
    }

    @Override
    public void onClick(View v) {
        // Only the back button, the two city views and the next button are registered with this
        // listener, so any other id does nothing.
        switch (v.getId()) {
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
            case R.id.personal_data_city:
                selectCity(false);
                break;
            case R.id.personal_data_company_city:
                selectCity(true);
                break;
            case R.id.personal_data_next:
                // Nothing is sent unless every required field passes, and checkInput has already
                // shown a toast when it fails.
                if (checkInput()) {
                    submit();
                }
                break;
        }
    }

    /**
     * The flag captured by the listener decides which of the two city pairs the pick goes to; each
     * click opens a fresh dialog.
     */
    private void selectCity(final boolean company) {
        ProvinceSelectDialog dialog = new ProvinceSelectDialog(this);
        // The name and code are stored together, so the request always sends a name that matches
        // its code; a second pick replaces both values.
        dialog.setOnProvinceSelectListener((areaName, areaCode) -> {
            if (company) {
                companyCityNames = areaName;
                companyCityCodes = areaCode;
                companyCityView.setText(areaName);
            } else {
                cityNames = areaName;
                cityCodes = areaCode;
                cityView.setText(areaName);
            }
        });
        dialog.show();
    }

    /**
     * Every field but the referrer must be filled; the first blank one is named in a toast.
     */
    private boolean checkInput() {
        // The stored code is checked rather than the view's text, so only a real pick counts. The
        // toast is the view's hint followed by "不能为空" (cannot be empty).
        if (StringUtils.isBlank(cityCodes)) {
            showToast(cityView.getHint() + "不能为空");
            return false;
        }
        if (StringUtils.isBlank(companyCityCodes)) {
            showToast(companyCityView.getHint() + "不能为空");
            return false;
        }
        // The array order fixes which blank field is reported first. recommendEdit is left out,
        // which makes the referrer the only optional field.
        EditText[] required = {addressEdit, emailEdit, companyNameEdit, companyAddressEdit,
                companyTelEdit, contactNameEdit, contactRelationEdit, contactMobileEdit,
                emergencyNameEdit, emergencyRelationEdit, emergencyMobileEdit};
        for (EditText edit : required) {
            // The check stops at the first blank field, so at most one toast appears per press of
            // the next button.
            if (StringUtils.isBlank(edit.getText().toString())) {
                showToast(edit.getHint() + "不能为空");
                return false;
            }
        }
        return true;
    }

    private void submit() {
        // The text fields are sent exactly as typed, with no trimming, while the cities are sent
        // as the codes and names stored by the picker.
        InformationRequestPOST request = new InformationRequestPOST();
        request.setOrderId(orderId);
        request.setCityCodes(cityCodes);
        request.setCityNames(cityNames);
        request.setAddress(addressEdit.getText().toString());
        request.setEmail(emailEdit.getText().toString());
        request.setCompanyName(companyNameEdit.getText().toString());
        request.setCompanyCityCodes(companyCityCodes);
        request.setCompanyCityNames(companyCityNames);
        request.setCompanyAddress(companyAddressEdit.getText().toString());
        request.setCompanyTel(companyTelEdit.getText().toString());
        request.setContactName(contactNameEdit.getText().toString());
        request.setContactRelation(contactRelationEdit.getText().toString());
        request.setContactMobile(contactMobileEdit.getText().toString());
        request.setEmergencyName(emergencyNameEdit.getText().toString());
        request.setEmergencyRelation(emergencyRelationEdit.getText().toString());
        request.setEmergencyMobile(emergencyMobileEdit.getText().toString());
        request.setRecommend(recommendEdit.getText().toString());
        // The dialog is shown before the request goes out, and both callbacks dismiss it, whether
        // the request succeeds or fails.
        loadingDialog.show();
        InternetClient.getInstance(this).sendRequestLight(request, new InternetClient.NetLightCallBack() {
            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                InformationResponsePOST response = (InformationResponsePOST) object;
                // A response with a null error means the server accepted the data. Only the five
                // account extras go on to CompleteActivity; the personal data itself is not passed
                // along.
                if (response.error == null) {
                    Intent intent = new Intent(PersonalDataActivity.this, CompleteActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("applicant", applicant);
                    intent.putExtra("debitBank", debitBank);
                    intent.putExtra("debitCard", debitCard);
                    intent.putExtra("bankName", bankName);
                    startActivityWithAnim(intent, true);
                } else {
                    // The server's own message is shown, and the form keeps its input so it can be
                    // sent again.
                    Toast.makeText(PersonalDataActivity.this, response.error.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed() {
                loadingDialog.dismiss();
                // "网络错误" (network error) is shown when there is no usable response at all.
                Toast.makeText(PersonalDataActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
