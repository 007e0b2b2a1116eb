package com.account.book.quanzi.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.account.book.quanzi.personal.model.Photo;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class PhotoPickerUtils {
    public static ArrayList<Photo> queryPhotos(ContentResolver contentResolver) {
        ArrayList<Photo> photos = new ArrayList<Photo>();
        Cursor cursor = null;
        try {
            String columns[] = new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_ADDED};
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A null or empty cursor gives an empty list; the finally block still closes a
            // non-null one.
            if (cursor == null || cursor.getCount() <= 0)
                return photos;
            while (cursor.moveToNext()) {
                int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int timeIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);

                Photo photo = new Photo();
                // DATE_ADDED is stored in seconds, but Date expects milliseconds, so this value is
                // scaled.
                photo.date = new Date(cursor.getLong(timeIndex) * 1000L);
                photo.path = "file://" + cursor.getString(dataIndex);
                // A fresh random uuid on every query, so the same image gets a different uuid each
                // call.
                photo.uuid = UUID.randomUUID().toString();
                MyLog.d("photouuid", photo.uuid);
                // The suffix check is case-sensitive, so ".GIF" files are kept.
                if (photo.path.endsWith(".gif"))
                    continue;
                photo.id = cursor.getInt(idIndex);
                photos.add(photo);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null)
                cursor.close();
        }
        return photos;
    }
}
