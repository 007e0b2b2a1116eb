/*
 * Base activity that gets a picture from the camera or the album, optionally crops it, and keeps
 * its path for upload. selectImage and the alias methods check permissions and start the camera or
 * the album for a result. onActivityResult turns that result into a file path for onImagePath and
 * onImageSelected, which start the crop when clipEnabled is set. The crop result then reaches the
 * onImageClipped, onClipCancelled and onClipFailed hooks. imagePath is shared by every step and is
 * what copyPhotos and uploadImage send, so subclasses override hooks rather than the request flow.
 */
package com.account.book.quanzi.clipImage;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.utils.ImageUtils;
import com.account.book.quanzi.utils.PermissionUtils;
import com.account.book.quanzi.utils.UriUtils;
import com.account.book.quanzi.views.CommonPicDialog;

import java.io.File;
import java.util.UUID;

/**
 * Base of the screens that take a picture with the camera or pick one from the album, and crop it.
 * A picked picture goes to onImagePath, then onImageSelected, which (while clipEnabled) opens the
 * crop screen with the frame ratio (hDadio when set, else clipRatio); the crop ends in
 * onImageClipped, onClipCancelled or onClipFailed. Screens override the hooks they need.
 */
public class ClipImageMainActivity extends BaseActivity {

    // Request codes of the permission requests: album (storage) and camera (camera and storage).
    protected static final int PERMISSION_ALBUM = 1;
    /**
     * Permission codes come back through onRequestPermissionsResult and request codes through
     * onActivityResult, so PERMISSION_ALBUM and REQUEST_ALBUM can both be 1 without colliding.
     */
    protected static final int PERMISSION_CAMERA = 3;
    // Request codes of the pictures: album, camera, crop.
    protected static final int REQUEST_ALBUM = 1;
    protected static final int REQUEST_CAMERA = 2;
    /**
     * A REQUEST_CLIP result is handled only while clipOutputPath is set; otherwise
     * onActivityResult treats it like any other code and ignores it.
     */
    protected static final int REQUEST_CLIP = 3;
    // Where the camera writes its picture.
    private static final String CAMERA_FILE = "clip_temp.jpg";

    /**
     * The simple name of the runtime subclass, not of this base class.
     */
    protected String tag = getClass().getSimpleName();
    // Whether a picked picture is cropped before it is handed on.
    protected boolean clipEnabled = true;
    // Height to width of the crop frame.
    protected double clipRatio = 1.0;
    // Height to width of the crop frame where a screen sets it under this name; wins when set.
    protected double hDadio = 0;
    // The picture chosen last (after cropping, when cropped) and the id it is uploaded under.
    protected String imagePath;
    protected String imageId;

