/*
 * Collects three identity-document photos for an order and uploads them together. Tapping a photo
 * slot records which slot is active and calls the inherited selectImage. The clipped result comes
 * back through onImageClipped, which shows it in that slot while a background thread compresses it
 * into that slot's fixed file. The next button checks that all three files exist, uploads them
 * with the orderId, and on success deletes the local files and passes the order and bank extras on
 * to PersonalDataActivity. Every click except back is handled only after storage permission is
 * granted.
 */
package com.account.book.quanzi.activity.yifenqi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.WebViewActivity;
import com.account.book.quanzi.api.yifenqi.UploadFileRequest;
import com.account.book.quanzi.api.yifenqi.UploadFileResponse;
import com.account.book.quanzi.clipImage.ClipImageMainActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.utils.ImageFactory;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.permission.Permission;
import com.account.book.quanzi.utils.permission.PermissionRequest;
import com.account.book.quanzi.views.TextRemindindDialog;
import com.account.book.quanzi.views.UploadPhotoView;
import com.michael.corelib.internet.InternetClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;

/**
 * Photo selection depends on the clip flow inherited from ClipImageMainActivity, which reports
 * each finished image through onImageClipped.
 */
public class UploadPhotoActivity extends ClipImageMainActivity implements View.OnClickListener {
    private ImageView backImg = null;
    private TextView nextTxt = null;
    private UploadPhotoView idCardFaceView, idCardEmblemView, idCardHandView;
    private TextView agreementTxt;
    private ImageView imgExample1, imgExample2, imgExample3;
    private PopupWindow popupWindow = null;
    private String currentImagePath;
    /**
     * Order and bank values arrive as intent extras and are forwarded unchanged to the next
     * screen, except orderId, which is replaced by the one in the upload response.
     */
    private String orderId;
    private String applicant = null;
    private String debitBank = null;
    private String debitCard = null;
    private String bankName = null;
    /**
     * Both flags false means the hand-held slot is active; processPhoto relies on this.
     */
    private boolean isSelectIdCardFace = false, isSelectIdCardEmblem = false;
    /**
     * Each slot writes to one fixed path, so picking again for a slot overwrites its earlier file;
     * checkPhotos and the upload request both read these same paths.
     */
    private String idCardFacePath = BaseConfig.appStorageDir + "/uploadPic1.jpeg",
            idCardEmblemPath = BaseConfig.appStorageDir + "/uploadPic2.jpeg",
            idCardHandPath = BaseConfig.appStorageDir + "/uploadPic3.jpeg";
    private TextRemindindDialog textRemindindDialog = null;
    private ImageFactory imageFactory = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        initViews();
        bindListeners();
        // Calling onNewIntent here makes the launch intent and any later intent fill the extras
        // through the same code.
        onNewIntent(getIntent());
        textRemindindDialog = new TextRemindindDialog(this);
        imageFactory = new ImageFactory();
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

    private void initViews(){
        backImg = (ImageView) findViewById(com.account.book.quanzigrowth.R.id.back);
        nextTxt = (TextView) findViewById(R.id.upload_next);
        imgExample1 = (ImageView) findViewById(R.id.example_1);
        imgExample2 = (ImageView) findViewById(R.id.example_2);
        imgExample3 = (ImageView) findViewById(R.id.example_3);
        idCardFaceView = (UploadPhotoView) findViewById(R.id.idcard_face);
        idCardEmblemView = (UploadPhotoView) findViewById(R.id.idcard_emblem);
        idCardHandView = (UploadPhotoView) findViewById(R.id.idcard_hand);
        agreementTxt = (TextView) findViewById(R.id.agreement);
    }

