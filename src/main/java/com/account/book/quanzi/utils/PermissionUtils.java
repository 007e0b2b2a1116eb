/*
 * Runtime-permission helpers: checks over grant results, current permission state and rationale
 * flags. It also has two alert dialogs whose positive button runs the caller's listener. Both
 * dialogs use the Material light alert theme on Lollipop and later and the Holo light theme before
 * it.
 */
package com.account.book.quanzi.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**手机权限辅助类
 */

public class PermissionUtils {

	/**是否授予所有权限
	 * @param grantResults
	 * @return
	 */
	public static boolean allGranted(int... grantResults){
		
		// Stops at the first result that is not PERMISSION_GRANTED; an empty array returns true.
		for(int i : grantResults){
			if(i!=PackageManager.PERMISSION_GRANTED){
				return false;
			}
		}
		
		return true;
	}
	
	
	/**
	 * Returns false at the first permission not granted to the context; an empty list returns
	 * true.
	 */
	public static boolean hasPermissions(Context context , String... permissions){
		
		for(String permission : permissions){
			
			if(PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * True as soon as any one permission needs a rationale; an empty list returns false.
	 */
	public static boolean shouldShowRationale(Activity activity , String... permissions){
		
		for (String permission : permissions) {
			if(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)){
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Dialog
	 * @param context
	 * @param message
	 * @param listener
	 */
	public static void showDialog(Context context,String message, DialogInterface.OnClickListener listener) {
		// Only a positive "确定" button is set, so closing the dialog with the back key does not
		// call the listener.
		new AlertDialog.Builder(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
				android.R.style.Theme_Material_Light_Dialog_Alert : AlertDialog.THEME_HOLO_LIGHT)
				.setTitle("重要提示")
				.setMessage(message)
				.setPositiveButton("确定", listener)
				.create()
				.show();
	}

	/**
	 * 提示
	 *
	 * @param context
	 * @param title
	 * @param message
	 */
	public static void showSettingsDialog(Context context,String title, String message , DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
				android.R.style.Theme_Material_Light_Dialog_Alert : AlertDialog.THEME_HOLO_LIGHT)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("去开启", listener)
				.setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
					// The negative button only dismisses the dialog and reports the click to the
					// analytics auto-track helper. The caller's listener is attached to the
					// positive button alone.
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				})
				.create()
				.show();
	}
}
