/*
 * File-system helpers: locating or creating the app's own folders, turning a picked image Uri back
 * into a file path, and writing a bitmap into a file. getDirectory takes its context from
 * App.getContext, so it needs no Context from the caller.
 */
package com.pelvirix.zwdz.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelvirix.zwdz.application.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtils {

    /**
     * The app's folder called name, made when missing. internal picks the app's private files;
     * otherwise it is the app's folder on external storage, which other apps (camera, package
     * installer) can reach, or the private one while no external storage is mounted.
     */
    public static File getDirectory(String name, boolean internal) {
        Context context = App.getContext();
        // getExternalFilesDir returns null when external storage is not available, which drops
        // through to the private folder.
        File dir = internal ? null : context.getExternalFilesDir(name);
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The file path behind a file:// Uri or a media content:// Uri, or null when it has none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Any other scheme is asked of its content provider for the media DATA column. A provider
        // without that column makes getColumnIndexOrThrow throw, and an empty result leaves path
        // null.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Writes the bitmap into file in the given format (quality 100). False when writing fails.
     */
    public static boolean saveBitmap(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
        OutputStream out = null;
        try {
            // Opening the file throws FileNotFoundException, an IOException, when the folder is
            // missing or not writable, and that returns false. compress itself returns false when
            // encoding fails.
            out = new FileOutputStream(file);
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed after both success and failure; an error while closing is only
            // logged and does not change the result.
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
