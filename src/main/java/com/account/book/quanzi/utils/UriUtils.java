/*
 * Reads image data from the media store once storage permission is held. getPathFromUri queries
 * one content URI for its file-path column. getRecentPhoto looks at the newest JPEG or PNG and
 * wraps it in a Photo only when it was added within the last 30 seconds. Both report exceptions
 * and return an empty or null result instead of throwing.
 */
package com.account.book.quanzi.utils;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.account.book.quanzi.personal.model.Photo;
import com.account.book.quanzi.utils.permission.Permission;

import java.util.Date;
import java.util.UUID;

public class UriUtils {
	public static String getPathFromUri(Context context, Uri uri) {
		// Stays empty without storage permission or after an exception, and becomes null when the
		// query yields no cursor.
		String path = "";
		try {
			if (PermissionUtils.hasPermissions(context, Permission.STORAGE)) {
				String proj[] = { MediaStore.Images.Media.DATA };
				CursorLoader loader = new CursorLoader(context, uri, proj,
						null, null, null);
				// loadInBackground runs the query synchronously on the calling thread.
				Cursor cursor = loader.loadInBackground();
				if (cursor != null) {
					cursor.moveToFirst();
					path = cursor.getString(cursor.getColumnIndex(proj[0]));
					cursor.close();
				} else {
					path = null;
				}
			}
		} catch (Exception e) {
			ExceptionReportUtil.report(e);
			path = "";
		}

		return path;
	}

	public static Photo getRecentPhoto(Context context) {
		Photo photo = null;
		try {
			if (PermissionUtils.hasPermissions(context, Permission.STORAGE)) {
				String[] projection = { MediaStore.Images.ImageColumns._ID,
						MediaStore.Images.ImageColumns.DATA,
						"date_added" };
				// Ordering by _id descending puts the most recently inserted image first, so only
				// the first row is read.
				Cursor cursor = context.getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
						"mime_type= 'image/jpeg' OR mime_type = 'image/png'", null, "_id DESC");

				if (null != cursor && cursor.moveToNext()) {
					long id1 = cursor.getLong(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns._ID));
					String path = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.ImageColumns.DATA));

					long dateTaken =cursor.getLong( cursor.getColumnIndex("date_added"));
					// date_added is in seconds, hence the division: an image added at 1000 s, with
					// now at 1,040,000 ms, gives 40 > 30, so null is returned.
					if((System.currentTimeMillis()/1000 - dateTaken)>30){
						//超过30秒
						return photo;
					}
					photo = new Photo();
					photo.path = path;
					photo.date = new Date(dateTaken*1000);
					photo.id = (int) id1;
					// A fresh random UUID on each call, so two calls for the same image give
					// different uuids.
					photo.uuid = "" + UUID.randomUUID();
				}
			}
		} catch (Exception e) {
			ExceptionReportUtil.report(e);
			photo = null;
		}
		return photo;
	}
}
