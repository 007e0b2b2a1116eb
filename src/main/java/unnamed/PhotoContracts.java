/*
 * Declares the contracts shared by the photo-post screen. They cover the view the presenter
 * drives, the model holding picked files and their values, the host screen's lifecycle and backup
 * operations, and items placed in the bottom bar. ItemView lets items such as PhotoAddPresenter
 * supply their own view and the side of the bar they sit on.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface PhotoContracts {
    /**
     * Lets the presenter read the title and body text, place bottom-bar items, show images and
     * dialogs, and reflect failed uploads.
     */
    interface PhotoViewContract extends TaskListener<PhotoHost> {

        // 获取上传图片key
        String getTextForBackup();

        void setTitle(String title);

        View getContentView();


        void setTitleHint(String hint);

        /**
         * @return 获取正文文字
         */
        String getContentText();


        void setContentHint(String hint);

        String getTitleText();

        void addBottomBarItem(ItemView holder);

        /**
         * @param deleteListener 删除按钮监听
         */
        void setDeleteListener(PostEditor.DeleteListener deleteListener);


        /**
         * Reports failed uploads through a count, a click listener for the bar and per-file marks
         * set with setReUploadByFile.
         */
        void showUploadFailedCount(int count);

        void setReUploadClickListener(View.OnClickListener listener);

        void setSubtitle(String subtitle);

        /**
         * isReUpload marks the image as waiting for a re-upload. The listener handles clicks on it.
         */
        void setReUploadByFile(File image, boolean isReUpload, View.OnClickListener listener);

        void showImages(List<File> images);

        void insertNonEmptyText(String message);

        void insertPair(String title, String message);


        void showDialog(String title, String msg, String okButton,
                        String cancelButton, DialogInterface.OnClickListener
                                clickListener);

        /**
         * Same as showDialog, except the caller decides whether the dialog can be dismissed
         * without pressing a button.
         */
        void showCancelableDialog(String title, String msg, String okButton,
                                  String cancelButton, DialogInterface.OnClickListener clickListener, boolean cancelable);


        void hideTitle();

        void hideReUploadBar();

        void hideSoftInput();

        void insertText(String text);

        void showProgressDialog(String title, String message);

        /**
         * Reports whether the re-upload bar, shown after failed uploads, is visible.
         */
        boolean isReUploadBarShown();

        List<File> getImages();

        int getContentLength();

        int getTitleLength();

        void dismissProgressDialog();

        void dismissAlertDialog();

        void showBindPhoneDialog();

        boolean isBindPhoneDialogShowing();

        void requestInputFocus();

    }

    /**
     * Stores the screen's Intent and a map from each picked File to a string value; getValueByPath
     * looks up a value by the file's absolute path.
     */
    interface PhotoModel {

        int LIMIT_SMALL = 25;
        int LIMIT_LARGE = 50;

        void setIntent(Intent intent);

        Intent getIntent();

        int size();

        void putFile(File file, String filePath);

        void removeFile(File file);

        String getValueByPath(String filePath);

        Map<File, String> getFileMap();

    }


    /**
     * Host screen operations: lifecycle calls, finishing and back handling, a backup saved and
     * restored under a key, and sending the post.
     */
    interface PhotoHost extends Startable {
        BasePostPresenter.ImageChooseListener getDefaultChooseImgListener();

        void initView();

        void onResume();

        void onPause();

        void onDestroy();

        void finish();

        void onBackPressed();

        void invokeActivityOnBackPressed();

        void setNeedCleanWhenFinish(boolean cleanWhenFinish);

        boolean isNeedCleanWhenFinish();

        Callbacks getPointCompat();

        Activity getActivity();

        void backup();

        String getBackupKey();

        void restoreFromBackup();


        /**
         * Errors raised while posting are passed to onPostError.
         */
        void send();

        /***
         * 获取content_length
         */
        int getRealContentLength(String string);

        boolean onPostError(Throwable throwable);

        void cleanBackup();
    }


    /**
     * createView returns the view to place in topicLayout, and getSide puts it at the left or
     * right of the bar.
     */
    interface ItemView {
        View createView(ViewGroup topicLayout, LayoutInflater inflater);
        Side getSide();
        enum Side {
            LEFT, RIGHT
        }
    }

    /**
     * The methods are concrete no-ops, so callers override only the hook they need.
     */
    class Callbacks {
        public void onConfirm() {

        }

        public void onCancel() {

        }
    }
}
