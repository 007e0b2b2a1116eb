/*
 * Screen for editing an expense remark: the user types text, inserts #tag# markers from a grid of
 * system tags or with a new-tag button, attaches photos and picks a location, and on confirm the
 * result is posted as a CloseTagEvent before the screen closes. handleIntent fills the fields from
 * intent extras, then initViews loads cached user and system tags from SharedPreferencesUtils and
 * refreshes both from the network, with replies passed through the handler onto its thread. The
 * photos list feeds PhotoContentAdapter and ends with an isAdd placeholder tile while fewer than
 * five real photos exist, so displayed counts leave that tile out. User tags are synced as a
 * versioned JSON document whose version is stored per user.
 */
package com.account.book.quanzi.personal.record;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.R;
import com.account.book.quanzi.api.DocumentRequest;
import com.account.book.quanzi.api.DocumentResponse;
import com.account.book.quanzi.api.TagsSystemRequest;
import com.account.book.quanzi.api.TagsSystemResponse;
import com.account.book.quanzi.clipImage.ClipImageMainActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.base.Result;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.activity.SearchAddressActivity;
import com.account.book.quanzi.personal.adapter.PhotoContentAdapter;
import com.account.book.quanzi.personal.controller.UploadImageController;
import com.account.book.quanzi.personal.entity.ExpenseAddressEntity;
import com.account.book.quanzi.personal.entity.UserTagEntity;
import com.account.book.quanzi.personal.eventBusEvent.CloseTagEvent;
import com.account.book.quanzi.personal.eventBusEvent.DeleteTagEvent;
import com.account.book.quanzi.personal.model.Photo;
import com.account.book.quanzi.personal.views.TagsViewGroup;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.ImageUtils;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.PermissionUtils;
import com.account.book.quanzi.utils.ScreenShotUtils;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.account.book.quanzi.utils.permission.Permission;
import com.account.book.quanzi.utils.permission.PermissionRequest;
import com.amap.api.services.core.LatLonPoint;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class TagsActivity extends ClipImageMainActivity implements View.OnClickListener, View.OnLayoutChangeListener, PhotoContentAdapter.OnPhotoContentListener {

    @BindView(R.id.rl_delete_tag)
    RelativeLayout mRlDeleteTag;
    @BindView(R.id.iv_delete_tag)
    ImageView mIvDeleteTag;

    //系统标签
    @BindView(R.id.scrollview_system)
    TagsViewGroup mSystemTagsViewGroup;

    @BindView(R.id.rl_capture)
    RelativeLayout mAddCapture;
    @BindView(R.id.rl_addtag)
    View mAddTagButton;
    @BindView(R.id.rl_location)
    View mButton_addLocation;
    @BindView(R.id.ll_photo)
    LinearLayout mLlPhoto;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.scrollview)
    ScrollView mScrollview;
    @BindView(R.id.remark_text)
    EditText mRemarkEditText;
    @BindView(R.id.add_location)
    ImageView mAddLocationView;
    @BindView(R.id.tv_lable_tip)
    TextView tvLableTip;

    private View takePhotoView;
    private PopupWindow takePhotoPopup;
    @BindView(com.account.book.quanzigrowth.R.id.recyclerView)
    RecyclerView mRecyclerView;

    private PhotoContentAdapter photoAdapter;
    private PopupWindow tagDeletePopup;
    private ImageView tagDeleteImage;

    @BindView(com.account.book.quanzigrowth.R.id.root_view)
    View rootView;
    @BindView(R.id.tv_photo_count)
    TextView mTvPhotoCount;

    private SharedPreferencesUtils preferences;

    private String bookId;
    private String mRemark;
    private String imagePath;
    private String userId;
    private String category;
    private int type;
    private String imageUuid;

    /**
     * Tags live inside the remark text wrapped in markers, e.g. "#food#"; tagPattern matches one
     * to ten non-marker characters between two markers, so "##" and longer runs are not tags.
     */
    private final String tagMarker = "#";
    private final String tagPlaceholder = "填写标签";
    private final String tagPattern = "#([^#]{1,10})#";

    private final int unitType = 2;

    /**
     * Sum of locationRedPoint and pictureRedPoint, computed in commit, so it ranges from 0 to 2
     * and is sent with the CloseTagEvent.
     */
    private int redPointTotal = 0;

    /**
     * 是否有地址
     */
    private int locationRedPoint = 0;
    /**
     * 是否有图片
     */
    private int pictureRedPoint = 0;

    /**
     * Stays null unless the intent carries an "address" extra or onEvent supplies one.
     */
    private ExpenseAddressEntity address = null;

    private List<UserTagEntity> userTags = new ArrayList<>();
    private List<String> systemTags = new ArrayList<>();

    private DocumentRequest documentRequest;
    private TagsSystemRequest tagsSystemRequest;

    /**
     * Only forwarded to SearchAddressActivity as the EXPENSE_ID extra.
     */
    private String expenseId = null;

    /**
     * Backing list for the photo grid; while it holds fewer than five real photos the code appends
     * an isAdd entry as the last item, which the adapter shows as the add tile.
     */
    private List<Photo> photos = new ArrayList<>();
    /**
     * Pixel threshold of one third of the screen height, set in initViews and used by
     * onLayoutChange to tell a keyboard-sized shrink from small layout changes.
     */
    private int photoSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags);
        ButterKnife.bind(this);
        // The intent is parsed before initViews because initViews reads preferences, category,
        // type, photos and imageUuid, which handleIntent fills.
        onNewIntent(getIntent());
        // Paired with the unregister in onDestroy; this lets onEvent receive the address chosen in
        // SearchAddressActivity.
        EventBus.getDefault().register(this);
        initViews();
        // The tip stays visible until dismissTagTip records that it has been seen.
        if (!SharedPreferencesUtils.getInstance(this).getHasTagTip()) {
            tvLableTip.setVisibility(View.VISIBLE);
        } else
            tvLableTip.setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // All extras are read into the fields again, but views are not rebuilt, so a later intent
        // only affects what later code reads.
        handleIntent(intent);
    }
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is moved to the EditText first so showSoftInput has a focused target view.
        mRemarkEditText.requestFocus();
        imm.showSoftInput(mRemarkEditText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Every extra is optional: strings become null, and type and the red-point counts default to
     * 0. An address entity is built only when "address" is present, and its coordinates default to
     * 0 when the LatLonPoint extras are absent. A missing photos list is replaced by an empty one
     * so later size checks do not hit null.
     */
    private void handleIntent(Intent intent) {
        preferences = SharedPreferencesUtils.getInstance(this);
        userId = getLoginInfo().id;
        bookId = intent.getStringExtra("bookId");
        mRemark = intent.getStringExtra("remark");
        category = intent.getStringExtra("category");
        type = intent.getIntExtra("type", 0);
        imagePath = intent.getStringExtra("imagePath");
        imageUuid = intent.getStringExtra("imageUuid");
        String stringExtra = intent.getStringExtra("address");
        double doubleExtra = intent.getDoubleExtra("LatLonPoint1", 0);
        double doubleExtra1 = intent.getDoubleExtra("LatLonPoint2", 0);
        if (stringExtra != null) {
            address = new ExpenseAddressEntity();
            address.setName(stringExtra);
            address.setSelected(true);
            address.setLatLonPoint(new LatLonPoint(doubleExtra, doubleExtra1));
        }
        locationRedPoint = intent.getIntExtra("redPointNumber_location", 0);
        pictureRedPoint = intent.getIntExtra("redPointNumber_picture", 0);
        expenseId = intent.getStringExtra("EXPENSE_ID");
        photos = intent.getParcelableArrayListExtra("photos");
        if (photos == null) photos = new ArrayList<>();
    }

    private void loadData() {
        // Cached user tags are loaded into userTags first; the network reply later replaces them
        // through handler message 0.
        loadUserTags();
        requestUserTags();
    }

    private void initTagState() {
        // Cached system tags are drawn at once, then the request is built and sent;
        // createSystemTagRequest must run before requestSystemTags, which uses the field it sets.
        loadSystemTags();
        createSystemTagRequest();
        requestSystemTags();
    }

    private void createSystemTagRequest() {
        // The request is built from the current category and type, so it has to be rebuilt if
        // either changes.
        tagsSystemRequest = new TagsSystemRequest(category, type, 20);
    }

    private void loadUserTags() {
        // The old list is emptied before the stored one replaces it; a null from the store becomes
        // an empty list so later size and addAll calls work.
        userTags.clear();
        userTags = preferences.getUserTags(bookId);
        if (userTags == null)
            userTags = new ArrayList<>();
        sortUserTags();
    }

    private void loadSystemTags() {
        systemTags.clear();
        systemTags = preferences.getSystemTags(category, type);
        if (systemTags == null)
            systemTags = new ArrayList<>();
        updateTagViews();
    }

    private void requestUserTags() {
        // The document key is "tag-" plus bookId; the body is the current tags as a JSON string
        // array, sent with the locally stored version, which handleMessage later compares against
        // the reply's version.
        documentRequest = new DocumentRequest("tag-" + bookId, buildTagsJson(), getUserTagVersion());
        sendRequest(documentRequest, new TagsUserCallBack());
    }

    private void requestSystemTags() {
        // With no category nothing is sent and only the cached system tags remain.
        if (!TextUtils.isEmpty(category)) {
            sendRequest(tagsSystemRequest, new TagsSystemCallBack());
        }
    }

    private void updateTagViews() {
        buildTagViews();
    }

    private void saveUserTags() {
        preferences.saveUserTags(bookId, userTags);
    }

    private void saveSystemTags() {
        preferences.saveSystemTags(category, type, systemTags);
    }

    /**
     * Paints select_bg while the view is focused, selected or pressed; the state list has no
     * default entry, so nothing is drawn behind the text in other states. In this class it is used
     * only for the blank placeholder in buildTagViews.
     */
    public TextView withSelectorBackground(TextView textView){
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_focused},getResources().getDrawable(R.color.select_bg));
        drawable.addState(new int[]{android.R.attr.state_selected},getResources().getDrawable(R.color.select_bg));
        drawable.addState(new int[]{android.R.attr.state_pressed},getResources().getDrawable(R.color.select_bg));
        textView.setBackground(drawable);
        return textView;
    }
    /**
     * Padding is in raw pixels while text size is in sp; maxEms, single line and end ellipsis keep
     * a long tag to one line that ends in an ellipsis.
     */
    private void styleTagView(TextView textView) {
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xff010101);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setMaxEms(10);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(30,10,30,10);
        textView.setBackgroundDrawable(ImageUtils.createRoundDrawable(6.0f, Color.rgb(240,240,240)));
    }

    private void clearTagViews() {
        mSystemTagsViewGroup.removeAllViews();
    }

    /**
     * Places the delete icon over the long-pressed tag inside the mRlDeleteTag layer and then
     * shows that layer; tagDeletePopup is not used here.
     */
    private void showDeletePopup(View view, final String tag) {
//        删除标签弹窗
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvDeleteTag.getLayoutParams();
        // The left margin centres the icon on the tag, and the top margin puts it just above the
        // tag after removing the status bar height, because screen coordinates include it. E.g.
        // tag at x=100, y=500, width 80, icon 40x40, status bar 60: left 100+40-20=120, top
        // 500-60-40=400.
        layoutParams.setMargins(location[0]+view.getWidth()/2 - mIvDeleteTag.getWidth()/2,location[1]- DisplayUtil.getStatusBarHeight(this) - mIvDeleteTag.getHeight(),0,0);
        mIvDeleteTag.setLayoutParams(layoutParams);
        mRlDeleteTag.setVisibility(View.VISIBLE);
        // The listener captures this tag, so tapping the icon deletes the tag that was
        // long-pressed most recently.
        mIvDeleteTag.setOnClickListener(v -> deleteTag(tag, v));
    }

    @OnClick(R.id.rl_delete_tag)
    void clickDeleteTag() {
        dismissTagTip();
        mRlDeleteTag.setVisibility(View.INVISIBLE);
    }

    /**
     * The layer is hidden before the request is sent. On success the tag is dropped from
     * systemTags and the grid is rebuilt; saveSystemTags is not called here, so the cache keeps
     * the tag until the next system-tag reply replaces it. DeleteTagEvent tells other subscribers
     * which tag went.
     */
    final void deleteTag(final String tag, View v) {
        mRlDeleteTag.setVisibility(View.INVISIBLE);
        new HttpBuilder("tag/delete")
                .addParam("category", category)
                .addParam("tag", tag)
                .addParam("type", type)
                .observePostJsonResult()
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object response) {
                        handleDeleteResult((Result) response);
                    }

                    // The Result contents are not checked; any success callback removes the tag.
                    public void handleDeleteResult(Result result) {
                        systemTags.remove(tag);
                        buildTagViews();
                        EventBus.getDefault().post(new DeleteTagEvent(tag));
                    }
                });
    }

    private void buildTagViews() {
        if (systemTags==null) return;
        // At most the first 15 system tags are shown: with 20 tags childCount becomes 15, with 6
        // it stays 6.
        int childCount = systemTags.size();
        if (childCount < 15)
            childCount = systemTags.size();
        else
            childCount = 15;
        // With no tags the grid gets one blank TextView instead of staying empty.
        if (systemTags.isEmpty()) {
            clearTagViews();
            TextView textView2 = new TextView(this);
            mSystemTagsViewGroup.addView(withSelectorBackground(textView2));
        } else {
            clearTagViews();
            for (int i = 0; i < childCount; i++) {
                final String tag = systemTags.get(i);

                TextView textView = new TextView(this);
                textView.setText(systemTags.get(i));
                styleTagView(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        appendTagToRemark(tag);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Returning true consumes the long press, so the click listener does not also
                // append the tag.
                textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showDeletePopup(v, tag);
                        return true;
                    }
                });
                mSystemTagsViewGroup.addView(textView);
            }
        }
    }

    /**
     * Always appends at the end, whatever the caret position: remark "lunch" plus tag "food" gives
     * "lunch#food#", and setRemarkText then moves the caret to the end.
     */
    private void appendTagToRemark(String tag) {
        String text = tagMarker + tag + tagMarker;
        setRemarkText(mRemarkEditText.getText().toString() + text);
    }

    /**
     * Runs in this order: delete popup, location icon from locationRedPoint, user and system tags
     * (cache, then network), remark text from the intent, the take-photo popup, the keyboard
     * listener, and the photo grid filled from the intent's photos or imageUuid.
     */
    public void initViews() {
        mScrollview.setHorizontalFadingEdgeEnabled(false);
        mSystemTagsViewGroup.setPadding(0,0,0,0);
        //  标签删除弹窗
        initTagPopup();

        initTagListeners();

        updateLocationIcon();

        loadData();

        initTagState();

        setRemarkText(mRemark);

        mRemarkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    if (mRemarkEditText.hasSelection()) {
                    }
                }
            }
        });
        //拍照选择框初始化
        takePhotoView = getLayoutInflater().inflate(R.layout.takephoto_view_pop, null);
        // The take-photo popup covers the window; a tap on its own root view dismisses it, and the
        // take and pick buttons go to the same onClick.
        takePhotoPopup = new PopupWindow(takePhotoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        takePhotoView.setOnClickListener(this);
        takePhotoView.findViewById(com.account.book.quanzigrowth.R.id.take_photo).setOnClickListener(this);
        takePhotoView.findViewById(com.account.book.quanzigrowth.R.id.pick_photo).setOnClickListener(this);

        rootView.addOnLayoutChangeListener(this);

        // E.g. a screen height of 1920 px gives a threshold of 640 px.
        photoSize = ScreenShotUtils.getScreenHeight(this)/3;

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoContentAdapter(this);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(photoAdapter);
        photoAdapter.setListener(this);

        // Photos passed in are taken to end with the add tile unless all five entries are real:
        // five entries with a real last one show 5, otherwise the tile is subtracted, so three
        // photos plus the tile (4 entries) show 3. The strip itself is not made visible here.
        if (photos.size() > 0) {
            photoAdapter.setPhotos(photos);
            photoAdapter.notifyDataSetChanged();
            mTvPhotoCount.setVisibility(View.VISIBLE);
            if (photos.size()==5 && !photos.get(4).isAdd)
                mTvPhotoCount.setText(String.format("%d",5));
            else
                mTvPhotoCount.setText(String.format("%d", photos.size()-1));
        }

        // When imageUuid is present it replaces the photos list entirely, pointing each entry at
        // "<uuid>.jpg" under BaseConfig.appStorageDir; the count shows the uuid total, and a tile
        // is appended when there are fewer than five.
        if (!TextUtils.isEmpty(imageUuid)) {
            String[] imageUuids = UploadImageController.splitImageUuids(imageUuid);
            if (imageUuids != null && imageUuids.length>0) {
                mTvPhotoCount.setVisibility(View.VISIBLE);
                mTvPhotoCount.setText(String.format("%d", imageUuids.length));
                List<Photo> photoList = new ArrayList<>();
                for (int i = 0; i < imageUuids.length; i++) {
                    Photo photo = new Photo();
                    photo.uuid = imageUuids[i];
                    photo.path = "file://" + BaseConfig.appStorageDir + "/" + imageUuids[i] + ".jpg";
                    photo.date = new Date();
                    photoList.add(photo);
                }

                photos = photoList;

                if (photos.size() < 5) {
                    Photo photo = new Photo();
                    photo.isAdd = true;
                    photo.date = new Date();
                    photos.add(photo);
                }

                photoAdapter.setPhotos(photos);
                photoAdapter.notifyDataSetChanged();

            }
        }

    }

    /**
     * A drop of the root view's bottom by more than photoSize is taken as the soft keyboard
     * opening; the photo strip is then hidden and rl_top's bottom margin reset. Zero bottoms are
     * skipped so the first layout pass is ignored. E.g. bottom 1800 to 1000 with photoSize 640: a
     * drop of 800 hides the strip. Growth does nothing, so the strip stays hidden until
     * addCapture, a picker result or onImageSelected shows it again.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > photoSize)){
            if (mLlPhoto.getVisibility() == View.VISIBLE){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlTop.getLayoutParams();
                layoutParams.setMargins(0,0,0,0);
                mRlTop.setLayoutParams(layoutParams);
                mLlPhoto.setVisibility(View.INVISIBLE);
            }
        }else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > photoSize)){

        }
    }

    /**
     * The popup is built only once; the 400x200 size passed to the constructor is replaced by
     * wrap-content. Focusable, outside-touchable and a background drawable let a touch outside it
     * or the back key dismiss it.
     */
    private void initTagPopup() {
        if (tagDeletePopup == null) {
            tagDeleteImage = new ImageView(TagsActivity.this);//用于点击删除标签的空间
            tagDeleteImage.setImageResource(R.drawable.tag_delete);
            tagDeletePopup = new PopupWindow(tagDeleteImage, 400, 200, true);
            tagDeletePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            tagDeletePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tagDeletePopup.setFocusable(true);
        tagDeletePopup.setOutsideTouchable(true);
        tagDeletePopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Handles clicks from the take-photo popup only: its root dismisses it, pick_photo asks for
     * storage permission and opens the picker once granted, and take_photo calls takePhoto(1).
     * Every click is reported to the Sensors helper at the end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == takePhotoView) {
            takePhotoPopup.dismiss();
        } else {
            switch (v.getId()) {
                case com.account.book.quanzigrowth.R.id.pick_photo:
                    takePhotoPopup.dismiss();
                    PermissionRequest permission = new PermissionRequest(this,
                            new PermissionRequest.PermissionCallback() {
                                @Override
                                public void onSuccessful() {
                                    openPhotoPicker();
                                }
                                @Override
                                public void onFailure() {
                                }
                            });
                    // A denial reaches onFailure, which does nothing, so the popup simply closes.
                    permission.request(Permission.STORAGE);
                    break;
                case com.account.book.quanzigrowth.R.id.take_photo:
                    takePhoto(1);
                    takePhotoPopup.dismiss();
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Request code 1 is storage for the picker and 3 is camera plus storage for the camera; after
     * a denial the settings dialog appears only if the permissions are still missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            if (PermissionUtils.allGranted(grantResults)) {
                openPhotoPicker();
            } else {
                if (!PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    PermissionUtils.showDialog(this, "读写SD卡权限被拒绝,无法读取图片,请到权限中开启", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                }
            }
        } else if (requestCode == 3) {
            if (PermissionUtils.allGranted(grantResults)) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to clip_temp.jpg in external storage and replies with request
                // code 2; onActivityResult here reacts only to 100 and 200, so code 2 is left to
                // the superclass call.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "clip_temp.jpg")));
                startActivityForResult(cameraIntent, 2);
            } else {
                if (!PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    PermissionUtils.showDialog(this, "拍照权限或者读写SD卡被拒绝,无法拍照并保存图片,请到权限中开启", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                }
            }
        }
    }

    private void openPhotoPicker() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        // The add tile counts as one entry: with no photos the picker allows 5, and with two
        // photos plus the tile (3 entries) it allows 6-3=3, five in total.
        intent.putExtra("max_photo_count", photos.size()==0? 5:6-photos.size());
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.verbose("TagsActivity", "requestCode: " + requestCode + ", resultCode: " + resultCode);
        // Picker result: existing real photos are kept, the old add tile is dropped, and new
        // selections are appended in order. The strip is shown with rl_top raised by
        // photo_layout_height, and the count is set before a new tile is added for fewer than five
        // photos.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<Photo> list = new ArrayList<>();
                for (Photo photo : photos) {
                    if (!photo.isAdd) {
                        list.add(photo);
                    }
                }
                List<Photo> result = data.getParcelableArrayListExtra("sel_photo_list");
                for (Photo photo : result) {
                    list.add(photo);
                }
                photos = list;
                MyLog.verbose("TagsActivity", result.toString());
                MyLog.verbose("TagsActivity", "" + DisplayUtil.pxToDp(this, ScreenShotUtils.getScreenHeight(this)));
                if (photos.size()>0) {
                    mLlPhoto.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlTop.getLayoutParams();
                    layoutParams.setMargins(0,0,0,(int) getResources().getDimension(R.dimen.photo_layout_height));
                    mRlTop.setLayoutParams(layoutParams);
                    mTvPhotoCount.setVisibility(View.VISIBLE);
                    mTvPhotoCount.setText(String.format("%d", photos.size()));
                    if (photos.size()<5){
                        Photo photo = new Photo();
                        photo.isAdd = true;
                        photo.date = new Date();
                        photos.add(photo);
                    }
                    photoAdapter.setPhotos(photos);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Detail-screen result: the returned list replaces photos. A tile is added only
                // for 1 to 4 photos, so an empty result leaves the grid empty with the count
                // hidden.
                photos = data.getParcelableArrayListExtra("photo_list");
                if (photos.size() > 0) {
                    mTvPhotoCount.setVisibility(View.VISIBLE);
                    mTvPhotoCount.setText(String.format("%d", photos.size()));
                } else {
                    mTvPhotoCount.setVisibility(View.INVISIBLE);
                }
                if (photos.size()>0 && photos.size() < 5) {
                    Photo photo = new Photo();
                    photo.isAdd = true;
                    photo.date = new Date();
                    photos.add(photo);
                }
                photoAdapter.setPhotos(photos);
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The adapter gets the removal at the index the photo had before remove, then the shortened
     * list. If the last entry is no longer the add tile (the list held five real photos), a tile
     * is appended. When only the tile is left, the list is cleared and the count hidden. E.g.
     * deleting one of five photos leaves four plus the tile, showing 4; deleting the only photo
     * empties the list.
     */
    @Override
    public void delete(Photo photo) {
        MyLog.verbose("deletePhotoIndex", photos.indexOf(photo)+"");
        photoAdapter.notifyItemRemoved(photos.indexOf(photo));
        photos.remove(photo);
        photoAdapter.setPhotos(photos);
        if (!photos.get(photos.size()-1).isAdd) {
            Photo photo1 = new Photo();
            photo1.isAdd = true;
            photo1.date = new Date();
            photos.add(photo1);
            photoAdapter.setPhotos(photos);
            photoAdapter.notifyDataSetChanged();
        }

        if (photos.size() > 1) {
            mTvPhotoCount.setVisibility(View.VISIBLE);
            int size;
            if (photos.get(photos.size() - 1).isAdd){
                size = photos.size() - 1;
            }else {
                size = photos.size();
            }
            mTvPhotoCount.setText(String.format("%d", size));
        } else {
            mTvPhotoCount.setVisibility(View.INVISIBLE);
            photos.clear();
            photoAdapter.setPhotos(photos);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void add() {
        // The adapter calls this for the add tile; the popup opens only if it is not already
        // showing.
        if (!takePhotoPopup.isShowing()) {
            takePhotoPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void clickPhoto(int position) {
        Intent intent = new Intent(this, PhotoContentDetailActivity.class);
        List<Photo> list = new ArrayList<>();
        for (Photo photo : photos) {
            if (!photo.isAdd) {
                list.add(photo);
            }
        }
        intent.putParcelableArrayListExtra("photo_list", (ArrayList<? extends Parcelable>) list);
        intent.putExtra("photo_index", position);
        startActivityForResult(intent, 200);
    }

    private void sortUserTags() {
        // Uses the natural ordering of UserTagEntity.
        if (userTags != null)
            Collections.sort(userTags);
    }

    private void setRemarkText(String remark) {
        // Null or empty input leaves the current text as it is, so this cannot clear the field;
        // otherwise the caret goes to the end.
        if (mRemarkEditText != null && !TextUtils.isEmpty(remark)) {
            mRemarkEditText.setText(remark);
            mRemarkEditText.setSelection(remark.length());
        }
    }

    /**
     * offset is where the inserted "#placeholder#" begins, and the selection covers only the
     * placeholder so typing replaces it. E.g. offset 6 selects 7 to 11, since the placeholder has
     * four characters.
     */
    public void setRemarkWithSelection(String text, int offset) {
        mRemarkEditText.setText(text);
        int start = offset + tagMarker.length();
        int end = offset + tagMarker.length() + tagPlaceholder.length();

        mRemarkEditText.setSelection(start, end);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any finger lift anywhere dismisses the tip before normal dispatch, so it goes away on
        // the first tap.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            dismissTagTip();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void dismissTagTip() {
        // The flag is saved, so the tip also stays hidden on later visits.
        SharedPreferencesUtils.getInstance(TagsActivity.this).setHasTagTip(true);
        tvLableTip.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_addtag)
    protected void addTag() {
        dismissTagTip();
        ZhugeApiManager.zhugeTrack(this, "212_备注_新建标签");
        if (!mRemarkEditText.hasSelection()) {
            StringBuilder builder = new StringBuilder();
            int position = mRemarkEditText.getSelectionStart();
            MyLog.verbose("addtag", "selectionStart: " + position);

            String text = mRemarkEditText.getText().toString();

            // At position 0 or at the end the caret cannot be inside a tag. Otherwise an odd
            // number of markers before the caret means it sits inside a tag, so it moves past the
            // next marker; a caret between two adjacent markers counts as between tags. E.g.
            // "ab#cd#ef" with caret 4: prefix "ab#c" holds one marker, so the scan finds '#' at 5
            // and position becomes 6.
            if (position != 0 && position != text.length()) {
                //这种情况下，如果position位于1个标签内，则向后寻找#，并将position移动到该#之后
                if (!(text.charAt(position - 1) == '#' && text.charAt(position) == '#')
                        && (position - text.substring(0, position).replace(tagMarker, "").length()) % 2 == 1) {
                    int temp = position;
                    while (true) {
                        // If no closing marker follows, the caret goes back to where the scan
                        // started.
                        if (position >= text.length()) {
                            position = temp;
                            break;
                        }
                        char c = text.charAt(position);
                        if (c == '#') {
                            position++;
                            break;
                        }
                        if (position == text.length() - 1) {
                            if (c == '#') {
                                temp = text.length();
                            }
                        }
                        position++;
                    }
                }
            }

            // For the example above this gives "ab#cd#" + "#placeholder#" + "ef", with the
            // placeholder selected from index 7.
            builder.append(text.substring(0, position)).append(tagMarker).append(tagPlaceholder).append(tagMarker).append(text.substring(position, text.length()));
            setRemarkWithSelection(builder.toString(), position);
        } else {
            showMessage("写完才可以再添加");
        }

        handler.sendEmptyMessage(2);

    }

    @OnClick(R.id.rl_location)
    protected void addLocation() {
        PermissionRequest permission = new PermissionRequest(this,
                new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        ZhugeApiManager.zhugeTrack(TagsActivity.this, "212_备注_定位");
                        Intent intent = new Intent(TagsActivity.this, SearchAddressActivity.class);
                        intent.putExtra("EXPENSE_ID", expenseId);
                        intent.putExtra("entity", address);
                        startActivityWithAnim(intent, true);
                    }
                    @Override
                    public void onFailure() {

                    }
                });
        permission.request(Permission.LOCATION);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExpenseAddressEntity address) {
        this.address = address;
        locationRedPoint = (address.getSelected()) ? 1 : 0;
        updateLocationIcon();
        showKeyboard();
        setRemarkText(mRemarkEditText.getText().toString());
    }

    @OnClick(R.id.rl_capture)
    protected void addCapture() {
        dismissTagTip();
        if (photos.size()>0) {
            if (mLlPhoto.getVisibility() != View.VISIBLE) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mRemarkEditText.getWindowToken(), 0);
                mLlPhoto.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlTop.getLayoutParams();
                layoutParams.setMargins(0,0,0,(int) getResources().getDimension(R.dimen.photo_layout_height));
                mRlTop.setLayoutParams(layoutParams);
            }
        }else {
            if (!takePhotoPopup.isShowing()) {
                takePhotoPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @OnClick(R.id.layout)
    public void buttonLayout() {
        dismissTagTip();
    }

    @OnClick(R.id.ok_button)
    protected void commit() {
        dismissTagTip();
        AppUtil.hideKeyboard(mRemarkEditText, this);
        ZhugeApiManager.zhugeTrack(this, "212_备注_确定");
        List<String> tags = extractTags(mRemarkEditText.getText().toString());
        // extractTags never returns null. If commitTags rejects a tag, the screen stays open and
        // nothing is posted; otherwise the tags are cached, the version is raised and the updated
        // document is sent.
        if (tags != null && userTags != null) {
            if (!commitTags(tags)) return;
            saveUserTags();
            incrementTagVersion();
            requestUserTags();
        }

        // The add tile alone does not count, so pictureRedPoint is 1 only when a real photo
        // exists.
        pictureRedPoint = 0;
        for(int i = 0 ; i < photos.size() ; i++){
            if(!photos.get(i).isAdd){
                pictureRedPoint = 1;
                break;
            }
        }

        // locationRedPoint is only raised here, never lowered, so a value from the intent or
        // onEvent stays when the address has no coordinates.
        if(address != null && address.getLatLonPoint() != null){
            locationRedPoint = 1;
        }

        // E.g. an address with coordinates plus one photo gives 2.
        redPointTotal = locationRedPoint + pictureRedPoint;
        postCloseEvent();
        finish();

    }

    /**
     * Markers are stripped from each match, and any stored user tag with the same text is removed
     * so the tag returns at the front with a fresh timestamp. New tags are prepended in the order
     * they appear, e.g. userTags [a, b] and remark "#b# #c#" give [b, c, a]. On the first tag
     * longer than ten characters a message is shown and false is returned before anything is
     * prepended.
     */
    private boolean commitTags(List<String> tags) {
        List<UserTagEntity> newTags = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            String tagWithMarker = tags.get(i);
            if (!TextUtils.isEmpty(tagWithMarker)) {
                String tag = tagWithMarker.substring(1, tagWithMarker.length() - 1);
                if (isTagLengthValid(tag)) {
                    if (this.userTags != null) {
                        if (this.userTags.size() > 0) {
                            //如果用户的标签中有与当前添加的标签相同，则替换掉
                            for (Iterator<UserTagEntity> iterator = this.userTags.iterator(); iterator.hasNext(); ) {
                                UserTagEntity tagEntity = iterator.next();
                                if (tagEntity.tagString.equals(tag)) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    UserTagEntity entity = new UserTagEntity(tag, DateUtils.getCurrentMillis(), false);
                    newTags.add(entity);
                } else {
                    showMessage("标签#" + tag + "#,长度超出限制");
                    return false;
                }
            }
        }
        this.userTags.addAll(0, newTags);
        return true;
    }

    private void incrementTagVersion() {
        // A reply carrying a lower version than the raised local one is ignored in handleMessage.
        setUserTagVersion(getUserTagVersion() + 1);
    }

    private void postCloseEvent() {
        // The event carries the raw remark text, the photos list including any add tile, the
        // address (possibly null) and both red-point values.
        EventBus.getDefault().post(new CloseTagEvent(mRemarkEditText.getText().toString(), redPointTotal, photos, address, locationRedPoint, pictureRedPoint));
    }

    /**
     * Returns whole matches with their markers, without duplicates, in first-seen order, e.g. "#a#
     * x #b##a#" gives ["#a#", "#b#"]; input without tags gives an empty list.
     */
    public List<String> extractTags(final String input) {
        Pattern pattern = Pattern.compile(tagPattern);
        Matcher m = pattern.matcher(input);
        List<String> tags = new ArrayList<>();
        while (m.find()) {
            String tag = m.group(0);
            if (!tags.contains(tag)) {
                tags.add(tag);
            }
        }
        return tags;
    }

    private boolean isTagLengthValid(String tag) {
        // Same ten-character limit as tagPattern.
        return tag.length() <= 10;
    }

    /**
     * JSONObject.quote adds the quotes and escapes, so tags a and b"c give ["a","b\"c"]; no tags
     * give "[]".
     */
    private String buildTagsJson() {
        String json;
        if (userTags.isEmpty()) {
            json = "[]";
        } else {
            json = "[";
            for (int i = 0; i < userTags.size(); i++) {
                String tagString = JSONObject.quote(userTags.get(i).tagString);
                json += tagString;
                if (i != userTags.size() - 1)
                    json += ",";
            }
            json += "]";
        }
        return json;
    }

    /**
     * The list is cleared only after the JSON parses, so malformed text keeps the old tags; a
     * non-string element throws in the loop and leaves only the tags read before it. Parsed tags
     * get timestamp 0, and errors are reported, not rethrown.
     */
    private void parseUserTags(String tagsString) {
        JSONArray array = null;
        try {
            array = new JSONArray(tagsString);
            userTags.clear();
            for (int i = 0; i < array.length(); i++) {
                String tag = (String) array.get(i);
                UserTagEntity userTagEntity = new UserTagEntity(tag, 0L, false);

                userTags.add(userTagEntity);
            }
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
        }
    }

    private int getUserTagVersion() {
        // The version is stored per user, while the tag list is stored per book.
        return preferences.getUserTagVersion(userId);
    }

    private void setUserTagVersion(int version) {
        preferences.setUserTagVersion(userId,version);
    }

    /**
     * Passes non-null replies to the handler as message 0 so the list update runs on the handler's
     * thread; failures are only logged.
     */
    class TagsUserCallBack implements InternetClient.NetworkCallback {
        @Override
        public void onSuccess(RequestBase request, Object data) {
            handleUserTags(request, (DocumentResponse) data);
        }

        public void handleUserTags(RequestBase<DocumentResponse> requestBase, DocumentResponse response) {
            if (response != null) {
                Message message = Message.obtain();
                message.obj = response;
                message.what = 0;
                handler.sendMessage(message);
            }
        }

        @Override
        public void onFailed(RequestBase request) {
            Log.e("TagsUserCallBack", "onFailed");
        }
    }

    /**
     * Passes replies to the handler as message 1, only when the response carries data; failures
     * are only logged.
     */
    class TagsSystemCallBack implements InternetClient.NetworkCallback {
        @Override
        public void onSuccess(RequestBase request, Object data) {
            handleSystemTags(request, (TagsSystemResponse) data);
        }

        public void handleSystemTags(RequestBase<TagsSystemResponse> requestBase, TagsSystemResponse response) {
            if (response != null && response.data != null) {
                Message handlerMessage = Message.obtain();
                handlerMessage.obj = response;
                handlerMessage.what = 1;
                handler.sendMessage(handlerMessage);
            }
        }

        @Override
        public void onFailed(RequestBase request) {
            Log.e("TagsSystemCallBack", "onFailed");
        }
    }

    /**
     * Bound to the looper of the thread that creates the activity. Message 0: the server tag
     * document is applied only if its version is at least the local one and its document is
     * non-empty, then it is parsed, sorted and cached. Message 1: system tags replace the list,
     * are cached and are drawn again. Message 2: focuses the remark and shows the keyboard.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Log.e("TagsUserCallBack", "成功");
                DocumentResponse response = (DocumentResponse) msg.obj;
                // E.g. local version 5 with reply version 4 is ignored; a reply of 5 or 6 is
                // applied and its version stored.
                if (getUserTagVersion() > response.version) {
                    return;
                }

                if (TextUtils.isEmpty(response.document)) {
                    return;
                }

                setUserTagVersion(response.version);
                String data = response.document;
                parseUserTags(data);
                sortUserTags();

                saveUserTags();
            } else if (msg.what == 1) {
                TagsSystemResponse response = (TagsSystemResponse) msg.obj;
                systemTags.clear();
                for (int i = 0; i < response.data.length; i++) {
                    systemTags.add(response.data[i]);
                }
                saveSystemTags();
                updateTagViews();
            } else if (msg.what == 2) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mRemarkEditText.requestFocus();
                imm.showSoftInput(mRemarkEditText, InputMethodManager.SHOW_FORCED);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onImageSelected(String imagePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        String savedToFilePath = ImageUtils.saveBitmapToFile(bitmap, System.currentTimeMillis() + "photo.jpg");

        if (mLlPhoto.getVisibility() == View.INVISIBLE) {
            mLlPhoto.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlTop.getLayoutParams();
            layoutParams.setMargins(0,0,0,(int) getResources().getDimension(R.dimen.photo_layout_height));
            mRlTop.setLayoutParams(layoutParams);
        }

        Photo photo = new Photo();
        photo.path = "file://" + savedToFilePath;
        photo.uuid = UUID.randomUUID().toString();
        photo.date = new Date();
        if (photos.size() > 0 && photos.get(photos.size() - 1).isAdd){
            photos.remove(photos.size() -1);
        }
        photos.add(photo);
        mTvPhotoCount.setVisibility(View.VISIBLE);
        mTvPhotoCount.setText(String.format("%d", photos.size()));
        if (photos.size() < 5) {
            Photo photo1 = new Photo();
            photo1.isAdd = true;
            photo1.date = new Date();
            photos.add(photo1);
        }
        photoAdapter.setPhotos(photos);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClipCancelled() {

    }

    @Override
    public void onClipFailed() {

    }

    private void initTagListeners() {
    }

    private void updateLocationIcon() {
        // The icon depends only on locationRedPoint, not on whether address is null.
        if (locationRedPoint == 1)
            mAddLocationView.setBackgroundResource(R.drawable.tag_iv_location);
        else
            mAddLocationView.setBackgroundResource(R.drawable.tag_location);
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish, so every close, including commit, uses
        // push_up_in and push_down_out.
        overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
    }
}
