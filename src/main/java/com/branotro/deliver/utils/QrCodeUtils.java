/*
 * Renders text as a QR code bitmap of the requested size, optionally with a logo over its centre.
 * The logo is first scaled to fit within a fifth of the code's width and height, then composited
 * pixel by pixel while the QR matrix is turned into black and white ARGB pixels.
 */
package com.branotro.deliver.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtils {

    /**
     * 创建二维码
     *
     * @param text   内容
     * @param width  码宽
     * @param height 码高
     * @param logoBm 中间的logo, 可为null
     * @return 二维码图片, 内容为空或生成失败时为null
     */
    public static Bitmap createQrCode(String text, int width, int height, Bitmap logoBm) {
        Bitmap bitmap;
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        try {
            // Example: a 500x500 code and a 200x100 logo give scales 0.5 and 1.0; the smaller,
            // 0.5, yields a 100x50 logo placed at offset (200, 225).
            Bitmap logo = scaleLogo(logoBm, width, height);
            int offsetX = width / 2;
            int offsetY = height / 2;
            // Zero logo size leaves the logo rectangle empty, so without a logo every pixel comes
            // from the matrix.
            int logoWidth = 0;
            int logoHeight = 0;
            if (logo != null) {
                logoWidth = logo.getWidth();
                logoHeight = logo.getHeight();
                offsetX = (width - logoWidth) / 2;
                offsetY = (height - logoHeight) / 2;
            }

            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置字符编码
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            // Margin 0 makes the code's modules fill the whole bitmap with no border around them.
            hst.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hst);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (x >= offsetX && x < offsetX + logoWidth && y >= offsetY && y < offsetY + logoHeight) {
                        int pixel = logo.getPixel(x - offsetX, y - offsetY);
                        // A logo pixel of value 0, fully transparent, shows the QR module beneath;
                        // every other logo pixel, partly transparent ones included, replaces the
                        // module.
                        if (pixel == 0) {
                            if (matrix.get(x, y)) {
                                pixel = 0xFF000000;
                            } else {
                                pixel = 0xFFFFFFFF;
                            }
                        }
                        // Row-major layout: pixel (x, y) sits at y * width + x, matching setPixels
                        // with stride width.
                        pixels[y * width + x] = pixel;
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = 0xFF000000;
                        } else {
                            pixels[y * width + x] = 0xFFFFFFFF;
                        }
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException, which yields null.
        return null;
    }

    /**
     * 水印logo缩放
     */
    private static Bitmap scaleLogo(Bitmap logo, int width, int height) {
        if (logo == null) {
            return null;
        }
        Bitmap bitmap = null;
        Matrix matrix = new Matrix();
        // The scale targets a fifth of each dimension and takes the smaller ratio to keep the
        // logo's aspect; a small logo is enlarged, e.g. 50x50 in a 500x500 code scales by 2.0.
        float scaleWidth = (width * 1.0f / 5 / logo.getWidth());
        float scaleHeight = (height * 1.0f / 5 / logo.getHeight());
        float scale = Math.min(scaleWidth, scaleHeight);
        matrix.postScale(scale, scale);
        try {
            bitmap = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError it requests collection and finalization, then tries once more; a
            // second failure propagates to the caller.
            System.gc();
            System.runFinalization();
            bitmap = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, true);
        }
        return bitmap;
    }
}
