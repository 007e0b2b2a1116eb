/*
 * Shows one group member's profile card and the actions on it: renaming, removing the member,
 * leaving the group, viewing achievements and opening an account screen or an add-member screen.
 * onCreate finds the views and then hands the launching intent to onNewIntent. onNewIntent reads
 * MEMBER_ID and GROUP_ID, looks up the cached group, sets edit permission and targetUserId, starts
 * the achievement call and sends a ProfileRequest. Server callbacks post numbered Messages to a
 * main-looper Handler, which binds the card, shows the error page, updates the cached group or
 * sends the delete and quit requests once a dialog is confirmed. The static displayMode, set while
 * binding, decides which panels showPanels reveals and where the account row leads.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.UpdateHeadActivity;
import com.account.book.quanzi.api.GroupQuitRequest;
import com.account.book.quanzi.api.GroupQuitResponse;
import com.account.book.quanzi.api.ProfileRequest;
import com.account.book.quanzi.api.ProfileResponse;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.group.api.AchievementOtherResponse;
import com.account.book.quanzi.group.api.AchievementResponse;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.api.ProfileAliasRequest;
import com.account.book.quanzi.group.api.ProfileAliasResponse;
import com.account.book.quanzi.group.api.ProfileDeleteRequest;
import com.account.book.quanzi.group.api.ProfileDeleteResponse;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.discovery.achievement.activity.AchievementActivity;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.utils.PhoneAndEmailUtil;
import com.account.book.quanzi.views.EditInputDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.annotations.NonNull;

/**
 * The activity is also its own click listener, popup-menu listener, edit-dialog listener and
 * network callback. As a network callback it serves only the profile request; the rename, delete
 * and quit requests each have their own callback object.
 */
