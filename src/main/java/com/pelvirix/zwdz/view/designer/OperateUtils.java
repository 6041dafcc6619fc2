/*
 * Creates ImageObject and TextObject instances and lazily decodes their handle icons from app
 * resources, keeping one cached Bitmap per icon. Every object created here shares those same
 * Bitmap instances. release() recycles them and drops the Activity, so it belongs after the
 * created objects are no longer drawn.
 */
package com.pelvirix.zwdz.view.designer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelvirix.zwdz.R;

public class OperateUtils {
    private Activity activity;
    private Bitmap controlBitmap;
    private Bitmap closeBitmap;
    private Bitmap editBitmap;

    public OperateUtils(Activity activity) {
        this.activity = activity;
    }


    /**
     * 创建textObject
     */
    public TextObject createTextObject(String text, int positionOfX, int positionOfY, int offsetOfX, int offsetOfY) {
        // Text objects also get the edit icon, which createImageObject never loads.
        if (editBitmap == null || editBitmap.isRecycled()) {
            editBitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.mipmap.ic_desigin_edit);
        }
        if (controlBitmap == null || controlBitmap.isRecycled()) {
            controlBitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.mipmap.ic_design_control);
        }
        if (closeBitmap == null || controlBitmap.isRecycled()) {
            closeBitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.mipmap.ic_design_close);
        }

        return new TextObject(text, positionOfX, positionOfY, offsetOfX, offsetOfY, controlBitmap, closeBitmap, editBitmap);
    }

    /**
     * 创建ImageObject
     */
    public ImageObject createImageObject(Bitmap cropImage, int positionOfX, int positionOfY, int offsetOfX, int offsetOfY) {
        // A cached icon that is null or recycled is decoded again; otherwise the same instance is
        // reused.
        if (controlBitmap == null || controlBitmap.isRecycled()) {
            controlBitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.mipmap.ic_design_control);
        }
        if (closeBitmap == null || closeBitmap.isRecycled()) {
            closeBitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.mipmap.ic_design_close);
        }
        // No edit icon is passed, so image objects never show one in drawFrame.
        return new ImageObject(cropImage, positionOfX, positionOfY, offsetOfX, offsetOfY, controlBitmap, closeBitmap);
    }

    /**
     * 释放资源
     */
    public void release() {
        if (closeBitmap != null) {
            closeBitmap.recycle();
        }
        if (controlBitmap != null) {
            controlBitmap.recycle();
        }
        if (editBitmap != null) {
            editBitmap.recycle();
        }
        activity = null;
    }
}
