/*
 * Stores response strings on disk under the app's cache directory, keyed by the MD5 hex of their
 * URL. getInstance lazily builds one shared instance with double-checked locking. The constructor
 * opens a 10 MB DiskLruCache in "responses" only when more than 10 MB is usable. put and get both
 * hash the URL with toMd5 and write or read value index 0 of that entry. Both do nothing, or
 * return null, when the cache was never opened. I/O errors are printed and swallowed rather than
 * thrown.
 */
package com.account.book.quanzi.network;

import android.content.Context;
import android.util.Log;

import com.account.book.quanzi.app.QZApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Disk Cache management
 */
public final class CacheManager {

    /**
     * volatile makes other threads see a fully constructed instance once the reference is
     * non-null.
     */
    private static volatile CacheManager instance = null;
    /**
     * Get currently used instance
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    private DiskLruCache diskCache;

    private CacheManager() {
            // QZApplication.context must already be set before the first getInstance call.
            File diskCacheDir = getDiskCacheDir(QZApplication.context, "responses");
            if (!diskCacheDir.exists()) {
                Log.d("CacheManager", "!diskCacheDir.exists() --- diskCacheDir.mkdirs()=" + diskCacheDir.mkdirs());
            }
            // Only create the cache when more than 10 MB are free
            if (diskCacheDir.getUsableSpace() > 10 * 1024 * 1024) {
                try {
                    // Cache version 1 with one value per entry; the size cap is 10 * 1024 * 1024 =
                    // 10485760 bytes.
                    diskCache = DiskLruCache.open(diskCacheDir, 1, 1, 10 * 1024 * 1024);
                    Log.d("CacheManager", "mDiskLruCache created");
                } catch (IOException e) {
                    // On failure diskCache stays null, so put becomes a no-op and get returns null
                    // for the life of the instance.
                    e.printStackTrace();
                }
            }

    }

    /**
     * Cache some data to the cache file
     * @param url The URL the data belongs to
     * @param json The data to be cached
     */
    public void put(String url, String json) {
        OutputStream out = null;
        if (diskCache != null) {
            try {
                final DiskLruCache.Editor editor = diskCache.edit(toMd5(url));
                out = editor.newOutputStream(0);
                // Encodes with the platform default charset; get decodes with new String(bytes),
                // which uses the same default.
                out.write(json.getBytes());
                out.flush();
                editor.commit();
                diskCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally so it is released even when the write throws.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * @param url The URL of the cached data to be retrieved
     * @return Return the cached data, and return `null` if the cache does not exist.
     */
    public String get(String url) {
        FileInputStream in = null;
        ByteArrayOutputStream dataOut = null;
        try {
            if (diskCache == null) {
                return null;
            }
            String key = toMd5(url);
            DiskLruCache.Snapshot snapshot = diskCache.get(key);
            if (snapshot != null) {
                in = (FileInputStream) snapshot.getInputStream(0);
                dataOut = new ByteArrayOutputStream();
                // Reads in 1024-byte chunks: a 2500-byte value arrives as 1024, 1024 and 452
                // bytes, then read returns -1.
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    dataOut.write(buffer, 0, len);
                }
                byte[] bytes = dataOut.toByteArray();
                return new String(bytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (dataOut != null) {
                try {
                    dataOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the key has no snapshot or when reading threw an IOException.
        return null;
    }

    private File getDiskCacheDir(Context context, String uniqueName) {
        // The app's private internal cache directory, with the unique name appended as a
        // subfolder.
        String cachePath = context.getCacheDir().getPath();
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * Convert a Url to its MD5, then you can use the MD5 as the key for the cache
     * @param url The url to be converted
     */
    public static String toMd5(String url) {
        // If hashing fails, the raw url itself is used as the key.
        String ret = url;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest.digest(url.getBytes("UTF-8"));
            StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
            for (byte aByte : bytes) {
                // Pads single-digit values: byte 0x0a gives "a" from toHexString, so a leading "0"
                // makes it "0a", keeping the key at 32 hex characters.
                if ((aByte & 0xff) < 0x10) {
                    stringBuilder.append("0");
                }
                // Masking with 0xff turns a signed byte such as -1 into 255, which prints as "ff"
                // instead of a negative hex string.
                stringBuilder.append(Integer.toHexString(aByte & 0xff));
            }
            ret = stringBuilder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
