/*
 * Persists Java-serialized objects as files in the app's private "cache" directory, obtained from
 * App.getContext(). Each public method maps a string key to a file named after the decimal value
 * of key.hashCode(), so two keys with equal hash codes share one file and overwrite each other.
 * saveObject passes that file to writeObjectToFile, which replaces any older file. loadObject
 * reads it back through readObjectFromFile and gets null when the file is missing or unreadable.
 * isCached only checks that the file exists, and removeObject deletes it.
 */
package com.pelvirix.zwdz.util;

import android.content.Context;
import android.text.TextUtils;

import com.pelvirix.zwdz.application.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 对象缓存工具类
 */
public class ObjectCacheUtils {
    private static final String TAG = "ObjectCacheUtils";

    /**
     * 判断是否已经被缓存
     *
     * @param key 关键字
     * @return true为已被缓存
     */
    public static boolean isCached(String key) {
        File dir = App.getContext().getDir("cache", Context.MODE_PRIVATE);
        // For example, key "a" hashes to 97, so its file is named "97"; negative hash codes give
        // names such as "-12345". A null key throws here, because only removeObject checks for
        // null or empty keys.
        File file = new File(dir, key.hashCode() + "");
        return file.exists();
    }

    /**
     * 保存对象到缓存
     *
     * @param cacheCode 关键字
     * @param obj       要保存的对象
     * @return boolean isSuccess
     */
    public static boolean saveObject(String cacheCode, Object obj) {
        File dir = App.getContext().getDir("cache", Context.MODE_PRIVATE);
        File file = new File(dir, cacheCode.hashCode() + "");
        Logger.e(TAG, "file path=" + file.getAbsolutePath());
        // Returns false when obj is null (after deleting any existing entry) or when serialization
        // fails.
        return writeObjectToFile(file, obj);
    }

    /**
     * 加载缓存到本地的对象
     *
     * @param cacheCode 缓存关键字
     * @return Object 返回被缓存过的对象，可通过判断obj来检测是否成功返回
     */
    public static Object loadObject(String cacheCode) {
        File dir = App.getContext().getDir("cache", Context.MODE_PRIVATE);
        File file = new File(dir, cacheCode.hashCode() + "");

        Logger.e(TAG, "file path=" + file.getAbsolutePath());
        return readObjectFromFile(file);
    }

    /**
     * 移除缓存对象
     *
     * @param cacheCode 缓存关键字
     */
    public static void removeObject(String cacheCode) {
        // A null or empty key does nothing and never reaches hashCode.
        if (TextUtils.isEmpty(cacheCode)) {
            return;
        }

        File dir = App.getContext().getDir("cache", Context.MODE_PRIVATE);
        File file = new File(dir, cacheCode.hashCode() + "");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 写入File数据
     *
     * @param f   缓存的位置file
     * @param obj 要缓存对象Object
     * @return 是否保存成功
     */
    private static boolean writeObjectToFile(File f, Object obj) {
        boolean flag = false;
        FileOutputStream file = null;
        ObjectOutputStream objectOutputStream = null;
        if (obj != null) {
            if (f.exists()) { //覆盖之前的数据
                f.delete();
            }
            try {
                file = new FileOutputStream(f);
                // The object and everything it references must be Serializable. Otherwise
                // writeObject throws, the catch deletes the half-written file, and false is
                // returned.
                objectOutputStream = new ObjectOutputStream(file);
                objectOutputStream.writeObject(obj);
                // 先把缓冲写入文件，下面会先关闭底层的文件流
                objectOutputStream.flush();
                // The result becomes true only after both writeObject and flush have succeeded.
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
                f.delete();
            } finally {
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (objectOutputStream != null){
                    try {
                    objectOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Saving null acts as a removal: the old entry is deleted and false is returned, so a
            // later isCached call reports false.
            if (f.exists()) { //覆盖之前的数据
                f.delete();
            }
        }
        return flag;
    }


    /**
     * 从已保存的Flie中读取数据
     *
     * @param f 保存过数据的file文件
     * @return 返回读取出来的数据Object,返回后进行了类型转换后再恢复使用
     */
    private static Object readObjectFromFile(File f) {
        // Stays null on every failure path, so callers can tell "present" from "missing or
        // unreadable" only by checking for null.
        Object obj = null;
        if (f == null) {
            Logger.e(TAG, "isEmpty");
        } else if (f.exists()) {
            FileInputStream fileInputStream = null;
            ObjectInputStream objectInputStream = null;
            try {
                fileInputStream = new FileInputStream(f);
                objectInputStream = new ObjectInputStream(fileInputStream);
                // Returns the stored object untyped, so the caller must cast it to the saved type.
                // If the class has changed incompatibly since saving, readObject throws an
                // IOException, which is caught, and null is returned.
                obj = objectInputStream.readObject();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return obj;
    }
}
