/*
 * Checks the server for a newer app version and downloads and opens the update package.
 * checkUpdate asks the version endpoint with the stored channel and version, compares the
 * versions, and shows a DownloadDialog when a newer one exists and the network is up. Confirming
 * asks for storage permission, switches the dialog to progress mode and downloads through
 * DownloadUtil. The other path, downloadUpdate, shows progress in an ongoing notification whose
 * manager, notification, views and last percentage live in static fields. On success both paths
 * start a view intent with the package-archive MIME type so the system can install the file.
 */
package com.account.book.quanzi.utils.version;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.RemoteViews;

import com.account.book.quanzi.R;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.VersionResponse;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.entity.eventReport.ExceptionEvent;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.NetWorkUtils;
import com.account.book.quanzi.utils.permission.Permission;
import com.account.book.quanzi.utils.permission.PermissionRequest;

import java.io.File;

public class VersionUtil {

    /**
     * The three notification fields are set together by createNotification and nulled together by
     * finishNotification, and all of them use notification id 1.
     */
    private static NotificationManager notificationManager;
    private static Notification notification;
    private static RemoteViews notificationView;
    /**
     * Percentage last posted to the notification, used to throttle updates; reset to 0 for each
     * new notification.
     */
    private static float lastPercent = 0;

    /**
     * Must run before downloadInBackground so the progress and finish calls find a live
     * notification.
     */
    static void prepareNotification() {
        createNotification();
    }

    /**
     * The stored channel and version properties are sent as query parameters; no loading dialog is
     * shown.
     */
    public static void checkUpdate(final Context context) {
        new HttpBuilder("version")
                .addParam("channel", SettingManager.getInstance().getProperty("channel"))
                .addParam("version", SettingManager.getInstance().getProperty("version"))
                .observeGetNoDialog(VersionResponse.class)
                .subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                // The cast relies on observeGetNoDialog having parsed the body as VersionResponse.
                VersionResponse response = (VersionResponse) o;
                onVersionResponse(response);
            }

