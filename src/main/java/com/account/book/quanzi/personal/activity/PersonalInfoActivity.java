/*
 * Shows and edits the signed-in user's profile card: nickname, sex, birthday, career, region,
 * signature, avatar, the phone and WeChat bindings, and the count of bookkeeping days. The cached
 * LoginInfo is loaded in onCreate and reloaded in onResume. Each edit updates its row, writes
 * LoginInfo back through getLoginInfoDAO and sends a matching server request. Network callbacks
 * post Messages to a main-looper Handler, and its `what` codes apply the UI changes. Unbinding
 * runs in child activities whose results return to onActivityResult under request codes 6 and 7,
 * and buildShareText picks a share caption from a DocumentEntity stored in preferences.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.BindMobileActivity;
import com.account.book.quanzi.activity.MergeAccountActivity;
import com.account.book.quanzi.activity.UnBindMobileActivity;
import com.account.book.quanzi.activity.UnBindWeixinActivity;
import com.account.book.quanzi.activity.UpdateHeadActivity;
import com.account.book.quanzi.api.BindMobileResponse;
import com.account.book.quanzi.api.BindWeixinRequest;
import com.account.book.quanzi.api.BindWeixinResponse;
import com.account.book.quanzi.api.CreateDayRequest;
import com.account.book.quanzi.api.CreateDayResponse;
import com.account.book.quanzi.api.MyProfileRequest;
import com.account.book.quanzi.api.MyProfileResponse;
import com.account.book.quanzi.api.ProfileSetNameRequest;
import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.api.SexRequest;
import com.account.book.quanzi.api.WeiXinInfo;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.WXInfoManager;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.entity.DocumentEntity;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.base.Result;
import com.account.book.quanzi.network.interfaces.onSuccess;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.database.IDao.IMemberDAO;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.views.BindLayoutView;
import com.account.book.quanzi.views.CareerEditInputDialog;
import com.account.book.quanzi.views.EditInputDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.ProShareDialog;
import com.account.book.quanzi.views.ProvinceSelectDialog;
import com.account.book.quanzi.views.RecordDataSelectDialog2;
import com.account.book.quanzi.views.SexDiaog;
import com.account.book.quanzi.views.SkipLayoutView;
import com.account.book.quanzi.views.UserHeadView;
import com.google.gson.Gson;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;

/**
 * * 个人名片
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener, RecordDataSelectDialog2.OnDateSetListener, SexDiaog.OnSexDialogListener, InternetClient.NetworkCallback {

    private UserHeadView headView ;//头像
    private String signature;
    private EditInputDialog nicknameDialog, introDialog;
    private SkipLayoutView nicknameView= null;//昵称
    private SkipLayoutView sexView= null;//性别
    private SkipLayoutView professionView;//职业
    private ProvinceSelectDialog regionDialog;//地区选择器
    private SkipLayoutView birthdayView= null;//生日
    private SkipLayoutView introView;//个性签名
    private SkipLayoutView regionView ;//地区
    private BindLayoutView phoneBindView;//手机号绑定
    private BindLayoutView weixinBindView;//微信绑定
    private CareerEditInputDialog careerDialog;
    private TextView titleText =null;//标题
    private MessageDialog messageDialog ;//提示弹出框
    private ImageView logoImage =null;
    private SexDiaog sexDialog;//性别选择器
    private ImageView backButton=null;
    RecordDataSelectDialog2 birthdayDialog=null;//生日选择器
    private TextView daysText=null;//记账天数
    private TextView shareText=null;
    /**
     * Name shown in the title and the nickname row, and used to prefill the nickname dialog;
     * handler case 8 replaces it after a rename succeeds.
     */
    private String displayName=null;//原来昵称
    /**
     * Kept from the dialog so that handler case 8 can apply it once the server accepts the rename.
     */
    private String newNickname=null;//修改之后昵称

    /**
     * Set from LoginInfo in onResume and from the profile response; handler case 16 loads whatever
     * value it holds at that moment.
     */
    private String avatarUrl=null;

    /**
     * Non-null while a profile request is in flight: onResume sends a new one only when this is
     * null, and handleProfileResponse clears it.
     */
    private MyProfileRequest profileRequest =null;
    /**
     * ProfileUpdateCallbackImpl compares the finished request against this reference, so only the
     * current rename request triggers handler case 8.
     */
    private ProfileSetNameRequest setNameRequest =null;
    private BindWeixinRequest bindWeixinRequest =null;
    private SharedPreferences prefs =null;
    private SharedPreferences.Editor prefsEditor=null;
    /**
     * Day count shown in daysText and passed to the share dialog and buildShareText.
     */
    private int dayCount =0;
    private SexRequest sexRequest=null;
    private IMemberDAO memberDao=null;
    /**
     * Local copy of the cached login record; the edit paths change its fields and write it back
     * through getLoginInfoDAO().writeLoginInfo.
     */
    private LoginInfoDAO.LoginInfo loginInfo=null;

    private WXInfoManager wxInfoManager=null;
    private Gson gson=null;
    /**
     * Stays null when the DOCUMENT_CONFIG preference is absent, and in that case buildShareText
     * returns an empty caption.
     */
    private DocumentEntity documentEntity=null;
    /**
     * One shared callback instance handles every ProfileSetNameRequest sent from the nickname
     * dialog.
     */
    private ProfileUpdateCallbackImpl profileUpdateCallback=new ProfileUpdateCallbackImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        prefs = getAppPreferences();
        prefsEditor = prefs.edit();

        memberDao =new MemberDAOImpl(PersonalInfoActivity.this);
        messageDialog =new MessageDialog(this);
        careerDialog =new CareerEditInputDialog(this);
        wxInfoManager =WXInfoManager.getWXInfoManager(this);
        titleText = (TextView)findViewById(R.id.title);
        titleText.setOnClickListener(this);

        backButton=(ImageView) findViewById(com.account.book.quanzigrowth.R.id.back);
        headView = (UserHeadView)findViewById(R.id.hv_head);
        daysText=(TextView)findViewById(R.id.days);
        shareText=(TextView)findViewById(R.id.share);
        nicknameView = (SkipLayoutView)findViewById(R.id.nickname);
        sexView = (SkipLayoutView)findViewById(R.id.sex);
        regionView = (SkipLayoutView)findViewById(R.id.part);
        birthdayView = (SkipLayoutView)findViewById(R.id.birthday);
        professionView = (SkipLayoutView)findViewById(R.id.profession);
        introView = (SkipLayoutView)findViewById(R.id.intro);
        phoneBindView = (BindLayoutView)findViewById(R.id.bind_phone);
        weixinBindView = (BindLayoutView)findViewById(R.id.bind_weixin);
        // Must run before onNewIntent, which reads loginInfo.name to build the display name.
        loginInfo=loadLoginInfo();
        // Called directly so the launching intent fills the nickname row and title the same way a
        // later intent would.
        onNewIntent(getIntent());

        // Sex codes: 0 shows the "not selected" label, 1 male, 2 female; any other value leaves
        // the row as the layout defines it.
        if(loginInfo.sex==0){
            sexView.setContent("未选择",false);
        }else if(loginInfo.sex==1){
            sexView.setContent("男");
        }else if(loginInfo.sex==2){
            sexView.setContent("女");
        }

        // A birthday of 0 means unset; any other value is epoch milliseconds formatted as an ISO
        // date.
        if(loginInfo.birthday==0){
            birthdayView.setContent("未选择");
        }else{
            birthdayView.setContent(DateUtils.formatIsoDateLong(loginInfo.birthday));
        }

        if(loginInfo.career==null){
            professionView.setContent("未选择");
        }else{
            professionView.setContent(loginInfo.career);
        }

        if(loginInfo.region==null){
            regionView.setContent("未选择");
        }else{
            regionView.setContent(loginInfo.region);

        }
        if(loginInfo.signature==null){
            introView.setContent("未选择");
        }else{
            introView.setContent(loginInfo.signature);
        }

        weixinBindView.setmLayoutLabelStr("微信");
        phoneBindView.setmLayoutLabelStr("手机号");

        //昵称、地区、签名编辑对话框
        nicknameDialog=new EditInputDialog(this);
        regionDialog=new ProvinceSelectDialog(this);
        introDialog=new EditInputDialog(this);

        //性别选择器
        sexDialog=new SexDiaog(this);
        sexDialog.setOnSexDialogListener(PersonalInfoActivity.this);
        sexDialog.updateSexColor(loginInfo.sex);

        //生日选择器
        birthdayDialog =new RecordDataSelectDialog2(this,3,this);
        birthdayDialog.initDatePicker(loginInfo.birthday);
        // Runs after all views and dialogs exist, because it attaches listeners to them, including
        // the career dialog's commit listener.
        bindListeners();

        // HomeActivity.createDay is a shared static; when it holds no positive count, the days
        // label stays hidden until the server answers.
        if (HomeActivity.createDay <= 0) {
            daysText.setVisibility(View.GONE);
            sendLightRequest(new CreateDayRequest(), new InternetClient.NetLightCallBack() {
                @Override
                public void onSuccess(Object o) {
                    handleCreateDay((CreateDayResponse) o);
                }

                public void handleCreateDay(CreateDayResponse createDayResponse) {
                    // A null response or null data leaves the label hidden.
                    if (createDayResponse != null && createDayResponse.getData() != null) {
                        daysText.setVisibility(View.VISIBLE);
                        dayCount = createDayResponse.getData().getCreateExpenseDays();

                        daysText.setText(dayCount + "天");
                    }

                }
                @Override
                public void onFailed() {
                    // On failure the static value is shown as it is, so a count of 0 shows as
                    // "0天".
                    daysText.setVisibility(View.VISIBLE);
                    dayCount = HomeActivity.createDay;
                    daysText.setText(dayCount + "天");
                }
            });
        }
        else {
            daysText.setVisibility(View.VISIBLE);
            dayCount = HomeActivity.createDay;
            daysText.setText(dayCount + "天");
        }

        gson=new Gson();
        // DOCUMENT_CONFIG holds a JSON DocumentEntity that supplies the share captions.
        String loginstring = prefs.getString("DOCUMENT_CONFIG", null);

        if (loginstring != null) {
            documentEntity = gson.fromJson(loginstring, DocumentEntity.class);
        }
        headView.loadHeadTag("big", "");

        // A "bind" extra starts WeChat login at once; its code reaches the WXInfoManager listener
        // that bindListeners has already set.
        if ("bind".equals(getIntent().getStringExtra("bindweixin"))) {
            loginWeixin();
        }
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {

        headView.setOnClickListener(PersonalInfoActivity.this);//头像点击
        backButton.setOnClickListener(PersonalInfoActivity.this);
        shareText.setOnClickListener(PersonalInfoActivity.this);
        nicknameView.setOnClickListener(PersonalInfoActivity.this);
        sexView.setOnClickListener(PersonalInfoActivity.this);
        professionView.setOnClickListener(PersonalInfoActivity.this);
        birthdayView.setOnClickListener(PersonalInfoActivity.this);

        phoneBindView.setOnClickListener(PersonalInfoActivity.this);
        weixinBindView.setOnClickListener(PersonalInfoActivity.this);

        regionView.setOnClickListener(PersonalInfoActivity.this);
        introView.setOnClickListener(PersonalInfoActivity.this);
        // Receives the code produced after WeixinApiManager.login; the bind request's answer is
        // handled by BindWeixinCallbackImpl, which posts handler codes 3, 5 or 2.
        wxInfoManager.setListener(new WXInfoManager.WXLoginListener() {
            @Override
            public void onSuccess(String code) {
                bindWeixinRequest =new BindWeixinRequest(code);
                sendRequest(bindWeixinRequest, new BindWeixinCallbackImpl());
            }
        });

        careerDialog.setOnEditInputListener(new CareerEditInputDialog.OnEditInputListener() {
            @Override
            public void onCommit() {
                saveCareer(careerDialog.getInputText());
            }
        });
    }

    //设置职业
    private void saveCareer(String career) {
        // Posts to profile/setcareer and changes the row and LoginInfo only in the success
        // callback, unlike region and signature, which are written locally before their requests.
        new HttpBuilder()
                .setResponseType((Type) QuanZiResponseBase.class)
                .setUrl("profile/setcareer")
                .addParam("career", career)
                .setSuccessCallback(new onSuccess() {
                    @Override
                    public void Success(QuanZiResponseBase quanZiResponseBase) {
                        professionView.setContent(career);

                        //修改用户职业  请求成功后
                        loginInfo.career=career;
                        getLoginInfoDAO().writeLoginInfo(loginInfo);

                        ZhugeApiManager.zhugeTrack(getBaseContext(), "3.1_填写职业_确定", "职业", career);
                    }

                }).executePostJson();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Prefers loginInfo.name when it is non-empty; for example, a null or "" name falls back
        // to getNickName().
        displayName = loginInfo.name!=null&&!loginInfo.name.isEmpty()?loginInfo.name : loginInfo.getNickName();
        nicknameView.setContent(displayName);
        titleText.setText(displayName);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded on every resume so that changes made in child activities (binding, unbinding,
        // avatar) show here.
        loginInfo=loadLoginInfo();
        refreshBindViews();

        avatarUrl = loginInfo.avatar230;

        // With no cached avatar, a profile request fetches one; the profileRequest check keeps
        // repeated resumes from sending duplicates.
        if (TextUtils.isEmpty(avatarUrl)) {
            headView.loadHeadImage(loginInfo.avatar230);

            if (profileRequest ==null) {
                profileRequest =new MyProfileRequest();
                sendRequest(profileRequest, PersonalInfoActivity.this);
            }
        } else {
            headView.loadHeadImage(loadLoginInfo().avatar230);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;

            case R.id.hv_head: {
                Intent i = new Intent(PersonalInfoActivity.this, UpdateHeadActivity.class);
                startActivityWithAnim(i, true);
                ZhugeApiManager.zhugeTrack(this, "212_我的_头像");
            }
            break;
            case R.id.nickname://修改昵称
                nicknameDialog.setDialogTitle("修改昵称");
                nicknameDialog.setInitialText(displayName);
                nicknameDialog.show();
                // The listener is set again on each opening of the dialog, and each call replaces
                // the previous one.
                nicknameDialog.setListener(() -> {
                    newNickname=nicknameDialog.getInputText();

                    // Validation: input that trims to empty asks for a nickname, and input of 10
                    // or more characters is rejected as too long; for example, 9 characters pass
                    // and 10 do not.
                    if (newNickname.trim().length() == 0) {
                        showToast("请填写昵称");
                    } else if (StringUtils.isBlank(newNickname) ||newNickname.length() >= 10){
                            showToast("输入过长");
                    } else {

                        // Nothing changes locally here; ProfileUpdateCallbackImpl posts handler
                        // code 8 to apply the name after the server accepts it.
                        setNameRequest = new ProfileSetNameRequest(newNickname);
                        sendRequest(setNameRequest, profileUpdateCallback);
                        ZhugeApiManager.zhugeTrack(getApplicationContext(), "3.6_个人名片_更改昵称");
                    }
                });

                // Code 9 makes the handler toggle the soft keyboard so that typing can start in
                // the dialog.
                Message.obtain(handler,9,null).sendToTarget();
                ZhugeApiManager.zhugeTrack(this, "212_名片页_昵称");
                break;

            case R.id.sex://点击性别
                sexDialog.show();
                if (loginInfo.sex == 1) {
                    ZhugeApiManager.zhugeTrack(this, "212_名片页_生日", "性别", "男");
                } else if (loginInfo.sex == 2) {
                    ZhugeApiManager.zhugeTrack(this, "212_名片页_生日", "性别", "女");
                }
                break;

            case R.id.profession://点击职业
                careerDialog.show();
                ZhugeApiManager.zhugeTrack(getBaseContext(), "3.1_我的_职业");
                break;

            case R.id.birthday://点击生日
                birthdayDialog.show();
                ZhugeApiManager.zhugeTrack1(this, "213_名片页_生日", new String[]{"年", "月", "日"}, new String[]{"" + (DateUtils.getYear(loginInfo.birthday)), "" + DateUtils.getMonth(loginInfo.birthday), DateUtils.formatRelativeDate(loginInfo.birthday)});
                break;

            case R.id.bind_phone://绑定手机号
                ZhugeApiManager.zhugeTrack(this, "212_名片页_绑定手机号");
                // A visible bind button means no number is bound (see refreshBindViews), so it
                // opens binding; otherwise the unbind screen returns under request code 6.
                if (phoneBindView.isBindVisible()) {
                    Intent intent = new Intent(PersonalInfoActivity.this, BindMobileActivity.class);
                    intent.putExtra("BIND_PHONE", 1);
                    startActivityWithAnim(intent, true);
                } else {
                    Intent intent = new Intent(PersonalInfoActivity.this, UnBindMobileActivity.class);
                    startActivityForResult(intent, 6);
                }
                break;

            case R.id.bind_weixin://绑定微信
                ZhugeApiManager.zhugeTrack(this, "212_名片页_绑定微信");
                // Same rule for WeChat: not bound starts login, while bound opens the unbind
                // screen with request code 7.
                if (weixinBindView.isBindVisible()) {
                    WeixinApiManager.login(this);
                } else {
                    Intent intent = new Intent(PersonalInfoActivity.this, UnBindWeixinActivity.class);
                    startActivityForResult(intent, 7);
                }
                break;
            case R.id.part:
                regionDialog.setTitle("修改地区");
                if((!regionDialog.isShowing())){
                    regionDialog.show();
                }
                // The row and the cached region show the display name, while the server receives
                // regionId.
                regionDialog.setOnProvinceSelectListener((region, regionId) -> {
                    regionView.setContent(region);
                    loginInfo.region=region;
                    getLoginInfoDAO().writeLoginInfo(loginInfo);
                    updateRegion(regionId);

                });

                break;
            case R.id.intro: //个性签名
                introDialog.setDialogTitle("修改签名");
                introDialog.setInitialText(signature);
                introDialog.show();
                // A watcher is added to the dialog's EditText on each click of this row.
                introDialog.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Caps the signature at 20 characters; pasting 25 characters deletes
                        // positions 20 to 25 and leaves 20.
                        if (s.length() > 20) {
                            s.delete(20, s.length());
                            Toast.makeText(getBaseContext(), "签名长度不能超过20个字", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // The signature is written locally first, then sent through updateSignature.
                introDialog.setListener(() -> {
                    introView.setContent(introDialog.getInputText());
                    loginInfo.signature=introDialog.getInputText();
                    getLoginInfoDAO().writeLoginInfo(loginInfo);
                    updateSignature(introDialog.getInputText());

                });
                break;

            // Ten taps on the title back up the databases through AppUtil; the counter only resets
            // after a backup, so taps add up for as long as the activity lives.
            case R.id.title:
                titleClickCount++;
                if (titleClickCount >= 10) {
                    AppUtil.backupDatabases(this);
                    titleClickCount = 0;
                }
                break;
            case R.id.share://记账天数分享
                ZhugeApiManager.zhugeTrack(this, "212_名片页_记账天数分享");
                // The caption depends on the day count; see buildShareText for how one is chosen.
                String shareContent = buildShareText(documentEntity, dayCount);
                new ProShareDialog.Builder()
                        .setHeadUrl(loginInfo.avatar230)
                        .setDateTime(DateUtils.formatChineseFullDate(new Date().getTime()))
                        .setContent(dayCount + "")
                        .setDescription("已累计记账天数")
                        .setTipText(shareContent)
                        .setShareType(1)
                        .create(this)
                        .show();

                break;
            default:
                break;
        }
        // Runs after every branch, including default, so every click is reported to the
        // SensorsData helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Tap counter for the title backup shortcut in onClick.
     */
    private int titleClickCount =0;

    private void updateSignature(String signature) {
        // Posts the new signature to /profile/setsignature; each onSuccess only shows the
        // confirmation toast.
        new HttpBuilder("/profile/setsignature")
                .addParam("signature", signature)
                .observePostJsonResult()
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {
                        showToast("设置成功");
                    }
                });

    }


    private void updateRegion(String regionId) {
        // Posts the chosen regionId to /profile/setregion; each onSuccess only shows the
        // confirmation toast.
        new HttpBuilder("/profile/setregion")
                .addParam("regionId", regionId)
                .observePostJsonResult()
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {
                        showToast("设置成功");

                    }
                });
    }

    /**
     * Bound to the main looper, so network callbacks can post here and every case runs on the UI
     * thread. It overrides dispatchMessage, so all codes are handled here rather than in
     * handleMessage.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){

                case 3://弹出账号合并页面

                    // msg.obj carries the MergeData from a bind response that needs merging, and
                    // it is passed on to MergeAccountActivity.
                    BindMobileResponse.MergeData mergeData = (BindMobileResponse.MergeData) msg.obj;
                    Intent intent = new Intent(PersonalInfoActivity.this,MergeAccountActivity.class);
                    intent.putExtra("MERGE_DATA",mergeData);
                    startActivityWithAnim(intent,true);
                    break;

                case 2://微信绑定成功
                    // Marks WeChat as bound, creates the nested WeixinInfo when absent, copies the
                    // nickname and head image, persists and redraws the bind rows.
                    loginInfo.isWeixinBind=true;
                    WeiXinInfo wechatInfo = (WeiXinInfo) msg.obj;
                    if(loginInfo.weixinInfo==null){
                        loginInfo.weixinInfo=new LoginInfoDAO.LoginInfo.WeixinInfo();
                    }
                    loginInfo.weixinInfo.nickname = wechatInfo.nickname;
                    loginInfo.weixinInfo.headImgUrl = wechatInfo.headImgUrl;
                    getLoginInfoDAO().writeLoginInfo(loginInfo);
                    refreshBindViews();
                    ZhugeApiManager.zhugeTrack(PersonalInfoActivity.this, "210_我的_绑定", "账号类型", "微信");

                    break;

                case 5://微信绑定失败提示消息
                    // Skips the dialog when the activity is finishing, so it is not shown on a
                    // closing window.
                    if(!isFinishing()){
                        messageDialog.setTitle((String)msg.obj);
                        messageDialog.setCommitText("知道了");
                        messageDialog.show();
                    }

                    break;

                case 8://修改名称成功
                    // Applies the accepted nickname to LoginInfo, the views and the local member
                    // record, keyed by loginInfo.id.
                    loginInfo.name =newNickname;
                    displayName =loginInfo.name;
                    getLoginInfoDAO().writeLoginInfo(loginInfo);
                    nicknameView.setContent(newNickname);
                    titleText.setText(newNickname);
                    showToast("修改成功");
                    memberDao.updateMemberNamePersonalInfo(loginInfo.id, loginInfo.name);
                    break;

                case 9://弹出软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;

                case 16://头像加载
                    // Loads the current avatarUrl field, which handleProfileResponse sets just
                    // before posting this code.
                    headView.loadHeadImage(avatarUrl);
                    break;

                default:
                    break;

            }
        }
    };

    /**
     * 微信登陆
     */
    public void loginWeixin(){
        WeixinApiManager.login(this);

    }

    private void refreshBindViews() {
        // A visible bind button stands for "not bound"; when bound, the row shows the account's
        // nickname instead.
        if (loginInfo.isWeixinBind) {
            weixinBindView.setBindVisible(false);
            weixinBindView.setmNameStr(loginInfo.getNickName());
        } else {
            weixinBindView.setBindVisible(true);
        }

        // The phone counts as bound when either getMobileStr() or the mobile field is non-empty;
        // the row then shows the mobileStr field.
        if (TextUtils.isEmpty(loginInfo.getMobileStr()) && TextUtils.isEmpty(loginInfo.mobile)) {
            phoneBindView.setBindVisible(true);
        } else {
            phoneBindView.setBindVisible(false);
            phoneBindView.setmNameStr(loginInfo.mobileStr);
        }
    }

    /**
     * Handles ProfileSetNameRequest replies: success posts handler code 8, a server error shows
     * its message, and a network failure shows a generic string resource.
     */
    class ProfileUpdateCallbackImpl implements InternetClient.NetworkCallback {
        private ProfileUpdateCallbackImpl() {
        }

        @Override
        public void onSuccess(RequestBase request, Object result) {

            handleProfileUpdate(request, (QuanZiResponseBase) result);
        }

        @Override
        public void onFailed(RequestBase request) {
            showToastRes(R.string.profile_update_error);
        }

        public void handleProfileUpdate(RequestBase<QuanZiResponseBase> request,
                                        QuanZiResponseBase result) {
            if (result.error == null) {
                // Identity check, so only the current rename request triggers code 8; the
                // reference is cleared afterwards.
                if (request == setNameRequest) {
                    Message.obtain(handler,8).sendToTarget();
                    setNameRequest = null;
                }

            } else {
                showToast(result.error.message);

            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With null data nothing changes, so the unbind screens must return an intent. A non-empty
        // UNBIND_ERROR_MESSAGE extra is shown and leaves LoginInfo as it is.
        if (data != null) {
            String errorMsg = data.getStringExtra("UNBIND_ERROR_MESSAGE");
            if(errorMsg != null && !errorMsg.isEmpty()) {
                showToast(errorMsg);
                return;
            }
            // Code 7 is the WeChat unbind and code 6 the phone unbind. The bind rows are redrawn
            // in the onResume that follows, which reloads the record written here.
            if (requestCode == 7) {
                loginInfo.isWeixinBind = false;

                getLoginInfoDAO().writeLoginInfo(loginInfo);

            } else if (requestCode == 6) {
                loginInfo.mobile = null;
                loginInfo.mobileStr = null;
                getLoginInfoDAO().writeLoginInfo(loginInfo);
            }
            showToast("解绑成功");

        }
    }
    @Override
    public void finish() {
        super.finish();
        // Applies the slide animation to every close, including the back button.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    class BindWeixinCallbackImpl implements InternetClient.NetworkCallback {
        private BindWeixinCallbackImpl() {
        }

        @Override
        public void onSuccess(RequestBase request, Object result) {
            handleBindWeixin(request, (BindWeixinResponse) result);
        }

        @Override
        public void onFailed(RequestBase request) {
            showToast("网络连接失败");
        }

        public void handleBindWeixin(RequestBase<BindWeixinResponse> request,
                                     BindWeixinResponse result) {
            // Checked in this order: a merge request goes to code 3, then a server error to code
            // 5, and otherwise the WeChat info goes to code 2.
            if (result.data != null && result.data.isNeedMerge()) {
                Message.obtain(handler,3,result.data.getMergeData()).sendToTarget();
            } else if (result.error != null) {
                Message.obtain(handler,5,result.error.message).sendToTarget();
            } else {
                Message.obtain(handler,2, result.data.getWeiXinInfo()).sendToTarget();
                showToast("微信绑定成功");
            }
        }
    }


    /**
     * Handles the MyProfileRequest sent from onResume. An error shows its message, and
     * profileRequest is cleared either way so a later resume can ask again.
     */
    public void handleProfileResponse(RequestBase<MyProfileResponse> request,
                                      MyProfileResponse response) {
        if (response.error == null) {
            avatarUrl = response.data.avatar230;
            if(!TextUtils.isEmpty(avatarUrl)) {

                try {
                    // Stores the avatar URL under the splash head-image key; any exception is
                    // reported rather than thrown.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("SPLASH_NEW_USER_HEAD_IMG_URL_XHDPI", avatarUrl);
                    editor.apply();
                    editor.commit();
                } catch (Exception e) {
                    ExceptionReportUtil.report(e);
                }

                // The image is loaded through handler code 16, on the main thread.
                Message.obtain(handler,16).sendToTarget();
            }
        } else {
            showToast(response.error.message);
        }
        profileRequest=null;
    }

    @Override
    public void onSuccess(RequestBase request, Object result) {
        // The activity itself is the callback only for MyProfileRequest, so the result is cast to
        // MyProfileResponse.
        handleProfileResponse(request, (MyProfileResponse) result);
    }
    @Override
    public void onFailed(RequestBase request) {

    }
    /**
     * Picks a range caption first, and an exact-day caption from the map overrides it when one
     * exists. Day 21 takes the 0_21 text, then Day21 replaces it if that is non-null. Day 45 keeps
     * the 21_60 text. Day 0 or a negative count falls into the final else and gets the Above90
     * text.
     */
    public static String buildShareText(DocumentEntity documentEntity, int day) {
        if (documentEntity == null) {
            return "";
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("7", documentEntity.getShareAccountingDay7());
        map.put("21", documentEntity.getShareAccountingDay21());
        map.put("30", documentEntity.getShareAccountingDay30());
        map.put("60", documentEntity.getShareAccountingDay60());
        map.put("66", documentEntity.getShareAccountingDay66());
        map.put("81", documentEntity.getShareAccountingDay81());
        map.put("90", documentEntity.getShareAccountingDay90());
        map.put("100", documentEntity.getShareAccountingDay100());

        String pick = "";
        if (day > 0 && day <= 21) {
            pick = documentEntity.getShareAccountingDay0_21();
        } else if (day > 21 && day <= 60) {
            pick = documentEntity.getShareAccountingDay21_60();
        } else if (day > 60 && day <= 90) {
            pick = documentEntity.getShareAccountingDay60_90();
        } else {
            pick = documentEntity.getShareAccountingDayAbove90();
        }

        if (map.get(String.valueOf(day)) != null) {
            pick = map.get(String.valueOf(day));
        }

        return pick;
    }

    @Override
    public void chooseSex(String sex) {
        sexView.setContent(sex);
        if(sex.equals("男")){
            loginInfo.sex=1;
            updateSex(1);
        }else if(sex.equals("女")) {
            loginInfo.sex=2;
            updateSex(2);
        }
        getLoginInfoDAO().writeLoginInfo(loginInfo);
    }

    public void updateSex(int sex) {
        // Sent with a null callback, so the reply is not handled here, and the success toast shows
        // as soon as the request is sent.
        sexRequest=new SexRequest(sex);
        sendRequest((RequestBase) sexRequest, (InternetClient.NetworkCallback) null);
        showToast("修改成功");
    }
    @Override
    public void onDateSet(String dateString, long dateTheMills) {

        // Only dates before now are accepted: the row, the cached birthday and a POST to
        // profile/setbirthday carry the millis as a string, and later dates only show a toast.
        if(dateTheMills< DateUtils.getCurrentMillis()){
            birthdayView.setContent(dateString);
            loginInfo.birthday=dateTheMills;
            new HttpBuilder("profile/setbirthday")
                    .addParam("birthday", dateTheMills+"")
                    .executePostJson();

            getLoginInfoDAO().writeLoginInfo(loginInfo);
        }else{
            Toast.makeText(this, "生日不能大于当前时间", Toast.LENGTH_SHORT).show();}
    }
}