    /**
     * Output file of the crop in progress. onImageSelected sets it and onActivityResult clears it
     * when the crop answers, so null means no crop is pending.
     */
    private String clipOutputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens that set their layout before this call get their title bar's right button here.
        View right = findViewById(R.id.tv_right);
        if (right != null) {
            right.setOnClickListener(v -> submit());
        }
    }

    /**
     * The title bar's right button.
     */
    protected void submit() {
    }

    // initTitleBar rewires the right button to onRightAction: it submits here too.
    @Override
    protected void onRightAction() {
        submit();
    }

    /**
     * @param source 1 for the camera, any other value for the album
     */
    public void selectImage(int source) {
        if (source == 1) {
            openCamera();
        } else {
            pickFromAlbum();
        }
    }

    /**
     * @param source 1 for the camera, any other value for the album
     */
    public void takePhoto(int source) {
        selectImage(source);
    }

    public void pickFromAlbum() {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Without both storage permissions this only asks for them and returns. When both are
        // granted, onRequestPermissionsResult calls pickFromAlbum again; a denial ends the flow
        // with no message.
        if (!PermissionUtils.hasPermissions(this, storage)) {
            ActivityCompat.requestPermissions(this, storage, PERMISSION_ALBUM);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void pickPhoto() {
        pickFromAlbum();
    }

    public void chooseFromAlbum() {
        pickFromAlbum();
    }

    private void openCamera() {
        String[] needed = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Same request-then-retry pattern as the album, with camera and storage permissions under
        // PERMISSION_CAMERA.
        if (!PermissionUtils.hasPermissions(this, needed)) {
            ActivityCompat.requestPermissions(this, needed, PERMISSION_CAMERA);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Given EXTRA_OUTPUT, the camera writes the picture to this file and returns no data. That
        // is why onActivityResult reads cameraFile() instead of the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile()));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private File cameraFile() {
        // The path is the same on every call, so each new photo replaces the previous one.
        return new File(Environment.getExternalStorageDirectory(), CAMERA_FILE);
    }

    /**
     * Lets the user choose between the camera and the album.
     */
    public void showImagePopup() {
        CommonPicDialog dialog = new CommonPicDialog(this);
        // The dialog's type 0 becomes source 1 (camera); any other type becomes 2, which
        // selectImage treats as the album.
        dialog.setDialogListener(type -> selectImage(type == 0 ? 1 : 2));
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array means the request was interrupted. In that case, or when any
        // permission is refused, the pending action is dropped.
        if (grantResults.length == 0 || !PermissionUtils.allGranted(grantResults)) {
            return;
        }
        if (requestCode == PERMISSION_CAMERA) {
            openCamera();
        } else if (requestCode == PERMISSION_ALBUM) {
            pickFromAlbum();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crop results are checked before the RESULT_OK filter so that a cancellation or failure
        // still reaches its hook.
        if (requestCode == REQUEST_CLIP && clipOutputPath != null) {
            String output = clipOutputPath;
            // The field is cleared before the hooks run, so a hook that starts a new crop keeps
            // its own output path.
            clipOutputPath = null;
            if (resultCode == RESULT_OK) {
                onImageClipped(output);
            } else if (resultCode == ClipImageActivity.RESULT_FAILED) {
                onClipFailed();
            } else {
                onClipCancelled();
            }
            return;
        }
        // Camera and album results other than RESULT_OK, such as the user backing out, are ignored
        // with no hook called.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            File file = cameraFile();
            // If the camera wrote no file, nothing happens.
            if (file.exists()) {
                onImagePath(file.getAbsolutePath());
            }
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : UriUtils.getPathFromUri(this, uri);
            if (!TextUtils.isEmpty(path)) {
                onImagePath(path);
            }
        }
    }

    /**
     * A picture was taken or picked.
     */
    public void onImagePath(String path) {
        onImageSelected(path);
    }

    /**
     * The picture to use; while clipEnabled it is cropped first.
     */
    public void onImageSelected(String path) {
        // imagePath holds the uncropped picture until the crop answers. When clipEnabled is false
        // it is the final result and no further hook runs.
        imagePath = path;
        if (clipEnabled) {
            // A random UUID name gives each crop its own file in the app storage folder.
            clipOutputPath = BaseConfig.appStorageDir + "/" + UUID.randomUUID().toString() + ".jpg";
            // For example, hDadio 0.75 gives a frame of 0.75; hDadio 0 falls back to clipRatio,
            // which defaults to 1.0.
            double ratio = hDadio > 0 ? hDadio : clipRatio;
            ClipImageActivity.startForResult(this, path, clipOutputPath, REQUEST_CLIP, ratio);
        }
    }

    /**
     * The cropped picture, written to the given path.
     */
    public void onImageClipped(String path) {
        // This replaces the original path with the cropped file, so later uploads send the cropped
        // picture.
        imagePath = path;
        onImageCropped(path);
    }

    /**
     * Hook for screens that only show the cropped picture.
     */
    public void onImageCropped(String path) {
    }

    public void onClipCancelled() {
        // This drops the uncropped path that onImageSelected stored, so an abandoned crop leaves
        // no picture chosen.
        resetImage();
    }

    public void onClipFailed() {
        showToast("图片处理失败");
        resetImage();
    }

    /**
     * Forgets the chosen picture.
     */
    public void resetImage() {
        imagePath = null;
    }

    /**
     * Hook for screens that keep a remark beside their pictures.
     */
    public void onRemarkSet(String remark) {
    }

    /**
     * Copies the chosen picture into the app's image folder and queues it for upload under
     * imageId, off the main thread.
     */
    public void uploadImage() {
        // The fields are copied before the thread starts, so later changes to imagePath or imageId
        // do not affect this upload.
        final String path = imagePath;
        final String id = imageId;
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(id)) {
            return;
        }
        // The work runs on a new thread and nothing reports back; the file is named from the id,
        // so id "abc" becomes "abc.jpg".
        new Thread(() -> ImageUtils.compressAndRecordImage(path, id + ".jpg", getApplication(), id)).start();
    }

    /**
     * Copies the screen's pictures into the app's image folder; the base has only imagePath.
     */
    public void copyPhotos() {
        if (!TextUtils.isEmpty(imagePath)) {
            // An existing id is kept, so repeated calls upload under the same id.
            if (imageId == null) {
                imageId = UUID.randomUUID().toString();
            }
            uploadImage();
        }
    }

    public void showProgress() {
        showLoadingDialog();
    }

    public void hideProgress() {
        dismissLoadingDialog();
    }

    /**
     * The dialog shown while a request of the screen runs.
     */
    public Dialog getDialogContext() {
        // This returns the loading dialog from the base activity's loading methods, the one
        // showProgress shows.
        return getLoadingDialog();
    }
}
