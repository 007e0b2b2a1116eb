/*
 * Manages image files under an app cache root on external storage: it builds paths, names files by
 * timestamp, and decodes images from given paths to save them again as JPEG copies. The root is
 * the app-specific external caches directory, or a fixed folder in shared storage when that is
 * unavailable. AppContextHolder.context must be set before use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageCache {
  private static String getCacheRoot() {
    File dir = AppContextHolder.context.getExternalFilesDir("caches");
    // getExternalFilesDir returns null when external storage isn't available, which is why the
    // fallback path exists.
    if (dir == null) {
      dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/QianTang/.caches");
    }
    return dir.getAbsolutePath();
  }

  public static String getImageDirectory() {
    File dir = new File(getCacheRoot() + "/image");
    if (!dir.exists() &&! dir.mkdirs()) {
      return null;
    }

    return dir.getAbsolutePath();
  }

  public static File getImageFile(String filename) {
    // With a null directory the File takes the filename alone, relative to the working directory.
    return new File(getImageDirectory(), filename);
  }

  public static String generateImageName() {
    // Files are named by millisecond count, so two calls in the same millisecond get the same name
    // and the later save replaces the earlier file.
    return String.valueOf(System.currentTimeMillis()) + ".jpg";
  }

  public static boolean isExternalStorageReady() {
    String status = Environment.getExternalStorageState();

    // Only a mounted state, compared ignoring case, counts as ready; every other state, listed or
    // not, returns false.
    if (!status.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
      String[] unavailableStatus = {
              Environment.MEDIA_SHARED,
              Environment.MEDIA_UNMOUNTED,
              Environment.MEDIA_UNMOUNTABLE,
              Environment.MEDIA_BAD_REMOVAL,
              Environment.MEDIA_REMOVED,
              Environment.MEDIA_NOFS,
              Environment.MEDIA_CHECKING,
              Environment.MEDIA_MOUNTED_READ_ONLY
      };
      for (String s : unavailableStatus) {
        if (status.equalsIgnoreCase(s)) {
          return false;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public static String cacheBitmapFromPath(String fromPath) {
    // Copies land in the cache root rather than the image subfolder, and the path is returned
    // whether or not saveBitmap succeeded.
    String targetPath = getCacheRoot() + File.separator + ImageCache.generateImageName();
    Bitmap bitmap = BitmapFactory.decodeFile(fromPath);
    saveBitmap(bitmap, targetPath);
    return targetPath;
  }

  public static List<String> cacheAllFromPaths(List<String> fromPaths) {
    List<String> spList = new ArrayList<String>();
    for (String from : fromPaths) {
      spList.add(cacheBitmapFromPath(from));
    }
    return spList;
  }

  public static boolean saveBitmap(Bitmap bitmap, String absolutePath) {
    if (bitmap == null || TextUtils.isEmpty(absolutePath)) {
      return false;
    }

    File file = new File(absolutePath);

    // An existing file is deleted first; if deletion fails, the save is abandoned and false is
    // returned.
    if (file.exists()) {
      if (!file.delete()) {
        return false;
      }
    }

    FileOutputStream output = null;//建立一个文件输出流

    try {
      //注意如果路径下没有相关的文件夹的话，这里会抛异常的，所以要事先在本地创建相关路径的文件夹
      output = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
      output.flush();
      output.close();
      return true;
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // Closes the stream again quietly; any exception is swallowed, including the one from a null
      // stream when opening failed.
      closeQuietly(output);
    }

    return false;
  }

  private static void closeQuietly(Closeable closeable) {
    try {
      closeable.close();
    } catch (Exception e) {
    }
  }

  public static File getCacheDirectory(Context context) {
    return resolveCacheDirectory(context);
  }

  public static File resolveCacheDirectory(Context context) {
    return context.getApplicationContext().getCacheDir();
  }
}
