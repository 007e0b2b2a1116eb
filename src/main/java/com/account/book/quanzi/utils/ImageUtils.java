package com.account.book.quanzi.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.provider.MediaStore;

import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.dao.UploadImageDAO;
import com.account.book.quanzi.entity.ImageEntity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files of the app: decoding, compressing, saving into the app's image folder
 * (BaseConfig.appStorageDir, one "uuid.ext" file per photo) and handing photos to the upload
 * queue.
 */
public class ImageUtils {

    // Longest side of a photo kept for upload.
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    /**
     * Compresses the photo at srcPath into the image folder as targetName and queues it for upload
     * under the uuid. Runs on the caller's thread.
     */
    public static void compressAndRecordImage(String srcPath, String targetName, Application application, String uuid) {
        Bitmap bitmap = decodeScaledImage(srcPath, MAX_SIDE, MAX_SIDE);
        if (bitmap == null) {
            return;
        }
        File target = new File(BaseConfig.appStorageDir, targetName);
        try {
            writeJpeg(bitmap, target, JPEG_QUALITY);
        } catch (IOException e) {
            ExceptionReportUtil.report(e);
            return;
        } finally {
            releaseBitmap(bitmap);
        }
        UploadImageDAO.instance(application).addImageEntity(new ImageEntity(uuid, target.getAbsolutePath()));
    }

    /**
     * A filled shape with rounded corners; the radius is in dp.
     */
    public static GradientDrawable createRoundDrawable(float radiusDp, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radiusDp * Resources.getSystem().getDisplayMetrics().density);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Decodes the file, halving its size until it fits in memory; null when it cannot be read.
     */
    public static Bitmap decodeBitmapSafely(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (options.inSampleSize <= 16) {
            try {
                return BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError e) {
                options.inSampleSize *= 2;
            }
        }
        return null;
    }

    /**
     * Decodes the file at about the given size (never smaller than it).
     */
    public static Bitmap decodeScaledImage(String path, int width, int height) {
        return BitmapUtils.decodeSampledFile(path, width, height);
    }

    /**
     * Saves the image (a local path or a url) into the phone's gallery, off the main thread.
     */
    public static void downloadImageToGallery(Activity activity, String path, String fileName) {
        Context context = activity.getApplicationContext();
        new Thread(() -> {
            try {
                Bitmap bitmap = Glide.with(context).asBitmap().load(path).submit().get();
                MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, null);
            } catch (Exception e) {
                ExceptionReportUtil.report(e);
            }
        }).start();
    }

    /**
     * Id of the drawable of that name, 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * The extension of the path without its dot ("jpg"), "" when it has none.
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * The last part of the path.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static void releaseBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Writes the bitmap as a jpeg named fileName into BaseConfig.storageDir and returns its path,
     * or null when it could not be written.
     */
    public static String saveBitmapToFile(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(BaseConfig.storageDir, fileName);
        try {
            writeJpeg(bitmap, file, 100);
            return file.getAbsolutePath();
        } catch (IOException e) {
            ExceptionReportUtil.report(e);
            return null;
        }
    }

    /**
     * The middle square of the bitmap as a circle of the given diameter.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap, int diameter) {
        if (diameter <= 0) {
            diameter = Math.min(bitmap.getWidth(), bitmap.getHeight());
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        Bitmap scaled = Bitmap.createScaledBitmap(square, diameter, diameter, true);
        Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawCircle(diameter / 2f, diameter / 2f, diameter / 2f, paint);
        return output;
    }

    static void writeJpeg(Bitmap bitmap, File file, int quality) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
