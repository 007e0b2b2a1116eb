/*
 * Adds a photo button to a post's bottom bar. Once storage permission is granted, the button
 * offers a camera-or-gallery menu, copies the chosen images through ImageCache on an IO worker and
 * uploads each one. Picked paths flow from PhotoPicker's observables into processPickedImages,
 * then back to the main looper through mainHandler, where chooseListener receives the images and
 * uploadFiles starts one upload per file. pendingTasks holds a Runnable for each upload in flight;
 * when the last one finishes, the progress indicator is hidden and the listener is asked to
 * refresh. The uploading flag stores a requested progress state until createView inflates the
 * button and applies it.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.lanrovan.android.bbs.gaia.R;
import com.lanrovan.android.bbs.gaia.component.context.GAIAContext;
import com.lanrovan.android.bbs.gaia.lib.common.utils.GaiaToastGenerator;
import com.lanrovan.android.bbs.gaia.lib.request.api.GaiaResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * 图片上传
 */
public class PhotoAddPresenter implements PhotoContracts.ItemView {

    /**
     * Inflated on the first createView call and reused after that; setUploading checks it for null
     * to decide whether to store the state or show it.
     */
    private View photoView;
    private BasePostPresenter.ImageChooseListener chooseListener;
    private Activity activity;
    /**
     * Read only when createView first inflates the view, so a progress state requested earlier is
     * not lost.
     */
    private boolean uploading;
    /**
     * Bound to the application's main looper so that code running on the IO worker in
     * collectExistingFiles can reach the listener and views safely.
     */
    private Handler mainHandler = new Handler(GAIAContext.application.getMainLooper());
    /**
     * Holds one entry per upload that has started and not finished; an empty list means every
     * upload is done.
     */
    private List<Runnable> pendingTasks;

    /**
     * Registers addFile as the listener's upload callback, so files handed over that way take the
     * same upload path as picked ones.
     */
    public PhotoAddPresenter(Activity activity, BasePostPresenter.ImageChooseListener imageChoose) {
        this.activity = activity;
        this.chooseListener = imageChoose;
        this.pendingTasks = new ArrayList<>();
        // Files the listener queued before this point, and later ones, are uploaded here.
        imageChoose.setUploadCallback(this::addFile);
    }

    @Override
    public Side getSide() {
        return Side.RIGHT;
    }

    @Override
    public View createView(ViewGroup topicLayout, LayoutInflater inflater) {
        // Inflates and wires the click listener only once, then replays any progress state set
        // before the view existed.
        if (photoView == null) {
            photoView = inflater.inflate(R.layout.gaia_post_add_photo, topicLayout, false);
            photoView.setOnClickListener(this::onAddButtonClick);
            setUploading(uploading);
        }
        return photoView;
    }

    final void onAddButtonClick(View view) {
        handleAddClick(view);
    }

