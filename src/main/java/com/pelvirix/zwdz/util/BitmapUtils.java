/*
 * Loads photos from file paths into bitmaps sized for display. decodeBitmap is the main path: it
 * asks getRotateDegree for the EXIF rotation and decodes a power-of-two reduced copy with
 * decodeSampledBitmap, swapping the target for sideways photos. It then rotates and scales that
 * copy in one matrix pass. bitmapToBytes encodes a bitmap back into JPEG bytes.
 */
package com.pelvirix.zwdz.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Decodes the file at the largest power-of-two reduction that keeps it at least reqWidth x
     * reqHeight (or the full size when it is smaller). Null when the file is no image.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // For example, a 4000x3000 file with a 1000x700 request: 2 keeps 2000x1500, 4 keeps
        // 1000x750, and 8 would give only 500 wide, so sampleSize ends at 4.
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The clockwise rotation the photo's EXIF orientation asks for: 0, 90, 180 or 270.
     */
    public static int getRotateDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Decodes the photo upright (turned by its EXIF rotation) and scaled, aspect kept, to fit
     * inside targetWidth x targetHeight. Null when the file is no image.
     */
    public static Bitmap decodeBitmap(String path, int targetWidth, int targetHeight) {
        int degree = getRotateDegree(path);
        // A 90 or 270 degree turn swaps width and height, so both the request and the measured
        // size are taken in the stored orientation.
        boolean swap = degree == 90 || degree == 270;
        Bitmap source = swap ? decodeSampledBitmap(path, targetHeight, targetWidth)
                : decodeSampledBitmap(path, targetWidth, targetHeight);
        if (source == null) {
            return null;
        }
        int width = swap ? source.getHeight() : source.getWidth();
        int height = swap ? source.getWidth() : source.getHeight();
        // For example, a 4000x3000 file turned 90 degrees with a 1080x1920 target is decoded at
        // sample 2 as 2000x1500. Upright it is 1500x2000, scale is min(0.72, 0.96) = 0.72, and the
        // result is 1080x1440.
        float scale = Math.min((float) targetWidth / width, (float) targetHeight / height);
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        matrix.postScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // createBitmap may hand back the source itself, which must then stay alive.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the least lossy JPEG setting; JPEG keeps no alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
