/*
 * Builds the album list from the media store. One query for JPEG and PNG images, sorted newest
 * first, feeds a single loop. The loop adds each image to an all-images folder at index 0 and to a
 * per-bucket folder looked up by bucket ID. New bucket folders are appended in the order their
 * first image appears.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lanrovan.android.bbs.gaia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片文件夹加载.
 */

public class ImageFolderLoader {

    /**
     * 加载所有相册图片文件夹.
     * @param context 上下文
     * @return 图片文件夹列表
     */
    public static List<ImageFolder> loadImageFolders(Context context) {

        Cursor cursor = null;
        List<ImageFolder> folders = new ArrayList<>();

        final ImageFolder allImageFolder = new ImageFolder();
        allImageFolder.setPath(context.getString(R.string.p_path_sdcard));
        allImageFolder.setName(context.getString(R.string.p_all_pic));

        // Maps bucket ID to folder, so each bucket yields exactly one folder.
        final Map<Integer, ImageFolder> folderMap = new HashMap<>();
        folders.add(0, allImageFolder);

        final String[] projection = {MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};

        try {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cursor = context.getContentResolver().query(uri, projection, "mime_type=? or mime_type=?",
                    new String[]{"image/jpeg", "image/png"}, "datetaken DESC");
            // A null cursor makes the method return null rather than a list; an exception instead
            // returns the folders built so far.
            if (cursor == null) {
                return null;
            }

            int pathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

            while (cursor.moveToNext()) {
                int bucketId = cursor.getInt(bucketColumn);
                String path = cursor.getString(pathColumn);
                ImageItem image = new ImageItem();
                // The item's id is set to the bucket ID, not to a per-image ID.
                image.setId(bucketId);
                image.setPath(path);
                allImageFolder.addImage(image);
                allImageFolder.addImagePath(path);

                ImageFolder folder = folderMap.get(bucketId);
                // Because of the sort order, the first row seen for a bucket is its newest image,
                // so it becomes the cover and its parent directory becomes the folder path.
                if (folder == null) {
                    folder = new ImageFolder();
                    folder.setId(bucketId);
                    folder.setName(cursor.getString(nameColumn));
                    folder.setCover(image);
                    folderMap.put(bucketId, folder);
                    folders.add(folder);

                    File file = new File(image.getPath());
                    if (file.getParentFile() != null) {
                        folder.setPath(file.getParentFile().getPath());
                    }
                }
                folder.addImage(image);
                folder.addImagePath(path);
            }
        } catch (Exception e) {
            // 查询出错时返回已加载的文件夹
        } finally {
            // Runs on both the normal and the exception path, so the cursor is always closed once
            // opened.
            if (cursor != null) {
                cursor.close();
            }
        }
        return folders;
    }
}