    /**
     * Write-storage permission is asked for on every tap before the menu appears; if it is denied,
     * a toast is shown and nothing else happens.
     */
    private void handleAddClick(View addView) {
        new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::onStoragePermissionResult);
    }

    private void onStoragePermissionResult(Boolean granted) {
        if (granted) {
            showPickMenu();
        } else {
            GaiaToastGenerator.show("\u83b7\u53d6\u6743\u9650\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
        }
    }

    private void showPickMenu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(R.array.gaia_take_photo_menu, this::onMenuClick);
        builder.create().show();
    }

    final void onMenuClick(DialogInterface dialog, int which) {
        handleMenuClick(dialog, which);
    }

    private void handleMenuClick(DialogInterface dialog, int which) {
        // Index 0 starts the camera, which first needs camera and read-storage permission; index 1
        // opens the gallery picker directly; any other index is ignored.
        switch (which) {
            case 0:
                new RxPermissions(activity)
                        .request(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(this::onCameraPermissionResult);
                break;
            case 1:
                PhotoPicker.pickFromGallery(activity)
                        .subscribe(this::processPickedImages, PhotoAddPresenter::onGalleryError);
                break;
            default:
                break;
        }
    }

    private void onCameraPermissionResult(Boolean granted) {
        if (granted) {
            PhotoPicker.captureImage(activity)
                    .subscribe(this::processPickedImages, PhotoAddPresenter::onCameraError);
        } else {
            GaiaToastGenerator.show("\u83b7\u53d6\u6743\u9650\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
        }
    }

    private static void onCameraError(Throwable t) {
        if (t != null) {
            GaiaToastGenerator.show(t.getMessage());
        }
    }

    private static void onGalleryError(Throwable t) {
        if (t != null) {
            GaiaToastGenerator.show(t.getMessage());
        }
    }

    private void processPickedImages(List<String> imagePaths) {
        // Moves the image caching onto an RxJava IO worker so it does not block the UI thread.
        Schedulers.io().createWorker().schedule(() -> collectExistingFiles(imagePaths));
    }

    /**
     * Posts showProcessing, caches every path through ImageCache, posts hideProcessing, then keeps
     * only non-empty paths whose files exist. For example, with three picks where one cache result
     * is empty and one file is missing, one File is kept. If none is left, nothing is posted and
     * no upload starts.
     */
    private void collectExistingFiles(List imagePaths) {
        mainHandler.post(chooseListener::showProcessing);
        List<String> filePaths = ImageCache.cacheAllFromPaths(imagePaths);
        mainHandler.post(chooseListener::hideProcessing);
        List<File> files = new ArrayList<>();
        for (String filePath : filePaths) {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    files.add(file);
                }
            }
        }
        if (!files.isEmpty()) {
            mainHandler.post(() -> onFilesReady(files));
        }
    }

    /**
     * Runs on the main thread: the listener gets the whole batch first, then an upload starts for
     * each file.
     */
    private void onFilesReady(List files) {
        chooseListener.addImages(files);
        uploadFiles(files);
    }

    /**
     * After inflation, this only toggles the progress view between VISIBLE and GONE; the stored
     * flag is not updated.
     */
    public void setUploading(boolean b) {
        if (photoView == null) {
            this.uploading = b;
        } else {
            photoView.findViewById(R.id.gaia_post_upload_progress).setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Wraps a single file in a list so it shares uploadFiles' pending-task bookkeeping.
     */
    protected void addFile(File imagePath) {
        List<File> files = new ArrayList<>();
        files.add(imagePath);
        uploadFiles(files);
    }

    protected void uploadFiles(final List<File> files) {
        // An empty list turns progress off and starts nothing.
        setUploading(files.size() != 0);
        for (final File file : files) {
            chooseListener.addImage(file);
            // onTaskFinished lives inside the anonymous Runnable so that "this" refers to the
            // Runnable, which lets it remove its own entry from pendingTasks.
            Runnable r = new Runnable() {

                @Override
                public void run() {
                    upload(file, this::onTaskFinished);
                }

                private void onTaskFinished() {
                    pendingTasks.remove(this);
                    // Only the last upload to finish hides progress and asks for a refresh; with
                    // two uploads, the first to finish leaves one entry and changes nothing.
                    if (pendingTasks.size() == 0) {
                        setUploading(false);
                        chooseListener.refreshUploadState();
                    }
                }
            };
            // The entry is added before run so that an upload finishing synchronously still finds
            // and removes it; added afterwards, a stale entry would keep progress showing.
            pendingTasks.add(r);
            r.run();
        }
    }

    /**
     * Success and failure both end by calling finish, so either outcome clears the upload's
     * pending entry.
     */
    protected void upload(File file, Finishable task) {
        PostApi.uploadImage(file)
                .subscribe(response -> onUploadSuccess(file, task, response),
                        error -> onUploadFailure(file, task, error));
    }

    private void onUploadSuccess(File file, Finishable task, GaiaResponse response) {
        // The response data is cast to String and stored for the file through saveUploadedUrl.
        chooseListener.saveUploadedUrl(file, (String) response.getData());
        if (task != null) {
            task.finish();
        }
    }

    private void onUploadFailure(File file, Finishable task, Throwable error) {
        // A failed upload keeps the image and marks it for re-upload.
        chooseListener.markUploadFailed(file);
        if (task != null) {
            task.finish();
        }
    }

    public interface Finishable {
        void finish();
    }

    /**
     * Turns the camera and gallery activity launches into RxJava observables that emit at most one
     * list of paths and then complete.
     */
    static class PhotoPicker {

        /**
         * Picks a cache file up front as the camera's output; if no capture intent can be built,
         * the observable fails with a string resource message instead of launching anything.
         */
        static Observable<List<String>> captureImage(final Activity host) {
            final File targetFile = ImageCache.getImageFile(ImageCache.generateImageName());
            final Intent intent = buildCameraIntent(host, targetFile);
            return intent != null
                    ? Observable.create(s -> startCameraCapture(host, intent, targetFile, s))
                    : Observable.error(new Exception(host.getString(R.string.gaia_open_camera_error)));
        }

        private static void startCameraCapture(Activity host, Intent intent, File targetFile, Subscriber s) {
            RxActivityResult.on(host)
                    .startIntent(intent)
                    .subscribe(result -> handleCameraResult(targetFile, s, result));
        }

        private static void handleCameraResult(File targetFile, Subscriber s, Result result) {
            int resultCode = result.resultCode();
            // A cancelled capture or a missing output file completes without emitting, so no
            // images reach the presenter and no upload starts.
            if (resultCode == Activity.RESULT_OK && targetFile.exists()) {
                List<String> images = new ArrayList<>();
                images.add(targetFile.getAbsolutePath());
                s.onNext(images);
            }
            s.onCompleted();
        }

        static Observable<List<String>> pickFromGallery(Activity host) {
            return Observable.create(s -> startGalleryPick(host, s));
        }

        private static void startGalleryPick(Activity host, Subscriber s) {
            // Sets the picker's shared config to multi-select with a camera entry before building
            // the selector intent.
            ImagePicker.setConfig(PickerOptions.newBuilder().setMultiSelect(true).setShowCamera(true).build());
            Intent intent = ImagePicker.buildSelectorIntent(host, 9);
            RxActivityResult.on(host)
                    .startIntent(intent)
                    .subscribe(result -> handleGalleryResult(s, result));
        }

        /**
         * Completes whether or not the user confirmed; paths are emitted only on RESULT_OK with
         * data present.
         */
        private static void handleGalleryResult(Subscriber s, Result result) {
            Intent data = result.data();
            int resultCode = result.resultCode();
            // The paths list comes from the picker's "ExtraSelectPicList" extra.
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<String> paths = data.getStringArrayListExtra("ExtraSelectPicList");
                s.onNext(paths);
            }
            s.onCompleted();
        }

        /**
         * Returns null when there is no target file or external storage is not ready; otherwise
         * the output location is a new MediaStore entry whose DATA column is the target file's
         * path.
         */
        private static Intent buildCameraIntent(Activity host, File targetFile) {
            Intent intent = null;
            boolean supportCamera = targetFile != null && ImageCache.isExternalStorageReady();
            if (supportCamera) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                ContentValues values = new ContentValues(1);
                values.put(MediaStore.Images.Media.DATA, targetFile.getAbsolutePath());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, host
                        .getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
            }
            return intent;
        }


    }
}
