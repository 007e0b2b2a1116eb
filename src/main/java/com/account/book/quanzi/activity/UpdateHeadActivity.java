/*
 * Lets the user change their avatar either by picking a preset from server-supplied categories or
 * by taking or picking a photo that the inherited crop flow clips. `onCreate` requests the avatar
 * list, and its callback hands the groups to `handler`, which builds the category tabs and the
 * grid. Taps change `currentCategory` (the tab shown), `selectedCategory`/`selectedAvatar` (the
 * chosen cell) and `customImage` (a cropped photo exists). OK uploads the cropped file or sends a
 * profile update with the preset id. Both routes report to `handler`: 2 saves the new URLs into
 * login info, posts "changeH" and finishes; 1 opens the unlock screen; 4 shows a failure toast.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Serivce.VipService;
import com.account.book.quanzi.api.AvatarListResponse;
import com.account.book.quanzi.api.AvatarRequest;
import com.account.book.quanzi.api.HeadImageUploadRequest;
import com.account.book.quanzi.api.HeadImageUploadResponse;
import com.account.book.quanzi.api.ProfileUpdatResponse;
import com.account.book.quanzi.api.ProfileUpdateRequest;
import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.clipImage.ClipImageMainActivity;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.group.activity.UnlockFeatureActivity;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.interfaces.onError;
import com.account.book.quanzi.network.interfaces.onFailed;
import com.account.book.quanzi.network.interfaces.onSuccess;
import com.account.book.quanzi.rxbus.DefaultAction;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.account.book.quanzi.utils.ImageUtils;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.account.book.quanzi.utils.VipUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class UpdateHeadActivity extends ClipImageMainActivity implements View.OnClickListener {
    @BindView(R.id.cancel)
    ImageView mCancelBtn;
    @BindView(R.id.head_img)
    ImageView mHeadImg;
    @BindView(R.id.gridview)
    GridView mGridView;
    @BindView(R.id.ok)
    ImageView mOkBtn;
    @BindView(R.id.user_defined)
    TextView mUserDefined;
    @BindView(R.id.user_defined_layout)
    View mUserDefinedLayout;
    @BindView(com.account.book.quanzigrowth.R.id.take_photo)
    View mTakePhoto;
    @BindView(com.account.book.quanzigrowth.R.id.pick_photo)
    View mPickPhoto;
    @BindView(R.id.loading)
    View mLoading;

    /**
     * Stays null until the list arrives, and the adapter reports zero cells until then.
     */
    private AvatarListResponse.Data[] avatarGroups;
    private MyAdapter adapter;
    /**
     * Index of the tab being displayed. It becomes the selected category only when a cell is
     * tapped.
     */
    private int currentCategory;
    public boolean avatarsLoaded;
    /**
     * Set by a completed crop and cleared by tapping a preset. When true, OK uploads the photo no
     * matter what `selectedAvatar` holds.
     */
    private boolean customImage;
    private int selectedCategory;
    private BaseActivity activity;
    /**
     * Only three tab slots exist, and `showCategories` fills one per group by index. The avatar
     * list must therefore hold between one and three groups.
     */
    private TextView[] categoryViews = new TextView[3];
    int[] categoryViewIds = new int[]{R.id.category1, R.id.category2, R.id.category3};
    ArrayList<String> categoryNames = new ArrayList<>();
    private ProfileUpdateRequest profileUpdateRequest = null;
    /**
     * -1 means no preset is chosen.
     */
    private int selectedAvatar = -1;
    private String cropFileName = null;
    private HeadImageUploadRequest uploadRequest = null;//上传头像请求
    private LoginInfoDAO.LoginInfo loginInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_head);
        ButterKnife.bind(this);
        mCancelBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
        loginInfo = getLoginInfo();
        // Loads the preset avatars asynchronously, while the current avatar is shown as the
        // preview in the meantime.
        sendRequest(new AvatarRequest(), new ChangeHeadCallBackImpl());
        CommonImageLoader.getInstance().displayCenterCrop(getLoginInfo().avatar230, mHeadImg);
        mUserDefined.setOnClickListener(this);
        mTakePhoto.setOnClickListener(this);
        mPickPhoto.setOnClickListener(this);
        // `onImageCropped` saves the cropped bitmap under this name, and the upload reads it from
        // `BaseConfig.storageDir`.
        cropFileName = "crop_small.jpg";
        // Inherited flag that sends taken or picked photos through the clipping step, which ends
        // in `onImageCropped`.
        clipEnabled = true;
        activity = this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            // Tab ids map to indices 0 to 2, matching the order of `categoryViewIds`.
            case R.id.category1:
                selectCategory(0);
                break;
            case R.id.category2:
                selectCategory(1);
                break;
            case R.id.category3:
                selectCategory(2);
                break;
            case com.account.book.quanzigrowth.R.id.take_photo:
                takePhoto(1);
                break;
            case com.account.book.quanzigrowth.R.id.pick_photo:
                pickPhoto();
                break;
            case R.id.user_defined:
                showUserDefinedPanel();
                break;
            case R.id.ok:
                // The spinner is hidden by the first message `handler` receives, whichever outcome
                // that is.
                mLoading.setVisibility(View.VISIBLE);
                // Chooses the route in this order: a cropped photo uploads, no preset with no
                // photo just closes, and otherwise the preset is saved. Example: the user taps
                // preset 3 and then crops a photo, so `customImage` is true and the photo is
                // uploaded even though `selectedAvatar` is 3.
                if (selectedAvatar == -1 || customImage) {   //自定义头像
                    if (customImage) {                  //没有选择预置头像
                        // 上传头像
                        SharedPrefUtil.putLong(getApplicationContext(), "glide_url_modify", System.currentTimeMillis());

                        uploadRequest = new HeadImageUploadRequest(BaseConfig.storageDir + "/" + cropFileName);
                        new HttpBuilder("profile/avatar/upload")
                                .addFile("file", (BaseConfig.storageDir + "/" + cropFileName))
                                .setResponseType(HeadImageUploadResponse.class)
                                .setSuccessCallback(new onSuccess() {
                                    @Override
                                    public void Success(QuanZiResponseBase response) {
                                        handleUploadSuccess((HeadImageUploadResponse) response);
                                    }

                                    public void handleUploadSuccess(HeadImageUploadResponse HeadImageUploadResponse) {
                                        // Sends the uploaded URL as `what` 2. The handler uses it
                                        // for both the full-size and the 230 avatar.
                                        Message.obtain(handler, 2, HeadImageUploadResponse.data.url).sendToTarget();
                                    }
                                })
                                .setErrorCallback(new onError() {
                                    @Override
                                    public void Error(QuanZiResponseBase response) {
                                        handleUploadError((HeadImageUploadResponse) response);
                                    }

                                    public void handleUploadError(HeadImageUploadResponse response) {
                                        // A server-side error shows its message, and then `what` 1
                                        // opens `UnlockFeatureActivity`.
                                        showToast(response.error.message);
                                        Message.obtain(handler, 1, null).sendToTarget();
                                    }
                                })
                                .setFailedCallback(new onFailed() {
                                    @Override
                                    public void Failed(Object... objects) {
                                        // A transport failure only triggers the failure toast, and
                                        // the screen stays open.
                                        Message.obtain(handler, 4, null).sendToTarget();
                                    }
                                }).executeUpload();

                    } else {
                        finish();
                    }
                } else {    //选择的预置头像
                    // Saves the preset by id together with the user's current name, using the
                    // category that was active when the cell was tapped.
                    profileUpdateRequest = new ProfileUpdateRequest(getLoginInfo().name, avatarGroups[selectedCategory].avatars[selectedAvatar].id);
                    sendRequest(profileUpdateRequest, new ProfileUpdateCallBackImpl());
                    ZhugeApiManager.zhugeTrack(this, "212_名片页_头像", "头像名称", avatarGroups[selectedCategory].avatars[selectedAvatar].name);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onImageCropped(String path) {
        // The flag is set before decoding, so OK still takes the upload route even if decoding
        // returns null and the preview is not updated.
        customImage = true;
        Bitmap saveResource = ImageUtils.decodeScaledImage(path, 600, 600);
        if (saveResource != null) {
            ImageUtils.saveBitmapToFile(saveResource, cropFileName);
            // The circular preview is sized to the measured width of the image view and is made
            // before the decoded bitmap is recycled.
            mHeadImg.setImageBitmap(ImageUtils.toCircleBitmap(saveResource, mHeadImg.getMeasuredWidth()));
            saveResource.recycle();
            System.gc();
        }
    }


    /**
     * Callback for the avatar list request. On a server error it only shows a toast, and on a
     * transport failure it does nothing, so the grid stays empty and the tabs stay unbound.
     */
    public class ChangeHeadCallBackImpl implements InternetClient.NetworkCallback {

        @Override
        public void onSuccess(RequestBase request, Object response) {
            handleAvatarList(request, (AvatarListResponse) response);
        }

        public void handleAvatarList(RequestBase<AvatarListResponse> request, AvatarListResponse resultResponse) {
            if (resultResponse.error == null) {
                // `what` 0 hands the group array to the UI thread, where the tabs and the grid are
                // built.
                Message.obtain(UpdateHeadActivity.this.handler, 0, resultResponse.Datas).sendToTarget();
            } else {
                showToast(resultResponse.error.message);
            }
        }

        @Override
        public void onFailed(RequestBase request) {

        }
    }

    /**
     * Reports the outcome of saving a preset through the same handler codes as the upload: 2 for
     * success, 1 for a server error and 4 for a transport failure.
     */
    public class ProfileUpdateCallBackImpl implements InternetClient.NetworkCallback {


        @Override
        public void onSuccess(RequestBase request, Object response) {
            this.handleProfileUpdate(request, (ProfileUpdatResponse) response);
        }


        public void handleProfileUpdate(RequestBase<ProfileUpdatResponse> request, ProfileUpdatResponse resultResponse) {
            if (resultResponse.error == null) {
                // No URL travels with this message, so for a preset the handler reads the URLs
                // from `avatarGroups`.
                Message.obtain(handler, 2, null).sendToTarget();
            } else {
                showToast(resultResponse.error.message);
                Message.obtain(handler, 1, null).sendToTarget();
            }

        }

        @Override
        public void onFailed(RequestBase request) {
            Message.obtain(handler, 4, null).sendToTarget();
        }
    }


    /**
     * Builds one tab per group, attaches the grid adapter and marks the first tab as active,
     * matching `currentCategory`'s initial 0. Tab click listeners are set only here, so tabs do
     * nothing before the list loads.
     */
    public void showCategories(final AvatarListResponse.Data[] groups) {
        for (int i = 0; i < groups.length; i++) {
            categoryViews[i] = (TextView) findViewById(categoryViewIds[i]);
            categoryViews[i].setText(groups[i].category);
            categoryNames.add(groups[i].category);
            categoryViews[i].setOnClickListener(this);
        }
        adapter = new MyAdapter();
        mGridView.setAdapter(adapter);

        categoryViews[0].setTextColor(getResources().getColorStateList(R.color.change_head_text_color));

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap makes the tab being viewed the selected category, so the highlight in
                // `getView` follows this cell.
                selectedCategory = currentCategory;
                selectedAvatar = position;
                // VIP users can choose any preset. Others can choose only presets whose `needvip`
                // is false.
                if (VipUtil.isVip(activity)) {
                    customImage = false;
                    adapter.notifyDataSetChanged();
                    CommonImageLoader.getInstance().displayCenterCrop(groups[selectedCategory].avatars[selectedAvatar].url230, mHeadImg);
                } else {
                    if (groups[selectedCategory].avatars[selectedAvatar].needvip) {
                        VipService vipService = new VipService(UpdateHeadActivity.this);
                        vipService.showOpenVipDialog("vipAvatar");
                        // Clears the choice so OK will not submit a locked preset.
                        // `selectedCategory` has already changed, and `customImage` is left as it
                        // was, so an earlier crop would still upload.
                        selectedAvatar = -1;
                    } else {
                        customImage = false;
                        adapter.notifyDataSetChanged();
                        CommonImageLoader.getInstance().displayCenterCrop(groups[selectedCategory].avatars[selectedAvatar].url230, mHeadImg);
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void selectCategory(int index) {
        mUserDefinedLayout.setVisibility(View.GONE);
        // Before the list loads the tab views are still null, so the tap only hides the custom
        // panel.
        if (avatarsLoaded) {
            mGridView.setVisibility(View.VISIBLE);
            mUserDefined.setTextColor(Color.BLACK);
            for (int i = 0; i < categoryViews.length; i++) {
                if (categoryViews[i] != null) categoryViews[i].setTextColor(Color.BLACK);
            }
            categoryViews[index].setTextColor(getResources().getColorStateList(R.color.change_head_text_color));
            currentCategory = index;
            // Redraws the grid for the new tab, because `getCount` and `getView` read
            // `currentCategory`.
            adapter.notifyDataSetChanged();
        }
    }

    private void showUserDefinedPanel() {
        mGridView.setVisibility(View.GONE);
        mUserDefinedLayout.setVisibility(View.VISIBLE);

        if (avatarsLoaded) {
            for (int i = 0; i < categoryViews.length; i++) {
                if (categoryViews[i] != null) categoryViews[i].setTextColor(Color.BLACK);
            }
        }
        // Highlights the custom tab on its own. Before loading there are no category tabs to
        // reset.
        mUserDefined.setTextColor(getResources().getColorStateList(R.color.change_head_text_color));
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts only the cells of the tab being viewed.
            return avatarGroups == null ? 0 : avatarGroups[currentCategory].avatars.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder viewHolder = null;
            // A new cell is inflated only when there is no recycled view. A recycled one keeps its
            // holder in the tag.
            if (view == null) {
                view = View.inflate(UpdateHeadActivity.this, R.layout.change_head_gridview_item, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.mAvatarName.setText(avatarGroups[currentCategory].avatars[position].name);
            CommonImageLoader.getInstance().displayCenterCrop(avatarGroups[currentCategory].avatars[position].url, viewHolder.mHead);
            // A cell is marked only when the viewed tab is the selected category and the position
            // matches. Example: after choosing cell 2 in tab 0, cell 2 in tab 1 stays unmarked.
            if (currentCategory == selectedCategory && selectedAvatar == position) {
                viewHolder.mSelect.setVisibility(View.VISIBLE);
                viewHolder.mAvatarName.setTextColor(getResources().getColor(R.color.color_F49B13));
            } else {
                viewHolder.mSelect.setVisibility(View.INVISIBLE);
                viewHolder.mAvatarName.setTextColor(getResources().getColor(R.color.color_959595));
            }
            // The badge shows presets that need VIP, which is the same flag the item click checks.
            if (avatarGroups[currentCategory].avatars[position].needvip) {
                viewHolder.vip_foot.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vip_foot.setVisibility(View.GONE);
            }
            return view;
        }

        public class ViewHolder {

            @BindView(R.id.head_img)
            ImageView mHead;
            @BindView(R.id.avatar_name)
            TextView mAvatarName;
            @BindView(R.id.select_bg)
            ImageView mSelect;
            @BindView(R.id.img_vip_foot)
            ImageView vip_foot;

            public ViewHolder(View view) {
                ButterKnife.bind(view);
                // The fields are found directly by id, so the holder does not depend on a
                // generated binding.
                mHead = (ImageView) view.findViewById(R.id.head_img);
                mAvatarName = (TextView) view.findViewById(R.id.avatar_name);
                mSelect = (ImageView) view.findViewById(R.id.select_bg);
                vip_foot = (ImageView) view.findViewById(R.id.img_vip_foot);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Bound to the main looper, so messages from network callbacks are handled on the UI thread.
     * Every message first hides the loading spinner.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            mLoading.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                    // Marks the list as loaded before building the tabs, so tab and custom-panel
                    // clicks start touching the category views.
                    avatarsLoaded = true;
                    avatarGroups = (AvatarListResponse.Data[]) msg.obj;
                    showCategories(avatarGroups);
                    break;
                case 1:
                    Intent intent = new Intent(UpdateHeadActivity.this, UnlockFeatureActivity.class);
                    startActivityWithAnim(intent,true);
                    break;
                case 2:
                    String avatar230 = null;
                    LoginInfoDAO.LoginInfo loginInfo = getLoginInfo();
                    String avarrUrl = null;
                    // A preset supplies separate full-size and 230 URLs. An uploaded photo uses
                    // the returned URL for both. If neither case applies, both fields are saved as
                    // null.
                    if (avatarGroups != null && avatarGroups.length > 0 && !customImage) {
                        avarrUrl = avatarGroups[selectedCategory].avatars[selectedAvatar].url;
                        avatar230 = avatarGroups[selectedCategory].avatars[selectedAvatar].url230;
                    } else if (customImage) {

                        avarrUrl = ((String) msg.obj);
                        avatar230 = ((String) msg.obj);
                    }

                    loginInfo.avatar = avarrUrl;
                    loginInfo.avatar230 = avatar230;
                    // Persists the new avatar and then posts "changeH" on the RxBus, so other
                    // screens can refresh before this one finishes.
                    getLoginInfoDAO().writeLoginInfo(loginInfo);

                    RxBusDefault.getInstance().post(new DefaultAction("changeH"));
                    finish();
                    break;
                case 4:
                    // Failure leaves the screen open with the current selection, so the user can
                    // tap OK again.
                    showToastRes(R.string.loading_fail);
                    break;
            }
        }
    };

}
