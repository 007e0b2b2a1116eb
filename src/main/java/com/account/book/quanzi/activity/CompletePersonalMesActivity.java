/*
 * Collects a nickname and an optional gender on one data-bound screen, then saves them with light
 * requests and rewrites the stored login before moving to home. The gender buttons only set the
 * sex field and the two toggle views, and onComplete reads that field once the name is accepted.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.ProfileSetNameRequest;
import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.api.SexRequest;
import com.account.book.quanzi.controller.LoginImplController;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.databinding.ActivityCompletePersonalMesBinding;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.michael.corelib.internet.InternetClient;

/**
 * Shown after a login whose account has no name yet: the user enters a nickname and may pick a
 * gender, then goes on to the home screen.
 */
public class CompletePersonalMesActivity extends BaseActivity {

    // The gender codes of the profile: 1 man, 2 woman, 0 not chosen.
    private static final int MEN = 1;
    private static final int WOMEN = 2;

    private ActivityCompletePersonalMesBinding binding;
    /**
     * Stays 0 until a gender button is tapped; while it is 0 no gender request is sent and the
     * stored sex is left as it was.
     */
    private int sex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_complete_personal_mes);
        binding.setActivity(this);
    }

    public void onSelectMen(View view) {
        selectSex(MEN);
    }

    public void onSelectWomen(View view) {
        selectSex(WOMEN);
    }

    /**
     * Both views are set on each call, so tapping woman after man leaves only woman selected.
     */
    private void selectSex(int sex) {
        this.sex = sex;
        binding.selectMenView.setSelected(sex == MEN);
        binding.selectWomenView.setSelected(sex == WOMEN);
    }

    /**
     * Saves the nickname on the server; only after it is accepted is the gender sent and the
     * stored login updated.
     */
    public void onComplete(View view) {
        // Trimming means a name of only spaces counts as empty and is refused.
        final String name = binding.nicknameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请填写昵称");
            return;
        }
        // The light form answers on the main thread.
        sendLightRequest(new ProfileSetNameRequest(name), new InternetClient.NetLightCallBack<QuanZiResponseBase>() {
            @Override
            public void onSuccess(QuanZiResponseBase result) {
                // A null result is treated like success; only an error object in the reply stops
                // the flow here, and the screen stays for another try.
                if (result != null && result.error != null) {
                    showToast(result.error.message);
                    return;
                }
                if (sex != 0) {
                    // No callback is given, so whether the gender was saved is never checked and
                    // does not hold up leaving the screen.
                    sendLightRequest(new SexRequest(sex), null);
                }
                LoginInfoDAO.LoginInfo loginInfo = getLoginInfo();
                if (loginInfo != null) {
                    loginInfo.name = name;
                    if (sex != 0) {
                        loginInfo.sex = sex;
                    }
                    loginInfo.needSetName = false;
                    // The login goes on as for other users: one without a book gets a personal one.
                    if (loginInfo.needCreateBook) {
                        LoginImplController.createPersonalBook(CompletePersonalMesActivity.this, name);
                        loginInfo.needCreateBook = false;
                    }
                    // Written once, after all fields are changed; if no login is stored nothing is
                    // saved, but the user still goes home.
                    getLoginInfoDAO().writeLoginInfo(loginInfo);
                }
                Intent intent = new Intent(CompletePersonalMesActivity.this, HomeActivity.class);
                // The data_id_extra this screen was opened with is passed on to home, 0 when there
                // was none.
                intent.putExtra("data_id_extra", getIntent().getIntExtra("data_id_extra", 0));
                startActivityWithAnim(intent, true);
                // Finished so back from home does not return to this screen.
                finish();
            }

            @Override
            public void onFailed() {
                showToastRes(R.string.profile_update_error);
            }
        });
    }
}
