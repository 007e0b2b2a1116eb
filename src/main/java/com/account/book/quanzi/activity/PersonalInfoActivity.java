/*
 * Shows and edits the signed-in user's profile: nickname, sex, birthday, career, avatar, phone and
 * WeChat bindings, plus a shareable count of recording days. Values are read from the cached
 * loginInfo, which onCreate and onResume reload. Nickname and career changes are written back
 * through getLoginInfoDAO() after the server accepts them; sex and birthday are written at once.
 * Network callbacks post numbered messages to a main-looper handler, which does the UI and storage
 * work. Binding and unbinding hand off to other activities, and unbind results come back through
 * onActivityResult under request codes 6 and 7.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.account.book.quanzi.R;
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
import com.account.book.quanzi.network.interfaces.onSuccess;
import com.account.book.quanzi.personal.database.IDao.IMemberDAO;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.views.BindLayoutView;
import com.account.book.quanzi.views.CareerEditInputDialog;
import com.account.book.quanzi.views.EditInputDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.ProShareDialog;
import com.account.book.quanzi.views.RecordDataSelectDialog2;
import com.account.book.quanzi.views.SexDiaog;
import com.account.book.quanzi.views.SkipLayoutView;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置-个人资料-编辑窗口
 *
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener,EditInputDialog.OnEditInputListener,RecordDataSelectDialog2.OnDateSetListener,SexDiaog.OnSexDialogListener,InternetClient.NetworkCallback{

	private ImageView headImageView = null;
	private ImageView secondHeadImageView = null;
	private TextView titleView = null;
	private ImageView backView = null;
	private TextView daysView = null;
	private TextView shareView = null;
	
	private SkipLayoutView nicknameView = null;
	private SkipLayoutView sexView = null;
	private SkipLayoutView birthdayView = null;
	private SkipLayoutView professionView = null;
	private BindLayoutView bindPhoneView = null;
	private BindLayoutView bindWeixinView = null;
	
	private EditInputDialog nicknameDialog = null;
	private CareerEditInputDialog careerDialog =null;
	private MessageDialog messageDialog = null;
	private SexDiaog sexDialog = null;
	RecordDataSelectDialog2 birthdayDialog = null;
	
	/**
	 * Confirmed display name, used as the nickname dialog's initial text; it is replaced only when
	 * message 8 confirms a rename.
	 */
	private String nickname = null;
	/**
	 * Pending dialog input, kept until the server accepts it and message 8 copies it into
	 * loginInfo.
	 */
	private String newNickname = null;
	private String avatarUrl = null;
	/**
	 * Non-null while a profile fetch is in flight, so onResume does not send a second one;
	 * handleProfileResponse clears it.
	 */
	private MyProfileRequest myProfileRequest = null;
	/**
	 * Compared by identity in ProfileUpdateCallbackImpl, so only the response to the current
	 * rename triggers message 8.
	 */
	private ProfileSetNameRequest setNameRequest = null;
	private BindWeixinRequest bindWeixinRequest = null;

	private SharedPreferences preferences = null;
	private SharedPreferences.Editor preferencesEditor = null;

	/**
	 * Recording-day count shown in daysView and passed to the share dialog and getShareText.
	 */
	private int days = 0;
	
	private SexRequest sexRequest = null;
	private IMemberDAO memberDAO = null;

	private LoginInfoDAO.LoginInfo loginInfo = null;
	private WXInfoManager wxInfoManager = null;
	public static ImageLoader imageLoader;
	
	private Gson gson = null;
	private DocumentEntity documentEntity = null;
	/**
	 * Picks a range text first and then lets an exact milestone day override it. Example: day 45
	 * gives the 21–60 text; day 60 also falls in 21–60, but "60" is in the map, so the day-60 text
	 * wins if it is non-null. Day 0 or a negative day falls to the above-90 text.
	 */
	public static String getShareText(DocumentEntity documentEntity,int day) {
		Map<String, String> shareAccountingDayMap = new HashMap();
		shareAccountingDayMap.put("7", documentEntity.getShareAccountingDay7());
		shareAccountingDayMap.put("21", documentEntity.getShareAccountingDay21());
		shareAccountingDayMap.put("30", documentEntity.getShareAccountingDay30());
		shareAccountingDayMap.put("60", documentEntity.getShareAccountingDay60());
		shareAccountingDayMap.put("66", documentEntity.getShareAccountingDay66());
		shareAccountingDayMap.put("81", documentEntity.getShareAccountingDay81());
		shareAccountingDayMap.put("90", documentEntity.getShareAccountingDay90());
		shareAccountingDayMap.put("100", documentEntity.getShareAccountingDay100());
		
		String shareText=null;
		if (day > 0 && day <= 21) {
			shareText = documentEntity.getShareAccountingDay0_21();
		} else if (day > 21 && day <= 60) {
			shareText = documentEntity.getShareAccountingDay21_60();
		} else if (day > 60 && day <= 90) {
			shareText = documentEntity.getShareAccountingDay60_90();
		} else {
			shareText = documentEntity.getShareAccountingDayAbove90();
		}
		// A milestone entry whose getter returned null does not replace the range text.
		if (shareAccountingDayMap.get(String.valueOf(day)) != null) {
			shareText = shareAccountingDayMap.get(String.valueOf(day));
		}
		 return shareText;
	}
	
	private ProfileUpdateCallbackImpl profileUpdateCallback = new ProfileUpdateCallbackImpl();
	
	/**
	 * Bound to the main looper, so network callbacks can post results here and have the views and
	 * loginInfo updated on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void dispatchMessage(Message inputMsg) 
		{
			switch(inputMsg.what)
			{
			// Shows the posted error message in a one-button dialog.
			case 5:
				messageDialog.setTitle((String)inputMsg.obj);
				messageDialog.setCommitText("知道了");
				messageDialog.show();
				break;
			case 8:
				// Runs only after the server accepted the rename; updates the cached login info,
				// both visible name fields and the local member record.
				loginInfo.name = newNickname;
				nickname = loginInfo.name;
				getLoginInfoDAO().writeLoginInfo(loginInfo);
				nicknameView.setContent(newNickname, false);
				titleView.setText(newNickname);
				toast("修改成功");
				memberDAO.updateMemberNamePersonalInfo(loginInfo.id, loginInfo.name);
				break;
			
			case 9:
				((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case 16:
				ImageTools.displayLocalImage(avatarUrl, headImageView);
				ImageTools.displayLocalImage(avatarUrl, secondHeadImageView);
				break;
			case 2:
				// Stores the WeChat nickname and avatar returned by the bind call, creating
				// weixinInfo on first bind, then redraws the bind rows.
				loginInfo.isWeixinBind = true;
				WeiXinInfo info = (WeiXinInfo)inputMsg.obj;
				if(loginInfo.weixinInfo == null)loginInfo.weixinInfo = new LoginInfoDAO.LoginInfo.WeixinInfo();
				loginInfo.weixinInfo.nickname = info.nickname;
				loginInfo.weixinInfo.headImgUrl = info.headImgUrl;
				getLoginInfoDAO().writeLoginInfo(loginInfo);
				refreshBindState();
                ZhugeApiManager.zhugeTrack(PersonalInfoActivity.this ,"210_我的_绑定","账号类型","微信");
				break;
			case 3:
				// The account to bind is already linked elsewhere, so the merge data is handed to
				// MergeAccountActivity.
				BindMobileResponse.MergeData mergeData = (BindMobileResponse.MergeData)inputMsg.obj;
				Intent mergeAccountIntent = new Intent(PersonalInfoActivity.this,MergeAccountActivity.class);
				mergeAccountIntent.putExtra("MERGE_DATA", mergeData);
				startActivitySlide(mergeAccountIntent, true);
				break;
			}
		}	
	};
	
	/**
	 * Handles the bind request sent once wxInfoManager reports a WeChat code.
	 */
	private class BindWeixinCallbackImpl implements InternetClient.NetworkCallback{
		public void handleResponse(RequestBase<BindWeixinResponse> request,
				BindWeixinResponse response) {
			// The merge case is checked before the error field, so a response asking for a merge
			// opens the merge screen even if it also carries an error.
			if(response.data != null && response.data.isNeedMerge()){
				Message.obtain(handler,3,response.data.getMergeData()).sendToTarget();
			}
			else if(response.error != null){
				Message.obtain(handler,5,response.error.message).sendToTarget();
			}
			else
			{
				Message.obtain(handler,2,response.data.getWeiXinInfo()).sendToTarget();
				toast("微信绑定成功");
			}
		}

		@Override
		public void onSuccess(RequestBase request, Object response) {
			handleResponse(request, (BindWeixinResponse)response);
		}

		@Override
		public void onFailed(RequestBase request) {
			toast("网络连接失败");
		};
	};
	
	/**
	 * Shared callback for profile update requests; only the rename request gets a success action.
	 */
	private class ProfileUpdateCallbackImpl implements InternetClient.NetworkCallback

	{

		@Override
		public void onFailed(RequestBase request) 
		{
			toast(R.string.profile_update_error);
		}

		@Override
		public void onSuccess(RequestBase request, Object response)
		{
			handleResponse(request, (QuanZiResponseBase)response);
		}
		
		public void handleResponse(RequestBase<QuanZiResponseBase> request, QuanZiResponseBase response)
		{
			if(response.error == null)
			{
				// Clearing setNameRequest afterwards means a repeated or late response for the
				// same request is ignored.
				if(request == setNameRequest)
				{
					Message.obtain(handler,8).sendToTarget();
					setNameRequest = null;
				}
			}
			else
			{
				toast(response.error.message);
			}
		}
		
	}
	
	@Override
	public void onCommit() {
		newNickname = nicknameDialog.getInputText();
		// Accepts non-blank names of at most 9 characters; anything else, blank input included,
		// shows the same toast and sends nothing.
		if(!StringUtils.isBlank(newNickname) && newNickname.length() <10){
			setNameRequest = new ProfileSetNameRequest(newNickname);
			sendNetRequest(setNameRequest, profileUpdateCallback);
		}else {
			toast("输入过长");
		}
	}
	public void updateSex(int sex){
		sexRequest = new SexRequest(sex);
		sendNetRequest(sexRequest, null);
	}
	@Override
	public void chooseSex(String text) {
		sexView.setContent(text);
		// Only the two dialog labels map to codes 1 and 2. Any other text still updates sexView
		// and rewrites loginInfo, but sends no request.
		if(text.equals("男")){
			loginInfo.sex =1;
			updateSex(1);
		}else if(text.equals("女")){
			loginInfo.sex =2;
			updateSex(2);
		}
		getLoginInfoDAO().writeLoginInfo(loginInfo);
	}
	@Override
	public void onDateSet(String data, long dateL) {
		// Only past dates are accepted. The server call has no callback, so the local birthday is
		// saved whatever the server answers.
		if(dateL < DateUtils.getCurrentMillis()){
			birthdayView.setContent(data);
			loginInfo.birthday = dateL;
			new HttpBuilder("profile/setbirthday")
			.addParam("birthday", dateL+"").executePostJson();
			getLoginInfoDAO().writeLoginInfo(loginInfo);
		}else {
			Toast.makeText(this, "生日不能大于当前时间", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);
		
		preferences = getSharedPreferences();
		preferencesEditor = preferences.edit();

		memberDAO = new MemberDAOImpl(this);
		messageDialog =new MessageDialog(this);
		careerDialog = new CareerEditInputDialog(this);	
		imageLoader = getImageLoader();
		wxInfoManager = WXInfoManager.getWXInfoManager(this);
		headImageView = (ImageView)findViewById(R.id.personal_head_img);
		titleView = (TextView)findViewById(R.id.title);
		backView = (ImageView)findViewById(com.account.book.quanzigrowth.R.id.back);
		
		daysView = (TextView)findViewById(R.id.days);
		shareView = (TextView)findViewById(R.id.share);
		
		nicknameView =(SkipLayoutView) findViewById(R.id.nickname);
		sexView = (SkipLayoutView)findViewById(R.id.sex);	
		birthdayView = (SkipLayoutView)findViewById(R.id.birthday);
		professionView =(SkipLayoutView) findViewById(R.id.profession);
		bindPhoneView = (BindLayoutView)findViewById(R.id.bind_phone);
		bindWeixinView = (BindLayoutView)findViewById(R.id.bind_weixin);
		
		loginInfo = getLoginInfo();
		// Called by hand so the nickname and title are filled on first launch; it reads loginInfo,
		// so it must come after getLoginInfo().
		onNewIntent(getIntent());

		if(loginInfo.sex ==0){
			sexView.setContent("未选择", false);
		}else if(loginInfo.sex ==1){
			sexView.setContent("男");
		}else if(loginInfo.sex ==2){
			sexView.setContent("女");
		}
		if(loginInfo.birthday ==0){
			birthdayView.setContent("未选择");
		}else {
			birthdayView.setContent(DateUtils.formatIsoDateLong(loginInfo.birthday));
		}
		if (loginInfo.career ==null) {
			professionView.setContent("未选择");
		}else{
			professionView.setContent(loginInfo.career);
		}
		bindWeixinView.setmLayoutLabelStr("微信");
		bindPhoneView.setmLayoutLabelStr("手机号");
		nicknameDialog =new EditInputDialog(this);	
		nicknameDialog.setListener(this);
		sexDialog = new SexDiaog(this);
		sexDialog.setOnSexDialogListener(this);
		sexDialog.updateSexColor(loginInfo.sex);
		birthdayDialog = new RecordDataSelectDialog2(this,3,this);
		birthdayDialog.initDatePicker(loginInfo.birthday);
		bindListeners();
		// A positive SplashActivity.a is shown directly; otherwise the day count is requested, and
		// on failure SplashActivity.a is shown anyway.
		if (SplashActivity.a > 0) {
			daysView.setVisibility(View.VISIBLE);
			days = SplashActivity.a;
			daysView.setText(days + "天");
		} else {
			daysView.setVisibility(View.GONE);
			postNetRequest(new CreateDayRequest(), new InternetClient.NetLightCallBack<CreateDayResponse>() {
				@Override
				public void onFailed() {
					daysView.setVisibility(View.VISIBLE);
					days = SplashActivity.a;
					daysView.setText(days + "天");
				};

				@Override
				public void onSuccess(CreateDayResponse responsePackage) {
					// An empty response leaves daysView hidden and days at its previous value.
					if (responsePackage != null && responsePackage.getData() != null) {
						MyLog.debug(TAG, "CreateDayResponse:" + responsePackage.getData().getCreateExpenseDays());
						daysView.setVisibility(View.VISIBLE);
						days = responsePackage.getData().getCreateExpenseDays();
						daysView.setText(days + "天");
					}
				};
			});
		}
		gson = new Gson();
		// The share copy config is optional; when absent documentEntity stays null and
		// a share click shows the dialog without share text.
		String content = preferences.getString("DOCUMENT_CONFIG", null);
		if(content != null){
			documentEntity = gson.fromJson(content,DocumentEntity.class);
		}
	}
	
	private void bindListeners(){
		headImageView.setOnClickListener(this);
		backView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		nicknameView.setOnClickListener(this);
		sexView.setOnClickListener(this);
		professionView.setOnClickListener(this);
		birthdayView.setOnClickListener(this);
		bindPhoneView.setOnClickListener(this);
		bindWeixinView.setOnClickListener(this);
		// The code received here is turned into a BindWeixinRequest; the result then goes through
		// BindWeixinCallbackImpl and the handler.
		wxInfoManager.setListener(new WXInfoManager.WXLoginListener() {
			@Override
			public void onSuccess(String code) {
				bindWeixinRequest = new BindWeixinRequest(code);
				sendNetRequest(bindWeixinRequest, new BindWeixinCallbackImpl());
			}
		});
		careerDialog.setOnEditInputListener(new CareerEditInputDialog.OnEditInputListener() {
			@Override
			public void onCommit() {
				updateCareer(careerDialog.getInputText());
			}
		});
	}
	
	private void updateCareer(final String career) {
		 // The career label and loginInfo change only in the success callback, so a failed request
		 // leaves the old career shown.
		 new HttpBuilder().setResponseType(QuanZiResponseBase.class).setUrl("profile/setcareer")
		.addParam("career", career).setSuccessCallback(new onSuccess() {
			@Override
			public void Success(QuanZiResponseBase movementResponse) {
				professionView.setContent(career);
				loginInfo.career = career;
				getLoginInfoDAO().writeLoginInfo(loginInfo);
				ZhugeApiManager.zhugeTrack(getBaseContext(),"3.1_填写职业_确定", "职业", career);;
			}
		}).executePostJson();
	}
	
	private void refreshBindState(){
		if(loginInfo.isWeixinBind){
			bindWeixinView.setBindVisible(false);
			bindWeixinView.setmNameStr(loginInfo.getNickName());
		}else {
			bindWeixinView.setBindVisible(true);
		}
		// The phone counts as bound if either mobile field is non-empty, but the row shows
		// mobileStr.
		if ((loginInfo.getMobileStr() != null && !loginInfo.getMobileStr().isEmpty())
				|| (loginInfo.mobile != null && !loginInfo.mobile.isEmpty())) {
			bindPhoneView.setBindVisible(false);
			bindPhoneView.setmNameStr(loginInfo.mobileStr);
		}else {
			bindPhoneView.setBindVisible(true);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result, e.g. from backing out of the unbind screen, changes nothing.
		if(data != null){
			String text = data.getStringExtra("UNBIND_ERROR_MESSAGE");
			if(text != null && !text.isEmpty()){
				toast(text);
			}else {
				// Code 7 is the WeChat unbind and code 6 the phone unbind. The bind rows are
				// redrawn in onResume, which runs after this result is delivered.
				if(requestCode ==7){
					loginInfo.isWeixinBind =false;
					getLoginInfoDAO().writeLoginInfo(loginInfo);
				}else if(requestCode ==6){
					loginInfo.mobile = null;
					loginInfo.mobileStr = null;
					getLoginInfoDAO().writeLoginInfo(loginInfo);
				}
				toast("解绑成功");
			}
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Falls back to getNickName() when the stored name is null or empty.
		nickname = loginInfo.name;
		if(loginInfo.name == null || loginInfo.name.isEmpty()){
			nickname = loginInfo.getNickName();
		}
		nicknameView.setContent(nickname);
		titleView.setText(nickname);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume so changes made by the bind, unbind and avatar screens show up
		// here.
		loginInfo = getLoginInfo();
		refreshBindState();
		avatarUrl = loginInfo.avatar230;
		if(TextUtils.isEmpty(avatarUrl)){
			ImageTools.displayLocalImage(loginInfo.avatar230, headImageView);
			ImageTools.displayLocalImage(loginInfo.avatar230, secondHeadImageView);
			// With no cached avatar, the profile is fetched; the response saves the URL and posts
			// message 16 to display it.
			if(myProfileRequest == null)
			{
				myProfileRequest = new MyProfileRequest();
				sendNetRequest(myProfileRequest, this);
			}
		}
		else{
			ImageTools.displayLocalImage(getLoginInfo().avatar230, headImageView);
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.share:
			ZhugeApiManager.zhugeTrack(this, "212_名片页_记账天数分享");
			// Without the stored document config, the share text is null.
			String shareText = documentEntity != null ? getShareText(documentEntity, days) : null;
			new ProShareDialog.Builder().e(loginInfo.avatar230).a(imageLoader).a(DateUtils.formatChineseFullDate(new Date().getTime())).b(days + "").c("已累计记账天数").d(shareText).a(1).a(this).show();
			break;
		case com.account.book.quanzigrowth.R.id.back:
			finish();
			break;
		case R.id.personal_head_img:
			startActivitySlide(new Intent(this, UpdateHeadActivity.class), true);
			ZhugeApiManager.zhugeTrack(this, "212_我的_头像");
			break;
		case R.id.nickname:
			nicknameDialog.setDialogTitle("修改昵称");
			nicknameDialog.setInitialText(nickname);
			nicknameDialog.show();
			// Sent after show() so the keyboard toggle runs once the dialog is up.
			Message.obtain(handler,9,null).sendToTarget();
			ZhugeApiManager.zhugeTrack(this, "212_名片页_昵称");
			break;
		case R.id.sex:
			sexDialog.show();
			if(loginInfo.sex == 1){
				ZhugeApiManager.zhugeTrack(this, "212_名片页_生日","性别","男");
			}else if(loginInfo.sex == 2){
				ZhugeApiManager.zhugeTrack(this, "212_名片页_生日","性别","女");;
			}
			break;
		case R.id.birthday:
			birthdayDialog.show();
			ZhugeApiManager.zhugeTrack1(this, "213_名片页_生日", 
					new String[]{"年","月","日"}, new String[]{DateUtils.getYear(loginInfo.birthday)+"" 
							,DateUtils.getMonth(loginInfo.birthday)+"",DateUtils.formatRelativeDate(loginInfo.birthday)});
			break;
		case R.id.profession: 
			careerDialog.show();
			ZhugeApiManager.zhugeTrack(getBaseContext(),"3.1_我的_职业");
			break;
		case R.id.bind_phone:
			ZhugeApiManager.zhugeTrack(this, "212_名片页_绑定手机号");;
			// bindPhoneView.isBindVisible() selects between binding and the unbind screen, whose result
			// returns with request code 6.
			if(bindPhoneView.isBindVisible()){
				Intent intent = new Intent(this, BindMobileActivity.class);
				intent.putExtra("BIND_PHONE", 1);
				startActivitySlide(intent, true);
			}else {
				startActivityForResult(new Intent(this,UnBindMobileActivity.class), 6);;
			}
			break;
		case R.id.bind_weixin:
			ZhugeApiManager.zhugeTrack(this, "212_名片页_绑定微信");
			// A visible bind control means WeChat is not linked yet, so this starts the WeChat
			// login; otherwise it opens the unbind screen with request code 7.
			if(bindWeixinView.isBindVisible()){
				WeixinApiManager.login(this);
			}else {
				startActivityForResult(new Intent(this,UnBindWeixinActivity.class), 7);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onSuccess(RequestBase request, Object response) {
		handleProfileResponse(request,(MyProfileResponse)response);
	}
	/**
	 * Activity-level callback used only for the MyProfileRequest sent from onResume.
	 */
	public void handleProfileResponse(RequestBase<MyProfileResponse> request,MyProfileResponse response)
	{
		if(response.error == null)
		{
			// Saves a non-empty avatar URL under the splash avatar key and then posts message 16
			// to display it.
			avatarUrl = response.data.avatar230;
			if(!TextUtils.isEmpty(avatarUrl))
			{
				try
				{
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("SPLASH_NEW_USER_HEAD_IMG_URL_XHDPI", avatarUrl);
					editor.apply();
					editor.commit();
				}
				catch (Exception e) 
				{
					
				}
				Message.obtain(handler,16).sendToTarget();
			}
		}
		else
		{
			toast(response.error.message);
		}
		// Cleared on both success and error, so the next onResume may fetch again.
		myProfileRequest = null;
	}
	
	@Override
	public void onFailed(RequestBase request) {
		
	}
}
