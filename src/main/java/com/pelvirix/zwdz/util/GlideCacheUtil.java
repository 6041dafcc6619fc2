/*
 * Clears and measures the image cache kept by Glide. clearAllCache starts the library's disk
 * clear, clears its memory cache, deletes the image_manager_disk_cache folder under the external
 * cache dir depth-first, and then posts an OnGlideCacheEvent on RxBus. getCacheSize walks the
 * image_manager_disk_cache folder under the internal cache dir recursively, sums the file lengths
 * and formats the total in 1024-based units. getInstance creates one shared instance on first use.
 */
package com.pelvirix.zwdz.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.pelvirix.zwdz.rx.RxBus;

import java.io.File;
import java.math.BigDecimal;

public class GlideCacheUtil {

    /**
     * Empty marker posted on RxBus by clearAllCache. As a non-static inner class, each instance
     * holds a reference to the GlideCacheUtil that created it.
     */
    public class OnGlideCacheEvent {
    }

    private static GlideCacheUtil instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * 此操作较为耗时,需在子线程中进行
     */
    public void clearDiskCache(final Context context) {
        try {
            //判断是否主线程
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 此操作需在主线程中进行
     */
    public void clearMemoryCache(final Context context) {
        try {
            //判断是否主线程
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearAllCache(Context context) {
        // On the main thread, the disk clear started here may still be running while the folder
        // below is deleted and the event is posted. Subscribers can therefore see the event before
        // the disk cache is empty.
        clearDiskCache(context);
        clearMemoryCache(context);
        deleteFolderFiles(context.getExternalCacheDir() + "/image_manager_disk_cache", true);
        RxBus.getInstance().post(new OnGlideCacheEvent());
    }

    public String getCacheSize(Context context) {
        try {
            // The empty string is returned only if formatting throws, since getFolderSize catches
            // its own failures.
            return formatFileSize(getFolderSize(new File(context.getCacheDir() + "/image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a missing folder or a plain file. The loop then throws,
            // the catch prints it, and the size summed so far is returned (0 for a missing root).
            File[] fileList = file.listFiles();
            for (File f : fileList) {
                if (f.isDirectory()) {
                    size = size + getFolderSize(f);
                } else {
                    size = size + f.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    private void deleteFolderFiles(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                // Children are deleted first, so this directory may be empty by the time it is
                // checked below. The recursion always passes true, so only the root call honours
                // deleteThisPath.
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File file1 : files) {
                        deleteFolderFiles(file1.getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        // A directory is removed only when it is empty after the recursion. A
                        // single child that fails to delete keeps its whole parent chain in place.
                        if (file.listFiles().length == 0) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Divides by 1024 until the value drops below 1024, then rounds half-up to two decimals. For
     * example, 1536 gives d = 1.5 and "1.50KB", and 3145728 gives "3.00MB". Below 1024 bytes the
     * raw double is printed, so 500 becomes "500.0Byte".
     */
    private static String formatFileSize(double fileS) {
        String fileSizeString;
        double d = fileS / 1024;
        if (d < 1) {
            fileSizeString = fileS + "Byte";
        } else {
            if (d < 1024) {
                BigDecimal bd = new BigDecimal(Double.toString(d));
                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                fileSizeString = bd.toPlainString() + "KB";
            } else {
                d = d / 1024;
                if (d < 1024) {
                    BigDecimal bd = new BigDecimal(Double.toString(d));
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    fileSizeString = bd.toPlainString() + "MB";
                } else {
                    d = d / 1024;
                    if (d < 1024) {
                        BigDecimal bd = new BigDecimal(Double.toString(d));
                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                        fileSizeString = bd.toPlainString() + "GB";
                    } else {
                        d = d / 1024;
                        BigDecimal bd = new BigDecimal(d);
                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                        fileSizeString = bd.toPlainString() + "TB";
                    }
                }
            }
        }
        return fileSizeString;
    }

}