public class ProfileActivity extends BaseActivity
		implements View.OnClickListener, PopupMenu.OnMenuItemClickListener,
		EditInputDialog.OnEditInputListener, InternetClient.NetworkCallback {
	/**
	 * Extra key read by ExpenseMineActivity. onClick puts true here for another registered
	 * member's account and false for the user's own.
	 */
	public static String IS_OUR_EXPENSE_KEY = "IS_OUR_EXPENSE";
	
	/**
	 * Static, so the mode survives across instances and a new screen starts with the previous
	 * profile's mode until bindProfile or setPhoneNumber sets it again.
	 */
	private static int displayMode=0;
	/**
	 * Mode codes used by showPanels and onClick. setPhoneNumber picks 5 when the normalized phone
	 * is empty and 6 otherwise; bindProfile then picks 8 for the logged-in user, 7 for any other
	 * user id and 6 when there is no user id.
	 */
	static final int OTHER_NOT_REGISTER_FOR_PHONE_TYPE=5; //未注册且没有手机号
	static final int OTHER_NOT_REGISTER_FOR_WEIXIN_TYPE=6; //未注册成员
	static final int OTHER_REGISTER_WITHOUT_EXIT_TYPE=7; //其他已注册成员
	static final int MY_REGISTER_WITHOUT_EXIT_TYPE=8; //自己
	private View backButton = null;
	private View menuButton = null;
	private TextView titleView = null;
	private View profileLayout = null;
	private View editIcon = null;
	private ViewStub errorStub = null;
	private View loadingView = null;
	private ImageView headImage = null;
	private ImageView headTag=null;
	/**
	 * Set only in bindProfile, and only when the server returned a user id; otherwise it keeps its
	 * earlier value.
	 */
	boolean isSelf = false;

	/**
	 * Only a response whose request is this same object, compared by identity, is bound.
	 * reloadProfile replaces it, so replies to older requests are dropped.
	 */
	private ProfileRequest profileRequest = null;
	private TextView nameText = null;
	private TextView phoneText = null;
	private TextView desc1Text = null;
	private TextView desc2Text = null;
	private View nameLayout = null;
	private LinearLayout profileBottom = null;
	private EditInputDialog editDialog = null;
	/**
	 * Cleared by reloadProfile and after a successful rename, so a later reply that no longer
	 * matches shows no success toast.
	 */
	private ProfileAliasRequest aliasRequest = null;
	private ProfileUpdateCallbackImpl updateCallback = new ProfileUpdateCallbackImpl();
	private String memberName = null;
	private String memberId = null;
	private LoginInfoDAO.LoginInfo loginInfo = null;
	private View errorView = null;
	private String phoneNumber = null;
	private String groupId = null;
	private GroupDataDAO groupDataDao = null;

	private PopupWindow popupWindow = null;
	private View exitButton = null;
	private View deleteButton = null;
	private View accountLayout = null;
	private ProfileDeleteRequest deleteRequest = null;
	private GroupQuitRequest quitRequest = null;
	private ProfileDeleteCallbackImpl deleteCallback = new ProfileDeleteCallbackImpl();
	private ExitGroupCallbackImpl exitCallback = new ExitGroupCallbackImpl();

	private MessageDialog messageDialog = null;
	private GroupDetailResponse.GroupData groupData;
	private View topBar;//个人名片标题
	//目标用户的id=userId
	private String targetUserId="";
	private TextView accountButton;
	private View achievementLayout;
	private ImageView rightIcon;
	private TextView achievementTitle;
	private TextView achievementText;
	private TextView noAchievementTip;
	private ImageView achievementIcon;
	private boolean isOurExpense;
	private TextView inviteWeixinText;

	/**
	 * Every message is handled in dispatchMessage on the main thread, so callbacks from any thread
	 * may post here. Codes: 1 binds the card, 2 sets the name, 3 shows the error page, 4 and 9
	 * update the cache, 16 leaves the group, and 17 and 18 send the confirmed delete or quit
	 * request.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 1:
					bindProfile((ProfileResponse.ProfileData) msg.obj);
					break;
				case 2:
					setNameText((String) msg.obj);
					break;
				case 3:
					//首次加载失败时才展开错误页
					if (errorStub == null) {
						errorStub = (ViewStub) findViewById(R.id.error);
						// The stub can be inflated only once, so the refresh view is kept and
						// reused on later failures.
						errorView = errorStub.inflate().findViewById(R.id.refresh);
						errorView.setOnClickListener(ProfileActivity.this);
					}
					errorStub.setVisibility(View.VISIBLE);
					errorView.setVisibility(View.VISIBLE);
					loadingView.setVisibility(View.INVISIBLE);
					profileLayout.setVisibility(View.INVISIBLE);
					profileBottom.setVisibility(View.INVISIBLE);
					accountLayout.setVisibility(View.GONE);
					achievementLayout.setVisibility(View.GONE);
					topBar.setBackgroundColor(Color.parseColor("#5E6880"));
					break;
				case 4: {
					// Copies the name already set by setNameText into the cached member so the
					// cache matches the server. Nothing happens if the group or the member is not
					// cached.
					GroupDetailResponse.GroupData data = groupDataDao.findGroupDataByGroupId(groupId);
					if (data != null) {
						GroupDetailResponse.GroupMember member = data.findMemberById(memberId);
						if (member != null) {
							member.name = memberName;
							groupDataDao.updateGroupDataMainThread(data);
						}
					}
					break;
				}
				case 9: {
					// Removes the deleted member from the cached group if one exists, and closes
					// the card in either case.
					GroupDetailResponse.GroupData data = groupDataDao.findGroupDataByGroupId(groupId);
					if (data != null) {
						data.deleteMemberById(memberId);
						groupDataDao.updateGroupDataMainThread(data);
					}
					ProfileActivity.this.finish();
					break;
				}
				case 16: {
					// Drops the whole cached group, because the user is no longer in it, and
					// returns to the home screen.
					groupDataDao.deleteGroupDataMainThread(groupData);
					Intent intent = new Intent(ProfileActivity.this, HomeActivity.class);
					startActivityWithAnim(intent, true);
					ProfileActivity.this.finish();
					break;
				}
				case 17:
					// Reached only from a confirm dialog. The new request is stored first so the
					// callback can match the reply to it by identity.
					deleteRequest = new ProfileDeleteRequest(groupId, memberId);
					sendRequest(deleteRequest, deleteCallback);
					break;
				case 18:
					quitRequest = new GroupQuitRequest(groupId);
					sendRequest(quitRequest, exitCallback);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Each call builds a new dialog with the given text and keeps it in messageDialog, which
	 * buildConfirmDialog shares, so onNewIntent can dismiss the latest one.
	 */
	private MessageDialog buildMessageDialog(String info) {
		messageDialog = new MessageDialog(this);
		messageDialog.setDialogTitle(info);
		return messageDialog;
	}

	/**
	 * Each call builds a new dialog with the given text and message code (17 or 18), kept in the
	 * messageDialog field shared with buildMessageDialog.
	 */
	private MessageDialog buildConfirmDialog(String info, final int what) {
		messageDialog = new MessageDialog(this);
		messageDialog.setMessageText(info);
		messageDialog.setCommitListener(new MessageDialog.OnMessageDialogListener() {
			@Override
			public void onMessageDialogCommit() {
				// Posts the code given to buildConfirmDialog, 17 for delete or 18 for quit, so the
				// request is sent from the handler using the current groupId and memberId.
				Message.obtain(handler, what, null).sendToTarget();

			}
		});
		return messageDialog;
	}

	/**
	 * Keeps memberName in step with the screen. onCommit's prefill and message 4's cache update
	 * both read memberName.
	 */
	private void setNameText(String name) {
		nameText.setText(name);
		this.memberName = name;
		titleView.setText(memberName + "的AA制账本名片");
	}

	/**
	 * Normalizes the phone and picks the mode. For example, an empty normalized phone gives mode 5
	 * and the no-phone text; any other phone gives mode 6 and the formatted phone string.
	 * bindProfile may then override the mode.
	 */
	public void setPhoneNumber(String phone) {
		phoneNumber = PhoneAndEmailUtil.normalizePhone(phone);
		if (TextUtils.isEmpty(phoneNumber)) {
			phoneText.setText(R.string.no_phonenumber);
			displayMode = OTHER_NOT_REGISTER_FOR_PHONE_TYPE;
		} else {
			displayMode = OTHER_NOT_REGISTER_FOR_WEIXIN_TYPE;
			String format_str=getResources().getString(R.string.phonenumber_text,phoneNumber);
			phoneText.setText(format_str);
		}
	}

	/**
	 * Runs only from message 1. It swaps the loading view for the card and uses the server's name
	 * and avatar. The head tag loads from targetUserId, which refreshEditPermission set from the
	 * cache.
	 */
	private void bindProfile(final ProfileResponse.ProfileData data) {
		profileLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);

		this.memberName = data.name;
		titleView.setText(memberName + "的AA制账本名片");
		ImageTools.displayLocalImage(data.avatar, headImage);
		AppUtil.loadAvatar(headTag,"big",targetUserId);

		nameText.setText(data.name);
		setPhoneNumber(data.mobile);
		profileBottom.setVisibility(View.VISIBLE);

		if (data != null && data.userId != null) {
			// isSelf is true only when the server's user id equals the logged-in id.
			isSelf = loginInfo.id.equals(data.userId);
		}

		// This overrides the mode that setPhoneNumber just set, so any profile with a user
		// id counts as registered whatever its phone number.
		if (!TextUtils.isEmpty(data.userId)) {
			// Example: a user id equal to the login id gives mode 8, "u2" against a login of "u1"
			// gives 7, and an empty id gives 6.
			if (isSelf){
				displayMode = MY_REGISTER_WITHOUT_EXIT_TYPE;
			}else {
				displayMode = OTHER_REGISTER_WITHOUT_EXIT_TYPE;
			}
		} else displayMode = OTHER_NOT_REGISTER_FOR_WEIXIN_TYPE;

		// Applies the mode just chosen to the panels.
		showPanels();
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);

		topBar=findViewById(R.id.rl_top_bar);
		accountButton = (TextView) findViewById(R.id.account_button);
		rightIcon=(ImageView)findViewById(R.id.iv_icon_right);
		
		headTag=(ImageView)findViewById(com.account.book.quanzigrowth.R.id.iv_head_tag);
		achievementIcon=(ImageView)findViewById(R.id.iv_icon_my_achive);
		achievementTitle=(TextView)findViewById(R.id.tv_my_sucess_name);
		achievementText=(TextView)findViewById(R.id.tv_my_sucess);
		noAchievementTip=(TextView)findViewById(R.id.tv_no_sucess_tip);
		achievementLayout = findViewById(R.id.rl_sucess);
		achievementLayout.setOnClickListener(this);
		accountLayout = findViewById(R.id.rl_ta_account);
		accountLayout.setOnClickListener(this);

		backButton = (View) findViewById(com.account.book.quanzigrowth.R.id.back);
		menuButton = (View) findViewById(R.id.menu);


		profileBottom = (LinearLayout) findViewById(R.id.profile_bottom);
		desc1Text = (TextView) findViewById(R.id.profile_desc1);
		desc2Text = (TextView) findViewById(R.id.profile_desc2);


		titleView = (TextView) findViewById(R.id.title);
		loadingView = (View) findViewById(R.id.loading);
		loginInfo = getLoginInfo();
		profileLayout = (View) findViewById(R.id.profile_layout);
		headImage = (ImageView) findViewById(R.id.head_img);
		editIcon = (View) findViewById(R.id.iv_pen);
		nameText = (TextView) findViewById(com.account.book.quanzigrowth.R.id.tv_name);
		phoneText = (TextView) findViewById(R.id.phonenumber_text);
		nameLayout = (View) findViewById(R.id.rl_name);
		inviteWeixinText=(TextView)findViewById(R.id.invite_weixin_friends);
		inviteWeixinText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		nameLayout.setOnClickListener(this);

		// One dialog is reused for every rename. Input is capped at 20 characters, and commits
		// arrive in onCommit.
		editDialog = new EditInputDialog(this);
		editDialog.setDialogTitle("修改昵称");
		editDialog.setMaxLength(20);
		editDialog.setListener(this);

		// The DAO must be in place before onNewIntent, which queries it at once for the group, the
		// permission and the self check.
		groupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");

		// Parses the intent, then runs refreshEditPermission and loadAchievement, which read
		// groupId and memberId from it.
		onNewIntent(getIntent());
		showPanels();
	}

	/**
	 * Reads both members from the cache. currentMember is null when the group is not cached, and
	 * then editing stays off.
	 */
	private void refreshEditPermission() {
		GroupDetailResponse.GroupMember currentMember = groupData == null ? null : groupDataDao.findMemberFromGroup(groupId, getLoginInfo().id);
		GroupDetailResponse.GroupMember targetMember = groupDataDao.findMemberFromGroupById(groupId, memberId);
		// A member missing from the cached group (or a group not cached yet) has no user id here;
		// the card still loads from the server. targetUserId is needed later for the avatar and the
		// other member's achievement request.
		targetUserId=targetMember == null ? "" : targetMember.userid;
		//本人或管理员才能编辑成员名字
		if (currentMember != null && (getLoginInfo().id.equals(targetUserId) || currentMember.role == 1)) {
			// Example: the user is a cached member with role 0 viewing their own card, so editing
			// is enabled. The same user viewing someone else's card sees editing disabled unless
			// their role is 1.
			nameLayout.setEnabled(true);
			editIcon.setVisibility(View.VISIBLE);
		} else {
			nameLayout.setEnabled(false);
			editIcon.setVisibility(View.GONE);
		}
	}
	/**
	 * Chooses between the two achievement calls from the cached group (isSelfMember), not from the
	 * server's profile, so it can run before the profile arrives.
	 */
	private void loadAchievement() {
		if (!isSelfMember()) {

			accountButton.setText(getString(R.string.his_account));
			loadOtherAchievement();
		}else {
			//是自己
			loadMyAchievement();
			accountButton.setText(getString(R.string.my_account));
		}
	}

	/**
	 * GET achievement/card. On success it shows the icon and the completed/total count. On error
	 * it only defers to BaseObserver, so the views keep their layout state.
	 */
	private void loadMyAchievement() {
		new HttpBuilder("achievement/card")
				.get(AchievementResponse.class)
				.subscribe(new BaseObserver(this, this) {
					@Override
					public void onSuccess(Object obj) {
						showMyAchievement((AchievementResponse)obj);
					}
					
					public void showMyAchievement(AchievementResponse responseBean) {
						achievementTitle.setVisibility(View.VISIBLE);
						achievementText.setVisibility(View.VISIBLE);
						rightIcon.setVisibility(View.GONE);
						noAchievementTip.setVisibility(View.GONE);
						achievementIcon.setVisibility(View.VISIBLE);
						bindMyAchievement(responseBean);
					}

					@Override
					public void onError(@NonNull Throwable e) {
						super.onError(e);
					}
				});	
	}
	/**
	 * The path ends with targetUserId, so refreshEditPermission must run before this; onNewIntent
	 * keeps that order.
	 */
	private void loadOtherAchievement() {
		new HttpBuilder("achievement/last/"+targetUserId)
				.get(AchievementOtherResponse.class)
				.subscribe(new BaseObserver(this, this) {
					@Override
					public void onSuccess(Object obj) {
						showOtherAchievement((AchievementOtherResponse)obj);
					}
					
					public void showOtherAchievement(AchievementOtherResponse responseBean) {
						achievementTitle.setVisibility(View.VISIBLE);
						achievementText.setVisibility(View.VISIBLE);
						rightIcon.setVisibility(View.VISIBLE);
						achievementIcon.setVisibility(View.GONE);
						noAchievementTip.setVisibility(View.GONE);
						bindOtherAchievement(responseBean);
					}

					@Override
					public void onError(@NonNull Throwable e) {
						// On failure the title, text and icons are hidden and only the
						// no-achievement tip shows.
						achievementTitle.setVisibility(View.GONE);
						achievementText.setVisibility(View.GONE);
						rightIcon.setVisibility(View.GONE);
						noAchievementTip.setVisibility(View.VISIBLE);
						achievementIcon.setVisibility(View.GONE);
						super.onError(e);
					}
				});	
	}
	/**
	 * Example: complete 3 of total 10 shows "已获得3/10" beside the badge image.
	 */
	private void bindMyAchievement(AchievementResponse command) {
		ImageTools.displayImage(achievementIcon,command.getDataBean().getImage());
		achievementTitle.setText("我的成就");
		achievementText.setText("已获得"+command.getDataBean().getComplete()+"/"+command.getDataBean().getTotal());
	}
	/**
	 * The other member's badge goes into rightIcon, the view showOtherAchievement made visible,
	 * not achievementIcon.
	 */
	private void bindOtherAchievement(AchievementOtherResponse command) {
		ImageTools.displayImage(rightIcon,command.getDataBean().getIcon());
		achievementTitle.setText("最新成就");
		achievementText.setText(command.getDataBean().getTitle());
	}

	/**
	 * The order matters: ids, login and group first; then permission, which sets targetUserId;
	 * then achievements, which read it; then the profile reload.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// Kept as the activity's intent, so the retry button reloads this member.
		setIntent(intent);
		memberId = intent.getStringExtra("MEMBER_ID");
		groupId = intent.getStringExtra("GROUP_ID");
		loginInfo = getLoginInfo();
		groupData = groupDataDao.findGroupDataByGroupId(groupId);
		// A dialog left open for the previous member is closed; otherwise confirming it would act
		// on the new memberId through the handler.
		if (messageDialog != null) messageDialog.dismiss();
		refreshEditPermission();
		loadAchievement();
		reloadProfile();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loginInfo = getLoginInfo();
		showPanels();
	}

	/**
	 * Clearing both request fields makes late replies to them fail the identity checks. Removing
	 * message 1 drops a bind that is still pending for the old member.
	 */
	private void reloadProfile() {
		profileRequest = null;
		aliasRequest = null;
		handler.removeMessages(1);
		loadingView.setVisibility(View.VISIBLE);
		profileLayout.setVisibility(View.GONE);
		profileBottom.setVisibility(View.INVISIBLE);
		if (errorStub != null) errorStub.setVisibility(View.INVISIBLE);
		if (errorView != null) errorView.setVisibility(View.GONE);
		profileRequest = new ProfileRequest(memberId);
		this.sendRequest(profileRequest, this);
	}


	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	/**
	 * Checks the cache only. A missing group gives false; a missing member or a null id throws,
	 * which is reported and also gives false.
	 */
	private boolean isSelfMember() {
		boolean selfMember = false;
		GroupDetailResponse.GroupData groupData = groupDataDao.findGroupDataByGroupId(groupId);
		if (groupData != null) {
			try {
				if (loginInfo.id.equals(groupData.findMemberById(memberId).userid))
					selfMember = true;
			} catch (Exception ex) {
				ExceptionReportUtil.report(ex);
			}
		}
		return selfMember;
	}

	
	@Override
	@SensorsDataInstrumented
	public void onClick(final View v) {
		if (v == headImage) {
			if (displayMode == MY_REGISTER_WITHOUT_EXIT_TYPE) {
				startActivityWithAnim(new Intent(this, UpdateHeadActivity.class), true);
			}
		}
		if (v == backButton) finish();
		if (v == menuButton) {
			// The popup and its two buttons are built on the first menu tap, so exitButton and
			// deleteButton stay null until then.
			if (popupWindow == null) {
				View view = getLayoutInflater().inflate(R.layout.layout_pop_personal, null);
				popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				exitButton = view.findViewById(R.id.exit);
				exitButton.setOnClickListener(this);
				deleteButton = view.findViewById(R.id.delete);
				deleteButton.setOnClickListener(this);
				popupWindow.setContentView(view);
				popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				popupWindow.setOutsideTouchable(true);
			}
			boolean flag = isSelfMember();
			// The user sees only exit on their own card and only delete on another member's card.
			exitButton.setVisibility(flag ? View.VISIBLE : View.GONE);
			deleteButton.setVisibility(flag ? View.GONE : View.VISIBLE);
			popupWindow.showAsDropDown(v);
		}
		// These ids belong to the popup buttons, which use this listener too.
		if (v.getId() == R.id.exit) confirmExitGroup();
		else if (v.getId() == R.id.delete) confirmDeleteMember();
		// nameLayout is clickable only when refreshEditPermission enabled it. The dialog opens
		// pre-filled with the current name.
		if (v == nameLayout && !editDialog.isShowing()) {
			editDialog.setInitialText(memberName);
			editDialog.show();
		}
		// The retry button replays the latest intent to reload from scratch.
		if (v == errorView) onNewIntent(getIntent());
		//进入记录个人成就
		if (v.getId() == R.id.rl_sucess&& isSelfMember()) {
			Intent intent = new Intent(this, AchievementActivity.class);
			startActivity(intent);
		}
		//未注册成员去邀请，已注册成员查看明细
		if (v.getId() == R.id.rl_ta_account||v==inviteWeixinText)
			switch (displayMode) {
				case OTHER_NOT_REGISTER_FOR_PHONE_TYPE:
				case OTHER_NOT_REGISTER_FOR_WEIXIN_TYPE:
					Intent intent=new Intent(this, WxAddMemberActivity.class);
					intent.putExtra(AddMemberMainActivity.EXTRA_GROUP_ID, groupId);
					// groupData is null if the group was not cached; the name is then left empty.
					intent.putExtra(AddMemberMainActivity.EXTRA_GROUP_NAME, groupData == null ? "" : groupData.name);
					startActivityWithAnim(intent,true);
					break;
				case OTHER_REGISTER_WITHOUT_EXIT_TYPE:
					//去别人的账本
					Intent intent2 = new Intent(this, ExpenseMineActivity.class);
					intent2.putExtra("GROUP_ID", groupId);
					isOurExpense=true;
					intent2.putExtra(IS_OUR_EXPENSE_KEY,isOurExpense);
					intent2.putExtra("PERSON_ID", memberId);
					startActivityWithAnim(intent2,true);
					break;
				case MY_REGISTER_WITHOUT_EXIT_TYPE:
					//去自己的账本
					Intent intent3 = new Intent(this, ExpenseMineActivity.class);
					intent3.putExtra("GROUP_ID", groupId);
					isOurExpense=false;
					intent3.putExtra(IS_OUR_EXPENSE_KEY,isOurExpense);
					startActivityWithAnim(intent3,true);
					break;
				default:
					break;
			}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onBackPressed() {
		// A back press first closes an open popup and only otherwise leaves the screen.
		if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
		else super.onBackPressed();
	}

	/**
	 * Only the current profileRequest counts. The pending bind is replaced so the newest data
	 * wins, and any response error shows the error page through message 3.
	 */
	public void onProfileLoaded(RequestBase request, ProfileResponse response) {
		if (request == profileRequest) {
			if (response.error == null) {
				handler.removeMessages(1);
				Message.obtain(handler, 1, response.data).sendToTarget();
			} else {
				Message.obtain(handler, 3).sendToTarget();
			}
		}
	}

	@Override
	public void onFailed(RequestBase request) {
		if (request == profileRequest)
			Message.obtain(handler, 3).sendToTarget();
	}

	@Override
	public void onSuccess(RequestBase request, Object obj) {
		onProfileLoaded(request, (ProfileResponse) obj);
	}

	@Override
	public void onCommit() {
		String name = editDialog.getInputText();
		if (!TextUtils.isEmpty(name)) {
			aliasRequest = new ProfileAliasRequest(memberId, name);
			this.sendRequest(aliasRequest, updateCallback);
			setNameText(name);
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.delete:
				confirmDeleteMember();
				break;
			case R.id.exit:
				confirmExitGroup();
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * A nonzero balance blocks leaving with an info dialog, and a zero balance asks for
	 * confirmation with code 18. When the group or member is not cached, the exception is reported
	 * and no dialog shows.
	 */
	private void confirmExitGroup() {
		try {
			if (!DecimalFormatUtil.isZero(groupData.findMemberById(memberId).balance)) {
				buildMessageDialog("账没有消掉，暂时不能退出").show();
			} else {
				buildConfirmDialog("确定要退出圈子吗退出后就不能跟小伙伴们记账了~", 18).show();
			}
		} catch (Exception ex) {
			ExceptionReportUtil.report(ex);
		}
	}

	private void confirmDeleteMember() {
		// A group not cached leaves the member null; it throws below and is reported, as in
		// confirmExitGroup.
		GroupDetailResponse.GroupMember targetMember = groupData == null ? null : groupData.findMemberById(memberId);

		try {
			if (!DecimalFormatUtil.isZero(targetMember.balance)) {
				buildMessageDialog("账没有消掉，暂时不能退出").show();
			} else if (displayMode==OTHER_REGISTER_WITHOUT_EXIT_TYPE && groupData.members[findMemberIndex(groupData.members)].role==0) {
				buildMessageDialog("不支持删除已注册成员").show();
			} else {
				buildConfirmDialog("确认要把该成员从AA制账本里删除吗", 17).show();
			}
		} catch (Exception ex) {
			ExceptionReportUtil.report(ex);
		}
	}

	/**
	 * Does nothing while the error page is showing, so panels never cover it. Otherwise it shows
	 * every panel and then hides the ones the mode excludes.
	 */
	public void showPanels() {
		if (errorView != null && errorView.getVisibility() == View.VISIBLE)
			return;

		// Transparent clears the error color set by message 3.
		topBar.setBackgroundColor(Color.TRANSPARENT);
		profileBottom.setVisibility(View.VISIBLE);
		achievementLayout.setVisibility(View.VISIBLE);
		accountLayout.setVisibility(View.VISIBLE);
		desc2Text.setVisibility(View.VISIBLE);

		phoneText.setVisibility(View.GONE);
		switch (displayMode) {
			case OTHER_NOT_REGISTER_FOR_PHONE_TYPE:
				desc2Text.setText(R.string.no_phonenumberprofile_desc2);
				profileBottom.setVisibility(View.VISIBLE);
				achievementLayout.setVisibility(View.GONE);
				accountLayout.setVisibility(View.GONE);
				break;
			case OTHER_NOT_REGISTER_FOR_WEIXIN_TYPE:
				desc2Text.setText(R.string.no_register_desc2);
				achievementLayout.setVisibility(View.GONE);
				accountLayout.setVisibility(View.GONE);
				profileBottom.setVisibility(View.VISIBLE);
				break;
			case OTHER_REGISTER_WITHOUT_EXIT_TYPE:
				profileBottom.setVisibility(View.GONE);
				desc2Text.setVisibility(View.INVISIBLE);
				break;
			// Own card: shows the avatar from the login info and makes the head image open
			// UpdateHeadActivity through onClick.
			case MY_REGISTER_WITHOUT_EXIT_TYPE:
				desc2Text.setVisibility(View.INVISIBLE);
				loginInfo = getLoginInfo();
				ImageTools.displayLocalImage(loginInfo.avatar230, headImage);
				headImage.setOnClickListener(this);
				profileBottom.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}


	/**
	 * Handles rename replies. Success counts only for the current aliasRequest; a server error
	 * shows its message whichever request it came from.
	 */
	class ProfileUpdateCallbackImpl implements InternetClient.NetworkCallback {
		private ProfileUpdateCallbackImpl() {}

		@Override
		public void onSuccess(RequestBase request, Object obj) {
			onAliasUpdated(request, (ProfileAliasResponse) obj);
		}

		public void onAliasUpdated(RequestBase<ProfileAliasResponse> request, final ProfileAliasResponse response) {
			if (response.error == null) {
				if (request == aliasRequest) {
					ProfileActivity.this.showToastRes(R.string.profile_update_success);
					Message.obtain(handler, 4).sendToTarget();
					aliasRequest = null;
				}
			} else {
				ProfileActivity.this.showToast(response.error.message);
			}

		}

		@Override
		public void onFailed(RequestBase request) {
			ProfileActivity.this.showToastRes(R.string.profile_update_error);
		}
	}

	/**
	 * Handles delete replies. A match with deleteRequest posts message 9, which updates the cache
	 * and closes the card.
	 */
	class ProfileDeleteCallbackImpl implements InternetClient.NetworkCallback {
		private ProfileDeleteCallbackImpl() {}

		@Override
		public void onSuccess(RequestBase request, Object obj) {
			onDeleteResult(request, (ProfileDeleteResponse) obj);
		}

		public void onDeleteResult(RequestBase<ProfileDeleteResponse> request, final ProfileDeleteResponse response) {
			if (response.error == null) {
				if (request == deleteRequest) {
					ProfileActivity.this.showToast("删除成员成功");
					Message.obtain(handler, 9, null).sendToTarget();
				}
			} else {
				ProfileActivity.this.showToast(response.error.message);
			}

		}

		@Override
		public void onFailed(RequestBase request) {
			if (request == deleteRequest)
				ProfileActivity.this.showToast("删除成员失败");
		}
	}

	//退出群
	class ExitGroupCallbackImpl implements InternetClient.NetworkCallback {
		private ExitGroupCallbackImpl() {}

		@Override
		public void onSuccess(RequestBase rq, Object obj)

		{
			onExitResult(rq, (GroupQuitResponse) obj);
		}

		/**
		 * A successful reply that matches quitRequest posts message 16, which clears the cached
		 * group and goes home.
		 */
		public void onExitResult(RequestBase<GroupQuitResponse> rb, final GroupQuitResponse response) {
			if (response.error == null) {
				if (rb == quitRequest)
					Message.obtain(handler, 16, null).sendToTarget();
			} else {
				ProfileActivity.this.showToast(response.error.message);
			}
		}

		@Override
		public void onFailed(RequestBase request) {
			// Only a failure of the current quit request shows the failure toast.
			if (request == quitRequest)
				ProfileActivity.this.showToast("退出AA制账本失败");
		}
	}

}
