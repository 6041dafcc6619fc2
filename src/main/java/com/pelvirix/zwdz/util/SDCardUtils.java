/*
 * Wraps Environment and StatFs to report on the primary external storage. The directory, path and
 * free space are read only when the state equals MEDIA_MOUNTED; otherwise they yield null, null
 * and 0.
 */
package com.pelvirix.zwdz.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDCardUtils {

    public static String getStorageState() {
        return Environment.getExternalStorageState();
    }

    public static boolean isMounted() {
        return getStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static File getStorageDirectory() {
        return isMounted() ? Environment.getExternalStorageDirectory() : null;
    }

    public static String getStoragePath() {
        File f = getStorageDirectory();
        return f != null ? f.getPath() : null;
    }

    public static long getAvailableSize() {
        long spaceSize = 0;
        File root = getStorageDirectory();
        if (root != null) {
            StatFs sf = new StatFs(root.getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            // For example, 1000000 free blocks of 4096 bytes give 4096000000 bytes. Both operands
            // are long here, so the product does not wrap at int range.
            spaceSize = availCount * blockSize;//byte单位的
        }
        return spaceSize;
    }
}