    private void bindListeners(){
        backImg.setOnClickListener(this);
        nextTxt.setOnClickListener(this);
        imgExample1.setOnClickListener(this);
        imgExample2.setOnClickListener(this);
        imgExample3.setOnClickListener(this);
        idCardFaceView.setOnClickListener(this);
        idCardEmblemView.setOnClickListener(this);
        idCardHandView.setOnClickListener(this);
        agreementTxt.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        // Back finishes at once, with no permission check. Every other view, including the
        // agreement link, goes through a storage permission request, and on refusal the click does
        // nothing.
        switch (v.getId()){
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
            default:
                new PermissionRequest(UploadPhotoActivity.this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        handleViewClick(v);
                    }

                    @Override
                    public void onFailure() {

                    }
                }).request(Permission.STORAGE);
                break;
        }
        // Click tracking runs right away for every view, even when the real handling waits for the
        // permission callback.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void handleViewClick(View v) {
        switch (v.getId()){
            case R.id.agreement:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("WEB_URL", "https://app.example/yfq/protocal/1.html");
                intent.putExtra("TITLE", "个人征信查询及报送授权声明");
                startActivityWithAnim(intent,true);
                break;
            case R.id.idcard_emblem:
                // The front and back card sides both pass 1 to selectImage, while the hand-held
                // slot passes 2.
                setPhotoSide(false, true, false);
                selectImage(1);
                break;
            case R.id.idcard_face:
                setPhotoSide(true, false, false);
                selectImage(1);
                break;
            case R.id.idcard_hand:
                // The third argument is not stored; clearing both flags is what selects the
                // hand-held slot.
                setPhotoSide(false, false, true);
                selectImage(2);
                break;
            case R.id.upload_next:
                ZhugeApiManager.zhugeTrack(getApplicationContext(), "213_认证_身份证拍照“继续”");
                // On failure, checkPhotos has already shown a toast naming the missing photo, so
                // no request is sent.
                if (checkPhotos()) {
                    final UploadFileRequest uploadFileRequest = new UploadFileRequest(orderId,
                            idCardFacePath, idCardEmblemPath, idCardHandPath);
                    // The progress dialog stays up until one of the callbacks below dismisses it;
                    // every branch does.
                    textRemindindDialog.show();
                    textRemindindDialog.setRemindText("图片上传中，请稍后...");
                    InternetClient.getInstance(this).sendRequestLight(uploadFileRequest, new InternetClient.NetLightCallBack() {
                        @Override
                        public void onSuccess(Object res) {
                            handleUploadResponse((UploadFileResponse) res);
                        }

                        public void handleUploadResponse(UploadFileResponse response) {
                            // A response with null data counts as a server-side failure, and its
                            // error message is shown and logged.
                            if(response.getData() != null) {
                                textRemindindDialog.dismiss();
                                /** 删除之前保存在本地的图片 */
                                imageFactory.deleteImage(idCardFacePath);
                                imageFactory.deleteImage(idCardEmblemPath);
                                imageFactory.deleteImage(idCardHandPath);
                                idCardFaceView.hideForeground();
                                idCardEmblemView.hideForeground();
                                idCardHandView.hideForeground();
                                Intent intent = new Intent(UploadPhotoActivity.this, PersonalDataActivity.class);
                                // The orderId forwarded is the one returned by the upload, not the
                                // one this screen received.
                                intent.putExtra("orderId", response.getData().getOrderId());
                                intent.putExtra("applicant", applicant);
                                intent.putExtra("debitBank", debitBank);
                                intent.putExtra("debitCard", debitCard);
                                intent.putExtra("bankName", bankName);
                                startActivityWithAnim(intent, true);
                            } else {
                                textRemindindDialog.setRemindText("上传失败，请重试");
                                textRemindindDialog.dismiss();
                                Toast.makeText(UploadPhotoActivity.this, response.error.message, Toast.LENGTH_SHORT).show();
                                MyLog.d("UploadPhotoActivity", response.error.message);
                            }
                        }

                        @Override
                        public void onFailed() {
                            textRemindindDialog.dismiss();
                            Toast.makeText(UploadPhotoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Checks the files in a fixed order, front, back, then hand-held, and stops at the first
     * missing one with a toast naming it. For example, with the front present and the back
     * missing, only the back-side toast appears and the hand-held file is not checked. It tests
     * the compressed files written by processPhoto, not the previews in the slots.
     */
    public boolean checkPhotos() {
        boolean allPresent;
        if (imageFactory.isImageFileExisting(idCardFacePath)) {
            if (imageFactory.isImageFileExisting(idCardEmblemPath)) {
                if (imageFactory.isImageFileExisting(idCardHandPath)) {
                    allPresent = true;
                } else {
                    showToast("请上传手持身份证图片");
                    allPresent = false;
                }
            } else {
                showToast("请上传身份证背面图");
                allPresent = false;
            }
        } else {
            showToast("请上传身份证正面图");
            allPresent = false;
        }
        return allPresent;
    }

    /**
     * Shown centered on screen, unlike the default toast position.
     */
    public void showToast(String text){
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Picks the target slot from the flags: front first, then back, otherwise hand-held. The
     * clipped image is shown in the slot at once, and compression into the slot's fixed file runs
     * on a new thread so the main thread is not blocked. An IOException is only printed, which
     * leaves that slot's file missing or stale for checkPhotos.
     */
    private void processPhoto(final String path) {
        if (isSelectIdCardFace) {
            idCardFaceView.setForeground(path);
            idCardFaceView.startAnimation();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        imageFactory.compressAndSaveImage(path, idCardFacePath, 90, 3);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else {
            if (isSelectIdCardEmblem) {
                idCardEmblemView.setForeground(path);
                idCardEmblemView.startAnimation();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            imageFactory.compressAndSaveImage(path, idCardEmblemPath, 90, 3);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                idCardHandView.setForeground(path);
                idCardHandView.startAnimation();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            imageFactory.compressAndSaveImage(path, idCardHandPath, 90, 3);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    @Override
    public void onImageClipped(String savePath) {
        currentImagePath = savePath;
        processPhoto(savePath);
    }

    /**
     * Only the first two arguments are stored.
     */
    private void setPhotoSide(boolean isSelectIdCardFace, boolean isSelectIdCardNCopy, boolean isSelectIdCardHand){
        this.isSelectIdCardFace = isSelectIdCardFace;
        this.isSelectIdCardEmblem = isSelectIdCardNCopy;
    }
}
