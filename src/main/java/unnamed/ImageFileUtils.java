/*
 * Helpers that build image file paths on external storage, write a bitmap as a JPEG, and ask the
 * media scanner to index a file. buildJpegPath and getImageFile both create their directory when
 * needed, but they use different directories and extensions. saveBitmap writes only to a path that
 * does not exist yet.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageFileUtils {

    /**
     * Computed once at class load from the external storage root; createFileInDir creates the
     * directory the first time it is used.
     */
    public final static String IMAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/examplecorp/.imagepicker/.photos";

    public static String buildJpegPath(String name) {
        File baseDir = Environment.getExternalStorageDirectory();
        // Returns null when there is no external storage directory, and also when the subdirectory
        // cannot be created.
        if (baseDir == null) {
            return null;
        }

        final File dir = new File(baseDir.getAbsolutePath() + File.separator + "examplecorp");

        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }

        // For example, the name "abc" gives a path ending in "/abc.jpeg".
        String imgPath = dir.getAbsolutePath() + File.separator + name + ".jpeg";
        return imgPath;
    }

    /**
     * 保存图片文件.
     *
     * @param bitmap 图片
     * @param path 图片路径
     * @return 操作成功标志
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        boolean success = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // An existing file is never overwritten, and in that case the method returns false;
            // the bitmap must be non-null.
            if (!file.exists()) {
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // A quality of 100 is the top of the 0 to 100 JPEG quality range.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    success = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing happens in finally, so the stream is released on error too; a
                    // failure to close is only logged.
                    closeStream(out);
                }
            }
        }
        return success;
    }

    private static void closeStream(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知系统扫描媒体库.
     *
     * @param context 上下文
     * @param path    文件路径
     */
    public static void scanMediaFile(Context context, String path) {
        Uri uri = Uri.fromFile(new File(path));
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(scanIntent);
    }

    /**
     * 生成图片的文件名.
     *
     * @return 图片文件名
     */
    public static String generateFileName() {
        // The current milliseconds since the epoch plus ".jpg"; two calls within the same
        // millisecond return the same name.
        return System.currentTimeMillis() + ".jpg";
    }

    /**
     * 获取图片文件对象.
     *
     * @param fileName 文件名
     * @return 文件对象
     */
    public static File getImageFile(String fileName) {
        return createFileInDir(IMAGE_DIR, fileName);
    }

    /**
     * 在指定目录下创建文件.
     *
     * @param dirPath  目录路径
     * @param fileName 文件名
     * @return 文件对象
     */
    public static File createFileInDir(String dirPath, String fileName) {
        File file = null;
        // A null or empty name returns null without touching the directory.
        if (fileName != null && fileName.length() > 0) {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                // The result of mkdirs is not checked, and the returned File is only a path; the
                // file itself is not created here.
                dir.mkdirs();
            }
            file = new File(dirPath, fileName);
        }
        return file;
    }

}