            public void onVersionResponse(VersionResponse response) {
                handleVersionResponse(response, context);
            }
        });

    }

    /**
     * 比较版本
     *
     * @param newVersion 新版本名称
     * @return true表示需要更新，false表示当前已经是最新版本，不需要更新
     */
    private static boolean isVersionLower(String oldVersion, String newVersion) {
        // Equal strings return false without parsing; otherwise segments are compared numerically,
        // so "1.2.3" vs "1.10" stops at 2 < 10 and returns true.
        if (!oldVersion.equals(newVersion)) {
            String[] oldVersions = oldVersion.split("\\.");
            String[] newVersions = newVersion.split("\\.");
            int length = oldVersions.length < newVersions.length ? oldVersions.length : newVersions.length;
            for (int i = 0; i < length; i++) {
                if (Integer.parseInt(oldVersions[i]) < Integer.parseInt(newVersions[i])) {
                    return true;
                } else if (Integer.parseInt(oldVersions[i]) > Integer.parseInt(newVersions[i])) {
                    return false;
                }
            }
            // When the prefix is equal, a newer version with extra non-zero segments counts as
            // higher: "1.2" vs "1.2.1" is true, but "1.2" vs "1.2.0" is false and "1.2.0" vs "1.2"
            // is false.
            for (int i = length; i < newVersions.length; i++) {
                if (Integer.parseInt(newVersions[i]) > 0) {
                    return true;
                }
            }
        }
        return false;
    }


    private static void handleVersionResponse(VersionResponse response, Context context) {
        try {
            if (null != response) {
                if (null != response.data) {
                    final VersionResponse.VersionData versionData = response.data;
                    // A non-numeric segment makes Integer.parseInt throw NumberFormatException,
                    // which the catch below reports instead of showing the dialog.
                    boolean needDownload = isVersionLower(SettingManager.getInstance().getProperty("version"), versionData.version);
                    // No dialog appears when the network is unavailable, even if a newer version
                    // exists.
                    if (needDownload && NetWorkUtils.isNetworkAvailable(context)) {
                        showUpdateDialog(context, versionData);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are reported to the exception reporter and, when the context is a
            // BaseActivity, also as an analytics event.
            ExceptionReportUtil.report(e);
            e.printStackTrace();
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).reportEvent(new ExceptionEvent("yichao", "version update", "BaseActivity,line:661"));
            }
        }
    }

    private static void showUpdateDialog(Context context, VersionResponse.VersionData versionData) {
        DownloadDialog downloadDialog = new DownloadDialog(context);
        // Setting a listener means the commit click does not dismiss the dialog; it stays open so
        // it can show download progress.
        downloadDialog.setListener(() -> requestDialogDownloadPermission(context, versionData, downloadDialog));
        // A forced update hides the cancel button at creation, leaving the commit action as the
        // only button.
        downloadDialog.setCancelHidden(versionData.forceUpdate);
        downloadDialog.setProgressVisible(false);
        downloadDialog.setMessageText(String.format("监测到版本更新(%s),是否要下载并安装更新内容?", versionData.version));
        downloadDialog.show();
    }

    /**
     * Public entry for the notification-based download, used without the update dialog.
     */
    public static void downloadUpdate(Context context, final String downloadUrl) {
        requestDownloadPermission(context, downloadUrl);
    }

    private static void requestDialogDownloadPermission(Context context, final VersionResponse.VersionData versionData, final DownloadDialog downloadDialog) {
        // The context is cast to Activity, so this throws ClassCastException if it is called with
        // another kind of Context.
        new PermissionRequest((Activity) context, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful() {
                // 设置对话框可见性
                downloadDialog.setProgressVisible(true);
                // The dialog is already showing here, so progressBar exists and setProgress is
                // safe to call.
                downloadDialog.setProgress(0);
                downloadDialog.setCommitVisible(false);
                // Because the dialog is already created, this shows the cancel button even when
                // forceUpdate hid it, giving the user a way to close the window during the
                // download.
                downloadDialog.setCancelVisible(true);
                downloadDialog.setCommitText("关闭窗口");
                downloadInDialog(versionData, context, downloadDialog);
            }

            @Override
            public void onFailure() {
                ToastUtils.showToast("请打开存储权限才能下载！");
            }

        }).request(Permission.STORAGE);
    }

    private static void requestDownloadPermission(Context context, final String downloadUrl) {
        new PermissionRequest((Activity) context, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful() {
                // Builds and posts the notification first, so the progress listener of
                // downloadInBackground has views to update.
                prepareNotification();
                downloadInBackground(downloadUrl, context);
            }

            @Override
            public void onFailure() {
                ToastUtils.showToast("请打开存储权限才能下载！");
            }

        }).request(Permission.STORAGE);
    }

    private static void downloadInDialog(VersionResponse.VersionData versionData, Context context, DownloadDialog downloadDialog) {
        // The target is named updates-<version>.apk, and creating it clears the downloads
        // directory first.
        final File file = getUpdateFile(versionData.version, context);
        DownloadUtil.Builder builder = new DownloadUtil.Builder(versionData.downloadUrl)
                .setProgressListener((curByte, totalByte, done) -> {
                    // Progress is dropped once the dialog has been closed, so closing it during a
                    // download only hides the progress; the download goes on.
                    if (null != downloadDialog && downloadDialog.isShowing()) {
                        // Float division keeps the fraction, e.g. 512000 of 2048000 bytes gives
                        // 0.25 * 100 = 25.
                        downloadDialog.setProgress((int) ((curByte + 0.0f) / totalByte * 100.0));
                    }
                })
                .setSuccessCallback(o -> {
                    downloadDialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK is needed when the context is not an Activity, because the callback
                    // may start the installer from any context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                })
                .setFailureCallback(error -> {
                    // On failure the dialog closes and the toast uses the application context,
                    // which still works if the original context has gone.
                    downloadDialog.dismiss();
                    ToastUtils.showToast(QZApplication.appContext, "更新文件下载失败!");
                })
                .setFile(file);
        builder.download();
    }

    public static void downloadWithDialog(String downloadUrl, String version, Context context, DownloadDialog downloadDialog) {
        // Unlike downloadInDialog, this file is named <version>.apk, and the downloads directory
        // is cleared before the download starts.
        final File file = getApkFile(version, context);
        // show() must come first: it runs onCreate, which looks up the views that setProgress
        // below relies on.
        downloadDialog.show();
        downloadDialog.setProgressVisible(true);
        downloadDialog.setProgress(0);
        downloadDialog.setCommitVisible(false);
        downloadDialog.setCancelVisible(true);
        downloadDialog.setCommitText("关闭窗口");
        // Only this path sets a title; the update-check dialog keeps the layout's title.
        downloadDialog.setTitle("下载中...");
        DownloadUtil.Builder builder = new DownloadUtil.Builder(downloadUrl)
                .setProgressListener((curByte, totalByte, done) -> {
                    if (null != downloadDialog && downloadDialog.isShowing()) {
                        downloadDialog.setProgress((int) ((curByte + 0.0f) / totalByte * 100.0));
                    }
                })
                .setSuccessCallback(o -> {
                    downloadDialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                })
                .setFailureCallback(error -> {
                    downloadDialog.dismiss();
                    ToastUtils.showToast(QZApplication.appContext, "文件下载失败!");
                })
                .setFile(file);
        builder.download();
    }

    private static File getApkFile(String version, Context context) {
        File file;
        // External storage is used when it is mounted; otherwise the file goes into the app's
        // private files directory.
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            File directory = new File(android.os.Environment.getExternalStorageDirectory(),
                    "qzzb/downloads/");
            directory.mkdirs();
            // Every existing entry is deleted so only the new download remains; File.delete is not
            // recursive, so non-empty subdirectories stay.
            File[] files = directory.listFiles();
            if (null != files) {
                for (File f : files) {
                    f.delete();
                }
            }
            file = new File(directory, version + ".apk");
        } else {
            // listFiles returns null if the directory does not exist yet, hence the null check
            // before mkdirs creates it.
            File filesDir = new File(context.getFilesDir(), "downloads");
            File[] files = filesDir.listFiles();
            if (null != files) {
                for (File f : files) {
                    f.delete();
                }
            }
            filesDir.mkdirs();
            file = new File(filesDir, version + ".apk");
        }
        return file;
    }

    /**
     * 下载更新apk文件
     *
     * @param apkUrl apk文件下载地址链接
     */
    private static void downloadInBackground(String apkUrl, Context context) {
        // The current time in milliseconds stands in for the version in the file name, giving
        // updates-<millis>.apk.
        final File file = getUpdateFile(System.currentTimeMillis() + "", context);
        DownloadUtil.Builder builder = new DownloadUtil.Builder(apkUrl)
                .setProgressListener((curByte, totalByte, done) -> {
                    // Exceptions from updating the notification are swallowed so they never escape
                    // into the progress callback.
                    try {
                        updateNotificationProgress((int) ((curByte + 0.0f) / totalByte * 100.0));
                    } catch (Exception e) {
                    }
                })
                .setSuccessCallback(o -> {
                    // Cancels the progress notification before the installer is started.
                    finishNotification();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                })
                .setFailureCallback(error -> ToastUtils.showToast(QZApplication.appContext, "更新文件下载失败!"))
                .setFile(file);
        builder.download();
    }

    /**
     * Same directory handling as getApkFile, but with an "updates-" prefix; both share the
     * directory, so each call deletes files left by the other.
     */
    private static File getUpdateFile(String updateVersion, Context context) {
        File file;
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            File directory = new File(android.os.Environment.getExternalStorageDirectory(),
                    "qzzb/downloads/");
            directory.mkdirs();
            File[] files = directory.listFiles();
            if (null != files) {
                for (File f : files) {
                    f.delete();
                }
            }
            file = new File(directory, "updates-" + updateVersion + ".apk");
        } else {
            File filesDir = new File(context.getFilesDir(), "downloads");
            File[] files = filesDir.listFiles();
            if (null != files) {
                for (File f : files) {
                    f.delete();
                }
            }
            filesDir.mkdirs();
            file = new File(filesDir, "updates-" + updateVersion + ".apk");
        }
        return file;
    }


    // 使Notification,providing a way for apps to notify the user of events
    // that occur while
    // your app's UI is not in the foreground.
    private static void createNotification() {
        // 新建notification
        notificationManager = (NotificationManager) QZApplication.appContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the public-field form of Notification with a custom RemoteViews layout instead of a
        // builder.
        notification = new Notification();
        notification.icon = R.drawable.share_icon;
        notification.tickerText = "正在下载";

        // Ongoing and auto-cancel are both set, so the user cannot swipe it away, and
        // finishNotification removes it with cancel(1).
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notificationView = new RemoteViews(QZApplication.appContext
                .getPackageName(), R.layout.layout_notification_file_download);
        notificationView.setTextViewText(R.id.tv_notification_title, "下载: ");
        notificationView.setTextViewText(R.id.tv_notification_percent, "0% ");
        notificationView.setImageViewResource(R.id.iv_notification_icon, R.drawable.share_icon);
        notificationView.setProgressBar(R.id.pb_notification_progress, 100, 0, false);
        notification.contentView = notificationView;
        // The content intent wraps an empty Intent with request code 0.
        final PendingIntent pendingIntent = PendingIntent.getActivity(QZApplication.appContext, 0,
                new Intent(), 0);
        notification.contentIntent = pendingIntent;
        // Id 1 is the key that updateNotificationProgress and finishNotification use to repost and
        // cancel this same notification.
        notificationManager.notify(1, notification);
        lastPercent = 0;
    }

    private static void updateNotificationProgress(int percent) {
        // Throttles reposts to steps of at least 2 points, e.g. with lastPercent 10 a value of 11
        // is skipped and 12 is posted and stored.
        if (percent - lastPercent < 2) {
            return;
        }
        // After finishNotification has nulled the views, later progress calls do nothing until
        // createNotification runs again.
        if (null != notificationView) {
            notificationView.setTextViewText(R.id.tv_notification_percent, percent + "% ");
            notificationView.setProgressBar(R.id.pb_notification_progress, 100, percent, false);
            notificationManager.notify(1, notification);
            lastPercent = percent;
        }
    }

    private static void finishNotification() {
        if (null != notificationView) {
            notificationView.setTextViewText(R.id.tv_notification_title, " 下载完成!");
            notificationView.setTextViewText(R.id.tv_notification_percent, "100% ");
            notificationView.setProgressBar(R.id.pb_notification_progress, 100, 100, false);
            // The notification is cancelled, then all static state is cleared, so a later download
            // must call prepareNotification again.
            notificationManager.cancel(1);
            notificationView = null;
            notificationManager = null;
            notification = null;
        }
    }

}
