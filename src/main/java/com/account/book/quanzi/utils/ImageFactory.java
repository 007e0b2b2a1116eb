/*
 * Decodes an image file and re-encodes it as JPEG in memory, lowering the quality until it fits a
 * size limit. It then writes the bytes to the destination, creating its folders first.
 */
package com.account.book.quanzi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses photos into files of a limited size.
 */
public class ImageFactory {

    private static final int MIN_QUALITY = 10;

    /**
     * Writes the image at srcPath as a jpeg to destPath, starting at the given quality and
     * lowering it until the file is at most maxSizeMb megabytes.
     */
    public void compressAndSaveImage(String srcPath, String destPath, int quality, int maxSizeMb) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        // Long arithmetic: 2 MB gives a limit of 2,097,152 bytes.
        long limit = maxSizeMb * 1024L * 1024L;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 per pass. From 90 it stops at 10 even if the image is still too
        // large; from 95 it goes 85 … 15, 5 and ends below MIN_QUALITY. The file is written either
        // way.
        while (out.size() > limit && quality > MIN_QUALITY) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The encoded bytes are already in out, so the bitmap is no longer needed.
        bitmap.recycle();
        File dest = new File(destPath);
        File dir = dest.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream file = new FileOutputStream(dest)) {
            out.writeTo(file);
        }
    }

    public boolean isImageFileExisting(String path) {
        return path != null && new File(path).isFile();
    }

    public boolean deleteImage(String path) {
        return path != null && new File(path).delete();
    }
}
