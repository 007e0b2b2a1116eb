/*
 * Watches for new screenshots and shows a small thumbnail card for each one on the activity
 * currently in front, with share and report actions. show registers a callback with ShotWatch and
 * starts observing. The callback inflates the card into that activity's content view, loads the
 * image with Glide, wires its clicks and schedules the card's removal after four seconds. The
 * click handlers pass the screenshot's path as the "uri" extra to ShareDiaLogActivity or
 * ReportActivity. The share button first asks isAppInForeground whether this app's process is in
 * the foreground.
 */
package com.account.book.quanzi.shotwatch;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.shotwatch.activity.ReportActivity;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ShotWatchShow {
	/**
	 * Each screenshot reported by the observer runs the whole callback below, so the card is
	 * rebuilt for every screenshot.
	 */
	public static void show(final Context context) {
      new ShotWatch(context.getContentResolver(),  data-> {
        // The path is wrapped in a Uri and read back with getPath for the image load and for every
        // intent extra, so each consumer gets a plain path string.
        final Uri uri = Uri.parse(data.getPath());
         try {
           Activity currentActivity = QZApplication.getInstance().getCurrentActivity();
           View decorView = currentActivity.getWindow().getDecorView();
           final View contentView = decorView.findViewById(android.R.id.content);

           // Any card left from an earlier screenshot is removed first, so a new screenshot
           // replaces the previous card instead of stacking on it.
           final View exists = contentView.findViewById(R.id.screenshot_group);
           ((ViewGroup) contentView).removeView(exists);

           // Passing the content view as root attaches the inflated layout to it. The card is
           // therefore looked up by id rather than taken from the return value.
           LayoutInflater.from(context)
               .inflate(R.layout.screenshot_view, (ViewGroup) contentView);
           final View screenshotGroup = contentView.findViewById(R.id.screenshot_group);
           // The new FrameLayout params keep the inflated width and height. They then pin the card
           // to the bottom-right corner, with margins of 23 on the right and 53.5 at the bottom
           // run through UIUtils.dpToPx.
           FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(screenshotGroup.getLayoutParams());
           llp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
           llp.setMargins(0 , 0, UIUtils.dpToPx(context, 23f), UIUtils.dpToPx(context, 53.5f));
           screenshotGroup.setLayoutParams(llp);
           final ImageView screenshotImg = screenshotGroup.findViewById(R.id.screenshot_img);
           final TextView reportText = screenshotGroup.findViewById(R.id.screenshot_report);
           final RequestOptions o = new RequestOptions().centerCrop();

           Glide.with(context)
               .load(uri.getPath())
               .apply(o)
               .listener(new RequestListener<Drawable>() {
                 // Returning false leaves Glide to put the loaded drawable into the image view
                 // itself.
                 @Override
                 public boolean onResourceReady(Drawable resource, Object model,
                     Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                   return false;
                 }

                 // If the first load fails, a second load through a differently configured request
                 // targets the same image view; it is posted, as Glide starts no load inside its
                 // own callback. Returning false lets Glide still deliver its own failure handling.
                 @Override
                 public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                   screenshotImg.post(() -> Glide.with(context)
                       .asBitmap()
                       .apply(o)
                       .load(uri.getPath())
                       .into(screenshotImg));
                   return false;
                 }
               }).into(screenshotImg);

           // Only the share button checks that the app is in the foreground before opening the
           // share dialog; tapping the thumbnail opens it unconditionally.
           screenshotGroup
               .findViewById(R.id.screenshot_share).setOnClickListener(new View.OnClickListener() {
             @Override
             @SensorsDataInstrumented
             public void onClick(View v) {
               shareScreenshotIfForeground(context, uri, v);
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
             }
           });

           screenshotImg.setOnClickListener(new View.OnClickListener() {
             @Override
             @SensorsDataInstrumented
             public void onClick(View v) {
               shareScreenshot(context, uri, v);
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
             }
           });

           reportText.setOnClickListener(new View.OnClickListener() {
             @Override
             @SensorsDataInstrumented
             public void onClick(View v) {
               reportScreenshot(context, uri, v);
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
             }
           });

           final Handler handler = new Handler();
           // The card removes itself after 4000 ms. The lambda holds this specific card, so if a
           // newer screenshot has already replaced it, the removal does not touch the newer card.
           handler.postDelayed(() -> ((ViewGroup) contentView).removeView(screenshotGroup), 4000);
             screenshotGroup.setFocusable(true);
             screenshotGroup.requestFocus();
             screenshotGroup.setFocusableInTouchMode(true);

         } catch (Exception e) {
           // Errors are reported and printed rather than rethrown, so a failed card still lets the
           // observer callback return normally.
           ExceptionReportUtil.report(e);
           e.printStackTrace();
         }
     }).startObserving();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the context passed to show need not be an
     * Activity. When the app is not in the foreground, the tap does nothing.
     */
    static final void shareScreenshotIfForeground(final Context context, final Uri uri,
        View v) {
      if (isAppInForeground(context)) {
        Intent intent = new Intent(context, ShareDiaLogActivity.class);
        intent.putExtra("ZHUGE_KEY", "3.2_截屏分享");
        intent.putExtra("uri", uri.getPath());
        intent.putExtra("zhuge", "3.2_截屏分享");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }
    }

    /**
     * Sends the same intent as the foreground-checked variant, without the check; the view
     * argument is not used.
     */
    static final void shareScreenshot(final Context context, final Uri uri, View v) {
      Intent intent = new Intent(context, ShareDiaLogActivity.class);
      intent.putExtra("ZHUGE_KEY", "3.2_截屏分享");
      intent.putExtra("uri", uri.getPath());
		intent.putExtra("zhuge", "3.2_截屏分享");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
    }

    /**
     * ReportActivity reads the "uri" extra as its image path in onCreate.
     */
    static final void reportScreenshot(final Context context, final Uri uri, View v) {
      Intent intent = new Intent(context, ReportActivity.class);
      intent.putExtra("uri", uri.getPath());
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }

    /**
     * Scans the running processes for one named after this app's package whose importance is
     * IMPORTANCE_FOREGROUND; a null process list counts as not in the foreground.
     */
    private static boolean isAppInForeground(Context context) {
      ActivityManager activityManager =
          (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      String packageName = context.getPackageName();
      List<ActivityManager.RunningAppProcessInfo> appProcesses =
          activityManager.getRunningAppProcesses();

      if (appProcesses == null) {
        return false;
      }
      for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
        // The name of the process that this object is associated with.
        if (appProcess.processName.equals(packageName)
            && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
          return true;
        }
      }
      return false;
    }
}
