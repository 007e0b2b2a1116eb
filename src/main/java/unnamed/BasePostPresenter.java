/*
 * Drives a post editor screen: it restores a saved title and content and their image upload URLs
 * when the view is initialised, and saves them on pause unless the clean flag is set. Image files
 * shown in the editor are uploaded through an UploadCallback, and the file-to-URL map in
 * mRepository records which ones have finished. Any image in the editor without an entry in that
 * map counts as failed and can be re-uploaded. Post errors are turned into toasts or a bind-phone
 * prompt. Content helpers rewrite [img] tags to uploaded URLs and measure the visible text length.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.lanrovan.android.bbs.gaia.lib.common.utils.GaiaToastGenerator;
import com.lanrovan.android.bbs.gaia.lib.editor.base.GaiaPostActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BasePostPresenter implements PhotoContracts.PhotoHost {

    /**
     * These suffixes are appended to getBackupKey() so the title and the content are stored under
     * separate keys.
     */
    private static final String KEY_BACKUP_TITLE = "KEY_BACKUP_TITLE_NEW_POST";
    private static final String KEY_BACKUP_CONTENT = "KEY_BACKUP_CONTENT_NEW_POST";

    /**
     * Holds files asked to upload before an UploadCallback exists; it is flushed when
     * setUploadCallback runs, and it is also the lock that guards mUploadInterface.
     */
    private final List<File> mUploadQueue = new ArrayList<>();
    protected PostView mView;
    private Activity mActivity;
    /**
     * When true, onPause erases the saved draft instead of writing it.
     */
    private boolean mIsNeedCleanWhenFinish;
    private UploadCallback mUploadInterface;
    protected PhotoContracts.PhotoModel mRepository;

    public BasePostPresenter(Activity activity, PostView view, PhotoContracts.PhotoModel repository) {
        this.mActivity = activity;
        this.mView = view;
        this.mRepository = repository;
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Notifies the point compat object, if there is one, of the confirm, then hides the keyboard.
     */
    @Override
    public void send() {
        if (this.getPointCompat() != null) {
            getPointCompat().onConfirm();
        }
        mView.hideSoftInput();
    }

    @Override
    public void start() {
        initView();
    }

    /**
     * Always returns true, so the error is always treated as handled. Codes 4055 and 4056 show the
     * server's own message only when it is non-empty; code 4081 opens the bind-phone dialog;
     * anything else shows a generic network failure toast.
     */
    @Override
    public boolean onPostError(Throwable error) {
        if (error instanceof ApiException2) {
            ApiException2 e = (ApiException2) error;

            if ((e.getCode() == 4055 || e.getCode() == 4056) && !TextUtils.isEmpty(e.getMessage())) {
                GaiaToastGenerator.show(e.getMessage());
                return true;
            }

            if (e.getCode() == 4081) {
                mView.showBindPhoneDialog();
                return true;
            }
        }
        GaiaToastGenerator.show("由于网络原因，发布失败");
        return true;
    }

    @Override
    public void initView() {

        restoreFromBackup();
        // Removing a deleted image from the URL map and then recounting keeps the failed count and
        // the re-upload bar in line with what the editor still shows.
        mView.setDeleteListener(new PostEditor.DeleteListener() {
            @Override
            public void onDelete(File f) {
                if (mRepository.getFileMap().containsKey(f)) {
                    mRepository.getFileMap().remove(f);
                }
                checkUploadState();
            }
        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onBackPressed() {
        if (getPointCompat() != null) {
            getPointCompat().onCancel();
        }
    }

    @Override
    public void invokeActivityOnBackPressed() {
        if (getActivity() instanceof GaiaPostActivity) {
            ((GaiaPostActivity) getActivity()).backPressedDefault();
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Runs on every pause, so the stored draft always reflects the last time the screen left the
     * foreground.
     */
    @Override
    public void onPause() {
        if (isNeedCleanWhenFinish()) {
            cleanBackup();
        } else {
            backup();
        }
    }

    /**
     * 获取输入备份的key，返回空时不做备份
     */
    @Override
    public String getBackupKey() {
        // A null key makes both derived keys null, so backup, restoreFromBackup and cleanBackup
        // all return without doing anything; subclasses override this to turn drafts on.
        return null;
    }

    @Override
    public void setNeedCleanWhenFinish(boolean b) {
        mIsNeedCleanWhenFinish = b;
    }

    @Override
    public boolean isNeedCleanWhenFinish() {
        return mIsNeedCleanWhenFinish;
    }

    /**
     * Rewrites every [img]path[/img] tag to hold the uploaded URL for that path, and drops tags
     * whose path has no URL. For example, "x[img]/a.jpg[/img]" becomes "x[img]U[/img]" when the
     * repository maps /a.jpg to U, and becomes "x" when it does not.
     */
    protected String replaceContentImageUrl(String content) {
        Matcher imgMatcher;
        List<String> imgFormatList = new ArrayList<>();
        // All tags are collected before any replacement, so the loop below does not edit the text
        // a live Matcher is scanning.
        imgMatcher = Pattern.compile("\\[img\\].+?\\[/img\\]").matcher(content);
        while (imgMatcher.find()) {
            imgFormatList.add(imgMatcher.group());
        }

        for (String imgFormat : imgFormatList) {
            Matcher tempMatcher = Pattern.compile("(?<=\\[img\\]).+?(?=\\[/img\\])").matcher(imgFormat);
            String oldURL = null;
            if (tempMatcher.find()) {
                oldURL = tempMatcher.group();
            }
            if (!TextUtils.isEmpty(oldURL) && !TextUtils.isEmpty(mRepository.getValueByPath(oldURL))) {
                // String.replace swaps every identical tag at once, so a repeated tag is handled
                // on its first pass and later passes find nothing to change.
                content = content.replace(imgFormat, String.format("[img]%s[/img]", mRepository.getValueByPath(oldURL)));
            } else {
                content = content.replace(imgFormat, "");
            }
        }
        return content;
    }

    /**
     * Counts only the link text inside [url=...]...[/url] and skips image tags that stand on their
     * own line. For "ab[url=x]cd[/url]ef", the outside parts "ab" and "ef" give 4 and the link
     * text "cd" gives 2, for a total of 6.
     */
    @Override
    public int getRealContentLength(String content) {

        Matcher urlMatcher = Pattern.compile("\\[url=.+?\\].+?\\[/url\\]").matcher(content);
        // Splitting on the whole link tag leaves only the text around the links; the link text is
        // added back separately below.
        String[] otherParts = content.split("\\[url=.+?\\].+?\\[/url\\]");
        List<String> urlTextParts = new ArrayList<>();
        String temp;
        Matcher tempMatcher;
        while (urlMatcher.find()) {
            temp = urlMatcher.group();
            tempMatcher = Pattern.compile("(?<=\\]).+?(?=\\[/url\\])").matcher(temp);
            if (tempMatcher.find()) {
                urlTextParts.add(tempMatcher.group());
            }
        }
        List<String> imgUrlParts = new ArrayList<>();
        // Only image tags with a newline on both sides are subtracted. For "a\n[img]p[/img]\nb",
        // the outside parts total 16 and the matched "\n[img]p[/img]\n" is 14, so the result is 2.
        Matcher imgUrlMatcher = Pattern.compile("\\n\\[img\\].+?\\[/img\\]\\n").matcher(content);
        while (imgUrlMatcher.find()) {
            imgUrlParts.add(imgUrlMatcher.group());
        }

        int contentLength = 0;
        for (String otherPart : otherParts) {
            contentLength += otherPart.length();
        }
        for (String urlTextPart : urlTextParts) {
            contentLength += urlTextPart.length();
        }

        for (String imgUrlPart : imgUrlParts) {
            contentLength -= imgUrlPart.length();
        }

        return contentLength;
    }

    @Override
    public void restoreFromBackup() {
        // Both derived keys are null when getBackupKey() is empty, so drafts are off and nothing
        // is restored.
        if (TextUtils.isEmpty(getTitleBackupKey()) || TextUtils.isEmpty(getContentBackupKey())) {
            return;
        }

        String title = PreferenceHelper.getStringFromFile(String.valueOf(0), getTitleBackupKey(), "");
        String content = PreferenceHelper.getStringFromFile(String.valueOf(0), getContentBackupKey(), "");

        mView.setTitle(title);
        if (!TextUtils.isEmpty(content)) {
            mView.insertNonEmptyText(content);
        }
        Map<File, String> imageUrlsAfterRecovery = new HashMap<>();
        List<File> needUploadFiles = new ArrayList<>();
        // The images are read back from the view after the content is inserted, so they are the
        // images that the restored text brought back.
        List<File> uploadedFiles = mView.getImages();
        for (File f : uploadedFiles) {
            // The key is the decimal hash of the absolute path, the same key that backup() writes,
            // so each file finds the URL it had before.
            String key = String.valueOf(f.getAbsolutePath().hashCode());
            String url = PreferenceHelper.getString(key, "");
            if (TextUtils.isEmpty(url)) {
                needUploadFiles.add(f);
            } else {
                imageUrlsAfterRecovery.put(f, url);
            }
        }
        mRepository.getFileMap().putAll(imageUrlsAfterRecovery);

        // Files without a saved URL are sent for upload; if no UploadCallback is set yet, they
        // wait in mUploadQueue.
        uploadImage(needUploadFiles);
    }

    @Override
    public void cleanBackup() {
        if (TextUtils.isEmpty(getTitleBackupKey()) || TextUtils.isEmpty(getContentBackupKey())) {
            return;
        }
        PreferenceHelper.putStringToFile(String.valueOf(0), getTitleBackupKey(), "");
        PreferenceHelper.putStringToFile(String.valueOf(0), getContentBackupKey(), "");
    }

    @Override
    public void backup() {
        if (TextUtils.isEmpty(getTitleBackupKey()) || TextUtils.isEmpty(getContentBackupKey())) {
            return;
        }

        // The title and content go into the same preference file that restoreFromBackup reads, and
        // each image's URL goes into the default preferences under its path-hash key.
        PreferenceHelper.putStringToFile(String.valueOf(0), getTitleBackupKey(), mView.getTitleText());
        PreferenceHelper.putStringToFile(String.valueOf(0), getContentBackupKey(), mView.getTextForBackup());

        List<File> uploadedFiles = mView.getImages();
        for (File f : uploadedFiles) {
            String key = String.valueOf(f.getAbsolutePath().hashCode());
            // A file that has not finished uploading has no map entry, so a null URL is written
            // for it; on restore, that file is uploaded again.
            String url = mRepository.getFileMap().get(f);
            PreferenceHelper.putString(key, url);
        }

    }

    /**
     * Both helpers recompute the key on each call, so a subclass whose getBackupKey() changes over
     * time is followed.
     */
    private String getTitleBackupKey() {
        return TextUtils.isEmpty(getBackupKey()) ? null : getBackupKey() + KEY_BACKUP_TITLE;
    }

    private String getContentBackupKey() {
        return TextUtils.isEmpty(getBackupKey()) ? null : getBackupKey() + KEY_BACKUP_CONTENT;
    }

    @Override
    public ImageChooseListener getDefaultChooseImgListener() {
        return new ImageChooseListener() {
            @Override
            public void showProcessing() {
                mView.showProgressDialog("请稍等", "正在处理图片...");
            }

            @Override
            public void hideProcessing() {
                mView.dismissProgressDialog();
            }

            @Override
            public void addImages(List<File> imageFiles) {
                mView.showImages(imageFiles);
            }

            @Override
            public void addImage(File imageFile) {
                mView.setReUploadByFile(imageFile, false, null);
            }

            @Override
            public void saveUploadedUrl(File originFile, String url) {
                mRepository.putFile(originFile, url);
                mView.setReUploadByFile(originFile, false, null);
            }

            @Override
            public void markUploadFailed(final File imageFile) {
                mView.setReUploadByFile(imageFile, true, view -> uploadImage(imageFile));
            }

            @Override
            public void setUploadCallback(UploadCallback callback) {
                // Setting the callback and draining the queue happen under one lock, so a
                // concurrent uploadImage either lands in the queue before the flush or goes
                // straight to the new callback.
                synchronized (mUploadQueue) {
                    mUploadInterface = callback;
                    if (!mUploadQueue.isEmpty()) {
                        for (File f : mUploadQueue) {
                            mUploadInterface.uploadFile(f);
                        }
                        mUploadQueue.clear();
                    }
                }
            }

            @Override
            public void refreshUploadState() {
                checkUploadState();
            }
        };
    }


    /**
     * The listener is reattached on every check, so the re-upload button always works on the
     * current failed list, which is computed again at click time.
     */
    protected void checkUploadState() {
        mView.showUploadFailedCount(getFailedCount());
        mView.setReUploadClickListener((View v) -> {
            mView.hideReUploadBar();
            uploadImage(getFailedFile());
        });
    }


    protected int getFailedCount() {
        return getFailedFile().size();
    }

    /**
     * A file is counted as failed when it has no URL in the map, which covers both failed uploads
     * and uploads still in progress.
     */
    protected List<File> getFailedFile() {
        List<File> list = new ArrayList<>();
        for (File file : mView.getImages()) {
            if (!mRepository.getFileMap().containsKey(file)) {
                list.add(file);
            }
        }
        return list;
    }

    /**
     * Queues the file while no callback is set; otherwise it hands the file over at once.
     */
    private void uploadImage(File imageFile) {
        synchronized (mUploadQueue) {
            if (mUploadInterface == null) {
                mUploadQueue.add(imageFile);
            } else {
                mUploadInterface.uploadFile(imageFile);
            }
        }
    }

    private void uploadImage(List<File> imageFiles) {
        for (File file : imageFiles) {
            uploadImage(file);
        }

    }

    /**
     * Callbacks from the image picker and uploader back into this presenter: progress display,
     * showing images, recording URLs, marking failures, attaching the uploader and rechecking the
     * upload state.
     */
    public interface ImageChooseListener {

        void showProcessing();

        void hideProcessing();

        void addImages(List<File> imageFiles);

        void addImage(File imageFile);

        void saveUploadedUrl(File originFile, String url);

        void markUploadFailed(final File imageFile);

        void setUploadCallback(UploadCallback callback);

        void refreshUploadState();
    }

    /**
     * Performs the actual upload of a single file; it is supplied through
     * ImageChooseListener.setUploadCallback.
     */
    interface UploadCallback {

        void uploadFile(File imageFile);
    }

}
