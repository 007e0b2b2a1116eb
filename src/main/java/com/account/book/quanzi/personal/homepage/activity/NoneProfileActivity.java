/*
 * Shows a group or book member's name and avatar, lets the viewer set an alias for that member
 * within a group, and shares a WeChat mini-program invite. onCreate reads the intent extras, looks
 * up the member through the group data DAO and wires the click listeners. Taps on the name or the
 * pen open the alias dialog, which renames the member in the local cache, sends the alias to the
 * server, updates the label and posts a DeleteMemberEvent. The invite tap runs a chain: a
 * WxShareRequest for the invite URL, a Glide load of the logo with a bundled fallback, a join-code
 * request, and then the mini-program share. When groupId is present it is used instead of bookId
 * at each step of that chain.
 */
package com.account.book.quanzi.personal.homepage.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.WxShareRequest;
import com.account.book.quanzi.api.WxShareResponse;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.api.ProfileAliasRequest;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.entity.WXJoinCodeResponse;
import com.account.book.quanzi.personal.eventBusEvent.DeleteMemberEvent;
import com.account.book.quanzi.utils.StatusBarUtil;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.account.book.quanzi.views.ProfileEditInputDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class NoneProfileActivity extends BaseActivity {

    /**
     * Intent extra keys for the display name and avatar URL. As initialised, EXTRA_NAME equals the
     * "NAME" key that readIntentExtras stores in the name field, so one extra feeds both the label
     * set in onCreate and the alias dialog's default text.
     */
    public static String EXTRA_NAME = "NAME";
    public static String EXTRA_HEAD = "HEAD";


    @BindView(R.id.iv_pen)
    ImageView iv_pen;
    @BindView(R.id.top_line)
    View top_line;

    @BindView(R.id.invite)
    TextView invite;

    @BindView(com.account.book.quanzigrowth.R.id.back)
    ImageView back;
    @BindView(R.id.menu)
    ImageView menu;

    @BindView(R.id.rl_top_bar)
    RelativeLayout rl_top_bar;

    private Context context;

    @BindView(com.account.book.quanzigrowth.R.id.tv_name)
    TextView tvName;

    @BindView(R.id.head_img)
    ImageView headImg;

    /**
     * Looked up by groupId and memberId in readIntentExtras. showAliasDialog renames it when
     * groupId is non-empty, so in that case the lookup must have found the member.
     */
    private GroupDetailResponse.GroupMember member;

    /**
     * Either id may be null. groupId is preferred for share requests, join codes and the
     * mini-program path, and only a non-empty groupId turns on the stored and server-side alias
     * update.
     */
    public String bookId;
    public String groupId;
    private String memberId;
    private String name;
    private String userId;

    private boolean loaded = false;

    /**
     * shareWxLink rebuilds this on every share tap, so the instance built in onCreate is replaced
     * before anything is sent.
     */
    private WxShareRequest shareRequest = null;
    private boolean isSelf = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_none_profile);
        ButterKnife.bind(this);
        // These locals shadow the fields of the same name. The label is set and the avatar loaded
        // only when the extras are non-empty; otherwise the layout defaults stay.
        String name = getIntent().getStringExtra(EXTRA_NAME);
        String head = getIntent().getStringExtra(EXTRA_HEAD);
        initStatusBarWithView(R.id.parent);
        // Dark status-bar icons on a light bar need API 23 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setLightStatusBar(this);
        }
        context = this;
        // Must run before the share request is built below, because that reads groupId and bookId.
        readIntentExtras();

        if (groupId != null) {
            shareRequest = new WxShareRequest(groupId);
        } else {
            shareRequest = new WxShareRequest(bookId);
        }
        setClickListeners();

        if (!TextUtils.isEmpty(name)){
            tvName.setText(name);
        }
        if (!TextUtils.isEmpty(head)){
           CommonImageLoader.getInstance().display(head,headImg);
        }
    }


    @SuppressLint("WrongConstant")
    private void readIntentExtras() {
        bookId = getIntent().getStringExtra("BOOK_ID");
        groupId = getIntent().getStringExtra("GROUP_ID");
        memberId = getIntent().getStringExtra("MEMBER_ID");
        name = getIntent().getStringExtra("NAME");
        userId = getIntent().getStringExtra("USER_ID");
        // The DAO comes from getSystemService under a custom service name rather than a platform
        // service. The member lookup uses groupId and memberId exactly as read above, and either
        // may be null.
        GroupDataDAO mDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
        member = mDao.findMemberFromGroupById(groupId, memberId);

    }





    /**
     * Handles the dialog's confirm callback in three cases. Whitespace-only input shows a toast.
     * Non-blank input of at most 10 characters is applied. Anything longer gets the "too long"
     * toast. The length counts the untrimmed input, so " abc " counts 5 characters and an
     * 11-character alias is rejected.
     */
    private void showAliasDialog() {
        ProfileEditInputDialog dialog = new ProfileEditInputDialog(context);
        dialog.setTitleText("备注名称");
        dialog.setSubtitleText("这个昵称只会在此圈子内显示");
        dialog.setDefaultText(name);
        dialog.show();
        dialog.setOnEditInputListener(() -> {
            String input = dialog.getInputText();
            if (input.trim().length() == 0){
                showToast("请填写昵称");
            }else if (!StringUtils.isBlank(input) && input.length() <= 10) {
                // With no groupId, the alias is only shown on screen and announced by the event;
                // nothing is stored or sent.
                if (!TextUtils.isEmpty(groupId)) {
                    GroupDataDAO groupDataDAO = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
                    final GroupDetailResponse.GroupData groupData = groupDataDAO.findGroupDataByGroupId(groupId);
                    // The member object is renamed and the group metadata saved before the request
                    // is sent. Since onFailed is empty, this local change stays even if the server
                    // call fails.
                    member.name = input;
                    groupDataDAO.updateGroupMetaData(groupData);
                    sendRequest(new ProfileAliasRequest(member.id, input), new InternetClient.NetworkCallback() {
                        @Override
                        public void onSuccess(RequestBase request, Object data) {
                            // On success the member is found again inside groupData by id, renamed
                            // there, and saved through the main-thread update. A null groupData or
                            // a missing member skips the save.
                            if (groupData != null) {
                                GroupDetailResponse.GroupMember self = groupData.findMemberById(member.id);
                                if (self != null) {
                                    self.name = input;
                                    groupDataDAO.updateGroupDataMainThread(groupData);
                                }
                            }
                        }

                        @Override
                        public void onFailed(RequestBase request) {
                        }
                    });
                }
                // Runs for every accepted alias, whether or not a group update was attempted, and
                // before the server replies.
                tvName.setText(input);
                EventBus.getDefault().post(new DeleteMemberEvent());
            } else {
                Toast.makeText(context, "输入过长", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each listener forwards to its handler and then reports the click to the analytics auto-track
     * helper. The name text and the pen icon both lead to the same alias dialog.
     */
    private void setClickListeners() {

        back.setOnClickListener(v -> {
            onBackClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        invite.setOnClickListener(v -> {
            onShareClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvName.setOnClickListener(v -> {
            onNameClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        iv_pen.setOnClickListener(v -> {
            onPenClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });



    }

    final void onBackClick(View v) {
        finish();
    }
    final void onShareClick(View v) {
        shareWxLink();
    }
    final void onNameClick(View v) {
        showAliasDialog();
    }
    final void onPenClick(View v) {
        showAliasDialog();
    }

    /**
     * Picks the group id, or else the book id, and requests the share link.
     * GetWxShareURLCallBackImpl continues the chain when the request succeeds.
     */
    private void shareWxLink() {
        if (groupId != null) {
            shareRequest = new WxShareRequest(groupId);
        } else {
            shareRequest = new WxShareRequest(bookId);
        }
        sendRequest(shareRequest, new GetWxShareURLCallBackImpl());
    }

    // Loads the invite logo (falling back to the bundled one) and then shares the mini program
    private void loadLogoAndShare(String inviteUrl) {
        // Glide decodes the remote logo to a bitmap. Whether the load succeeds or fails,
        // shareInviteMiniProgram is reached with either the downloaded bitmap or the bundled
        // book_invite_logo.
        Glide.with(this).asBitmap().load(Constants.inviteLogoUrl).into(new SimpleTarget() {
            @Override
            public void onResourceReady(Object o, Transition transition) {
                handleBitmap((Bitmap) o, transition);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.book_invite_logo);
                shareInviteMiniProgram(inviteUrl, bmp);
            }


            // A null resource also falls back to the bundled logo, just like the failure path.
            public void handleBitmap(Bitmap resource, Transition<? super Bitmap> glideAnimation) {

                if (resource != null) {
                    shareInviteMiniProgram(inviteUrl, resource);
                } else {
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.book_invite_logo);
                    shareInviteMiniProgram(inviteUrl, bmp);
                }
            }
        });
    }

    /**
     * Fetches a join code for the group (or the book when no group id was passed) and then shares
     * a mini-program page that carries it; the title reads as the login name inviting the user
     * into this.name.
     */
    private void shareInviteMiniProgram(String inviteUrl, Bitmap resource) {

        String desc = "快来体验吧!(有效期一天)";
        String name = "" ;
        // this.name is needed because the local variable shadows the field. The field holds the
        // intent's NAME extra, while the prefix is the logged-in user's name.
        name = getLoginInfo().name + "邀请你加入" + this.name;

        // Copied into an effectively final variable so the anonymous observer can capture it.
        String finalName = name;
        String shareId = groupId != null ? groupId : bookId;



        // Posts JSON with uuid set to the chosen id and type 1 for a group or 2 for a book. Only
        // onSuccess is overridden, so the share happens only after a join code arrives.
        new HttpBuilder("wxapp/join/app/code")

                .addParam("uuid", shareId)
                .addParam("type", groupId != null ? 1 : 2)
                .observePostJson(WXJoinCodeResponse.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleJoinCode((WXJoinCodeResponse) o);
                    }

                    public void handleJoinCode(WXJoinCodeResponse response) {
                        // The path carries the join code and group id as query parameters,
                        // separated by a doubled ampersand; a book goes as BookShareActivity sends it.
                        String path = groupId != null ? String.format("pages/account/shareIndex/index?hasCode=%s&&groupId=%s", response.joinCode, shareId)
                                : String.format("pages/account/shareIndex/index?bookcode=%s&bookuuid=%s", response.joinCode, shareId);
                        // Combines the invite URL from the first request, the title built above,
                        // the fixed description, the chosen logo bitmap and the path.
                        WeixinApiManager.WXMiniProgramWebpageObject(NoneProfileActivity.this, inviteUrl, finalName, desc, resource, 0, path);

                    }
                });

    }

    /**
     * Callback for the share-link request. handleShareResult moves to the UI thread before showing
     * toasts or starting the Glide load.
     */
    class GetWxShareURLCallBackImpl implements InternetClient.NetworkCallback {
        private GetWxShareURLCallBackImpl() {
        }

        @Override
        public void onSuccess(RequestBase requestBase, Object o) {
            handleShareResult(requestBase,(WxShareResponse) o);
        }

        @Override
        public void onFailed(RequestBase requestBase) {
            // On failure the toast shows the request object's string form.
            showToast(requestBase + "");
        }

        public void handleShareResult(RequestBase<WxShareResponse> request, WxShareResponse response) {
            runOnUiThread(() -> {
                // A null error field counts as success, and data.inviteUrl starts the logo load.
                // Otherwise the server's error message is shown.
                if (response.error == null) {
                    loadLogoAndShare(response.data.inviteUrl);
                } else {
                    showToast(response.error.message);
                }
            });
        }
    }
}
