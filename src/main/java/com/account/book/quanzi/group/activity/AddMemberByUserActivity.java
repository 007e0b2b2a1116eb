/*
 * Lets the user type a name and an optional phone number, then adds that person to the group given
 * by the GROUP_ID extra. onCreate wires the views and calls onNewIntent, which reads the group id,
 * clears the inputs and posts message 4 to toggle the soft keyboard. Commit validates the input,
 * shows loadingView and sends a ProfileCreateRequest with the activity as callback. onSuccess
 * wraps the request and response in a ResponseObj and posts message 1, and onFailed posts message
 * 3 for the current request. The handler runs on the main looper, hides loading, and either saves
 * the returned members or shows the error in messageDialog.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.api.ProfileCreateRequest;
import com.account.book.quanzi.group.api.ProfileCreateResponse;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.PhoneAndEmailUtil;
import com.account.book.quanzi.views.MessageDialog;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入姓名和手机号码
 */
public class AddMemberByUserActivity extends BaseActivity implements View.OnClickListener, InternetClient.NetworkCallback {
    private View loadingView = null;
    private View commitView = null;
    private View backView = null;
    private EditText nameInput = null;
    private EditText phoneInput = null;
    private String groupId;
    private ProfileCreateRequest createRequest = null;
    /**
     * Packs the request and response into one object so both travel as a single Message.obj.
     */
    class ResponseObj {
        public RequestBase request;
        public ProfileCreateResponse response;

        private ResponseObj() {
        }
    }

    private MessageDialog messageDialog=null;
    private GroupDataDAO groupDataDao = null;

    @Override
    public void onSuccess(RequestBase request, Object response) {
        handleCreateResponse(request, (ProfileCreateResponse)response );
    }

    private void showMessageDialog(String message) {
        messageDialog.setMessageText(message);
        messageDialog.show();
    }

    /**
     * A null or empty member array leaves stored group data untouched.
     */
    private void saveGroupMembers(GroupDetailResponse.GroupMember[] members){
        if(members==null||members.length==0){
            return;
        }
        GroupDetailResponse.GroupData groupData = groupDataDao.getCurrentData();
        groupData.insertOrReplaceGroupMembers(members);
        groupDataDao.updateGroupDataMainThread(groupData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");

        this.setContentView(R.layout.activity_addbyuser);
        messageDialog = new MessageDialog(this);
        messageDialog.setDialogTitle("错误提示");
        nameInput = (EditText) findViewById(R.id.input_names);
        nameInput.requestFocus();
        phoneInput = (EditText) findViewById(R.id.input_phone);
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.INVISIBLE);
        commitView = findViewById(R.id.commit);
        commitView.setOnClickListener(this);
        backView = findViewById(com.account.book.quanzigrowth.R.id.back);
        backView.setOnClickListener(this);

        onNewIntent(this.getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        groupId = intent.getStringExtra("GROUP_ID");

        // Runs only once onCreate has looked up the views; a new intent also resets the form.
        if (this.loadingView != null) {
            loadingView.setVisibility(View.INVISIBLE);
            nameInput.setText("");
            phoneInput.setText("");
        }

        // Message 4 toggles the soft keyboard on the main thread.
        Message.obtain(handler, 4, null).sendToTarget();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == this.commitView) {
            // Concatenating with an empty string turns the Editable into a String.
            String names = nameInput.getText() + "";
            String mobileNo = phoneInput.getText().toString();

            if (names.isEmpty()) {
                Toast.makeText(this, "请填写姓名", Toast.LENGTH_LONG).show();
            } else if(mobileNo!=null && !mobileNo.isEmpty() && !PhoneAndEmailUtil.isPhoneNumber(mobileNo)){
                Toast.makeText(this, "请正确填写手机号", Toast.LENGTH_LONG).show();
            } else {
                loadingView.setVisibility(View.VISIBLE);
                // Exactly one name is sent, so the persons array has length 1.
                List<String> nameTags = new ArrayList<>();
                nameTags.add(names);

                ProfileCreateRequest.Person[] persons = new ProfileCreateRequest.Person[nameTags.size()];
                for (int i = 0; i < nameTags.size(); ++i) {
                    ProfileCreateRequest.Person person = new ProfileCreateRequest.Person();
                    person.name = nameTags.get(i);
                    person.mobile = mobileNo;
                    persons[i] = person;
                }
                createRequest = new ProfileCreateRequest(this.groupId, persons);
                this.sendRequest(createRequest, this);
                // Inputs are cleared as soon as the request is sent, before any response arrives.
                phoneInput.setText("");
                nameInput.setText("");
            }
        }else if (v == this.backView){
            this.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void handleCreateResponse(RequestBase request, ProfileCreateResponse response) {
        ResponseObj responseObj = new ResponseObj();
        responseObj.request = request;
        responseObj.response = response;
        Message.obtain(handler, 1, responseObj).sendToTarget();
    }

    @Override
    public void onFailed(RequestBase request) {
        // Compared by identity, so only a failure of the latest create request shows the network
        // error.
        if (request == createRequest) {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Bound to the main looper, so callbacks arriving on any thread run their view updates on the
     * main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadingView.setVisibility(View.INVISIBLE);
                    ResponseObj responseObj = (ResponseObj)msg.obj;
                    try {
                        if (responseObj.response != null) {
                            // Data takes precedence over error. An error with an empty message
                            // shows nothing, and a response with neither shows a generic error.
                            if (responseObj.response.data != null) {
                                saveGroupMembers(responseObj.response.data);

                                nameInput.setText("");
                                showToast("添加成功");

                                finish();
                            }else if(responseObj.response.error!=null){
                                if(!TextUtils.isEmpty(responseObj.response.error.message)){
                                    showMessageDialog(responseObj.response.error.message);
                                }
                            }else{
                                showMessageDialog("发生错误");
                            }
                        }
                    } catch (Exception e) {
                        ExceptionReportUtil.report(e);
                        showMessageDialog("发生错误");
                    }
                    break;
                case 3:
                    loadingView.setVisibility(View.INVISIBLE);
                    showMessageDialog("网络错误,请检查网络");
                    break;
                case 4:
                    //切换软键盘的显示状态
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
        }
    };
}
