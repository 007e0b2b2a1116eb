/*
 * Renders text as a square QR code bitmap and, when a logo is given, pastes it into the centre on
 * a white rounded backing. createQrCode encodes with high error correction and a one-module
 * margin, then turns the bit matrix into black and white ARGB pixels. The result then goes to
 * overlayLogo.
 */
package com.account.book.quanzi.personal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.account.book.quanzi.utils.BitmapUtils;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class ZxingQrcodeUtils {

    public static Bitmap createQrCode(Context context, String text, int widthAndHeight, Bitmap logo) {
        Bitmap bitmap = null;
        try {
            Map<EncodeHintType, Object> hst = new HashMap<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H can recover roughly 30% of damaged modules, which keeps the code readable
            // under the centred logo.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 1);// 边框宽度，默认为4

            QRCodeWriter writer = new QRCodeWriter();
            // Only WriterException is caught, so other exceptions, such as those for empty text or
            // a negative size, reach the caller.
            BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, widthAndHeight,
                    widthAndHeight, hst);
            int[] pixels = new int[widthAndHeight * widthAndHeight];
            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row at index y*size+x, matching the stride
                        // passed to setPixels. Set modules are opaque black and the rest opaque
                        // white.
                        pixels[y * widthAndHeight + x] = 0xff000000;
                    } else {
                        pixels[y * widthAndHeight + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
            if (logo != null) {
                bitmap = overlayLogo(context, bitmap, logo);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // 在rcBitmap的正中间贴上圆角logo
    private static Bitmap overlayLogo(Context context, Bitmap rcBitmap, Bitmap logo) {
        if (rcBitmap == null) {
            return null;
        }
        if (logo == null) {
            return rcBitmap;
        }
        // 获取二维码图片的宽高
        int rcWidth = rcBitmap.getWidth();
        int rcHeight = rcBitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // A zero-sized code gives null, while a zero-sized logo leaves the code unchanged.
        if ((rcWidth == 0) || (rcHeight == 0)) {
            return null;
        }
        if ((logoWidth == 0) || (logoHeight == 0)) {
            return rcBitmap;
        }
        Bitmap newBitmap = Bitmap.createBitmap(rcWidth, rcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(rcBitmap, 0, 0, null);
            float maxLogoWidth = rcWidth * 0.22f;
            float maxLogoHeight = rcHeight * 0.22f;
            // The logo is stretched to 22% of each side regardless of its own aspect ratio; for
            // example, a 500x500 code gets a 110x110 logo.
            logo = Bitmap.createScaledBitmap(logo, (int) maxLogoWidth,
                    (int) maxLogoHeight, false);
            // 贴画logo的位置，在二维码中正中间
            float left = (rcWidth - logo.getWidth()) / 2;
            float top = (rcHeight - logo.getHeight()) / 2;
            float right = (rcWidth + logo.getWidth()) / 2;
            float bottom = (rcHeight + logo.getHeight()) / 2;
            int padding = DisplayUtil.dip2px(context, 4);
            // The white backing extends 4dp beyond the logo on each side and has 5dp corners, the
            // same radius used to round the logo itself.
            RectF rectF = new RectF(left - padding, top - padding, right + padding, bottom + padding);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            int radioValue = DisplayUtil.dip2px(context, 5);
            canvas.drawRoundRect(rectF, radioValue, radioValue, paint);

            Bitmap roundBitmap = BitmapUtils.toRoundedCorner(logo, radioValue, radioValue);
            canvas.drawBitmap(roundBitmap, ((rcWidth - logo.getWidth()) / 2),
                    (rcHeight - logo.getHeight()) / 2, null);
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.getStackTrace();
            // Any drawing failure is reported and null is returned, so createQrCode then returns
            // null instead of the plain code.
            newBitmap = null;
        }
        return newBitmap;
    }
}
