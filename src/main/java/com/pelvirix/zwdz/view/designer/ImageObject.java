/*
 * Holds one movable, scalable, rotatable picture on the designer canvas and draws it, optionally
 * with a user photo masked to the picture's opaque pixels. Position plus offset, scale and
 * rotation are applied as canvas transforms around the picture's centre. updateGeometry caches the
 * half-diagonal radius and the diagonal angle, and the corner and vector getters turn those into
 * handle points for hit tests and frame drawing. Any change to scale or to the picture's size must
 * be followed by updateGeometry, as the constructor, move, scaleBy and setScale do, or the handles
 * use stale corners. setSource builds the masked copy that the draw methods prefer over the plain
 * picture, and setSource(null), release and reset recycle it.
 */
package com.pelvirix.zwdz.view.designer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.pelvirix.zwdz.model.designer.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片操作类
 */
public class ImageObject {
    private int type;
    /**
     * rotation is in degrees. radius is half the scaled diagonal and diagonalAngle is that
     * diagonal's angle in degrees; both are derived only in updateGeometry.
     */
    private float rotation, radius, diagonalAngle;
    /**
     * The drawn centre is position plus offset. move and scaleBy change position, originalPosition
     * keeps the start for reset and isAtScale, and only setOffset and scaleOffset change offset.
     */
    protected Point position = new Point();
    protected Point originalPosition = new Point();
    protected Point offset = new Point();
    private float scale = 1.0f;
    protected boolean visible;
    protected Bitmap image, controlIcon, closeIcon, editIcon;
    private String sourcePath;
    /**
     * Touch radius for corner handles and the smallest scaled side setScale accepts. It is half
     * the control icon width when the two-icon constructor gets an icon, otherwise 50.
     */
    private int handleRadius = 50;
    private Bitmap sourceBitmap;
    /**
     * The photo clipped to the picture's opaque pixels, built by setSource. It is recycled by
     * setSource(null), release and reset.
     */
    private Bitmap maskedBitmap;
    private Paint paint = new Paint();
    private boolean selected;
    /**
     * Set by drawFrame and cleared by setSelected(false).
     */
    private boolean drawn;
    private PhotoBean photo;
    /**
     * SimpleDesignerView compares this with its reverse flag to choose which objects to draw.
     */
    private boolean locked;

    /**
     * Used by TextObject; the icons are still null when the private initialize runs here, so
     * handleRadius stays at 50 for text objects.
     */
    public ImageObject() {
        initialize();
    }

    public ImageObject(Bitmap image, int x, int y, int offsetX, int offsetY, Bitmap controlIcon, Bitmap closeIcon) {
        this.image = image;
        this.position.x = x;
        this.position.y = y;
        this.originalPosition.x = x;
        this.originalPosition.y = y;
        this.offset.x = offsetX;
        this.offset.y = offsetY;
        this.controlIcon = controlIcon;
        this.closeIcon = closeIcon;
        initialize();
        // The picture must be set before this, because the radius and angle come from its size.
        updateGeometry();
    }

    private void initialize() {
        paint.setAntiAlias(true);
        // 初始化
        if (controlIcon != null) {
            handleRadius = controlIcon.getWidth() / 2;
        }
    }

    public void setOffset(int x, int y) {
        offset.x = x;
        offset.y = y;
    }

    /**
     * 获取图片宽
     */
    public int getWidth() {
        return image != null ? image.getWidth() : 0;
    }

    /**
     * 获取图片高
     */
    public int getHeight() {
        return image != null ? image.getHeight() : 0;
    }

    public void move(int x, int y) {
        position.x += x;
        position.y += y;
        updateGeometry();
    }

    /**
     * 缩放比例
     */
    public void scaleBy(float d) {
        // Scales the position about the view origin together with the size, so the picture keeps
        // its place when the whole layout is zoomed. For example, position (100,40) with d = 1.5
        // becomes (150,60) and scale 1 becomes 1.5. The offset is left to scaleOffset.
        position.x = Math.round(position.x * d);
        position.y = Math.round(position.y * d);
        scale *= d;
        updateGeometry();
    }

    public void scaleOffset(float d) {
        offset.x = Math.round(offset.x * d);
        offset.y = Math.round(offset.y * d);
    }

    /**
     * 绘制图片
     *
     * @param canvas 画板
     */
    public void draw(Canvas canvas, boolean showFrame) {
        // Saving first lets restoreToCount undo the translate, scale and rotate even when a draw
        // call throws, because the exception is caught before the restore.
        int stateCount = canvas.save();
        try {
            // The order translate, scale, rotate makes the picture scale and rotate about its own
            // centre, which lands at position plus offset.
            canvas.translate(position.x + offset.x, position.y + offset.y);
            canvas.scale(scale, scale);
            canvas.rotate(rotation);
            if (showFrame) {
                // SRC_ATOP paints the picture only where the canvas already has pixels and blends
                // it over them. The mode stays on the paint until drawFrame or a later draw resets
                // it.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            } else {
                paint.setXfermode(null);
            }
            // Prefers the masked photo while it is present and not recycled. Both bitmaps are
            // centred by half the picture size, and the masked copy has that size because
            // setSource creates it that way.
            if (maskedBitmap != null && !maskedBitmap.isRecycled()) {
                canvas.drawBitmap(maskedBitmap, -getWidth() / 2, -getHeight() / 2, paint);
            } else {
                canvas.drawBitmap(image, -getWidth() / 2, -getHeight() / 2, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.restoreToCount(stateCount);
    }

    /**
     * 放大绘制图片
     *
     * @param canvas 画板
     * @param scale  放大比例
     */
    public void drawScaled(Canvas canvas, float scale, float dx, float dy) {
        int stateCount = canvas.save();
        try {
            // These outer steps let a caller cancel its own canvas transform: passing 1/s and the
            // negated translate it applied puts the picture at the same view coordinates as draw
            // would. Unlike draw, this keeps whatever transfer mode the paint last had.
            canvas.scale(scale, scale);
            canvas.translate(dx, dy);

            canvas.translate(position.x + offset.x, position.y + offset.y);
            canvas.scale(this.scale, this.scale);
            canvas.rotate(rotation);
            if (maskedBitmap != null && !maskedBitmap.isRecycled()) {
                canvas.drawBitmap(maskedBitmap, -getWidth() / 2, -getHeight() / 2, paint);
            } else {
                canvas.drawBitmap(image, -getWidth() / 2, -getHeight() / 2, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.restoreToCount(stateCount);
    }

    /**
     * 判断触摸事件是否在框内
     *
     * @param x x坐标
     * @param y y坐标
     * @return 是否在框内
     */
    public boolean contains(float x, float y) {

        // Builds a polygon from the four computed corners, in view coordinates, in the order
        // listed here, and tests the point with Lasso's even-odd rule.
        List<PointF> points = new ArrayList<>();
        points.add(getTopLeftCorner());
        points.add(getBottomLeftCorner());
        points.add(getTopRightCorner());
        points.add(getBottomRightCorner());

        Lasso lasso = new Lasso(points);
        return lasso.contains(x, y);
    }

    /**
     * Each corner getter samples the circle of the cached radius around position plus offset at an
     * angle built from diagonalAngle, shifted by rotation. With y growing downward and rotation 0,
     * this angle gives (-w/2, -h/2) of the scaled size. For a 200x100 picture at scale 1, radius
     * is 111.8 and diagonalAngle is 26.57°, so the corners sit at (±100, ±50). The vector getters
     * return the same offsets without the centre.
     */
    protected PointF getTopLeftCorner() {
        return getCornerAt(-180.0f + diagonalAngle);
    }

    protected PointF getTopLeftVector() {
        return getVectorAt(-180.0f + diagonalAngle);
    }

    protected PointF getBottomLeftCorner() {
        return getCornerAt(-diagonalAngle);
    }

    protected PointF getBottomLeftVector() {
        return getVectorAt(-diagonalAngle);
    }

    protected PointF getTopRightCorner() {
        return getCornerAt(diagonalAngle);
    }

    protected PointF getTopRightVector() {
        return getVectorAt(diagonalAngle);
    }

    protected PointF getBottomRightCorner() {
        return getCornerAt(180.0f - diagonalAngle);
    }

    protected PointF getBottomRightVector() {
        return getVectorAt(180.0f - diagonalAngle);
    }

    /**
     * Recomputes from the bitmap size instead of the cached radius. A 200x100 picture at scale 2
     * and rotation 0 gives a half-diagonal of 223.6 at 26.57°, which is (200,100).
     */
    protected PointF getDiagonalOffset() {
        PointF vector = new PointF();
        double height = getHeight();
        double width = getWidth();
        double diag = (float) Math.sqrt((double) (width * width + height * height)) / 2 * scale;
        double arctan = (float) Math.toDegrees(Math.atan(height / width));
        arctan += rotation;
        double polar_r = arctan * Math.PI / 180;
        vector.x = (float) (diag * Math.cos(polar_r));
        vector.y = (float) (diag * Math.sin(polar_r));
        return vector;
    }

    /**
     * touched picks the corner: 1 uses getTopLeftCorner, 3 getTopRightCorner, 2
     * getBottomLeftCorner and 4 getBottomRightCorner. A touch 30 px across and 40 px down from the
     * corner is exactly 50 away, so it hits when handleRadius is 50.
     */
    public boolean isNearCorner(float x, float y, int
            touched) {
        PointF corner = null;
        if (1 == touched) {
            corner = getTopLeftCorner();
        } else if (3 == touched) {
            corner = getTopRightCorner();
        } else if (2 == touched) {
            corner = getBottomLeftCorner();
        } else if (4 == touched) {
            corner = getBottomRightCorner();
        }
        double distance = Math.sqrt((x - corner.x) * (x - corner.x) + (y - corner.y) * (y - corner.y));
        return distance <= handleRadius;
    }

    /**
     * Works on half the scaled width and height, so radius is the centre-to-corner distance.
     * Rotation is added per call in getCornerAt and getVectorAt, so setRotation needs no refresh
     * here.
     */
    protected void updateGeometry() {
        double width = getWidth() * scale / 2.0f;
        double height = getHeight() * scale / 2.0f;
        radius = (float) Math.sqrt(width * width + height * height);
        diagonalAngle = (float) Math.toDegrees(Math.atan(height / width));
    }

    /**
     * The corner is position plus offset plus radius at (angle + rotation) degrees; getTopLeft
     * returns position, the same point draw treats as the centre.
     */
    private PointF getCornerAt(float angle) {
        PointF corner = new PointF();
        double polar_r = (angle + rotation) * Math.PI / 180;
        corner.x = getTopLeft().x + getOffset().x + (float) (radius * Math.cos(polar_r));
        corner.y = getTopLeft().y + getOffset().y + (float) (radius * Math.sin(polar_r));
        return corner;
    }

    public PointF getVectorAt(float angle) {
        PointF vector = new PointF();
        double polar_r = (angle + rotation) * Math.PI / 180;
        vector.x = (float) (radius * Math.cos(polar_r));
        vector.y = (float) (radius * Math.sin(polar_r));
        return vector;
    }

    /**
     * Sets an absolute scale and ignores any value that would make either scaled side smaller than
     * handleRadius. For example, a 200x100 picture with handleRadius 50 accepts 0.5 (100x50) but
     * rejects 0.4 (80x40). Unlike scaleBy, the position is kept.
     */
    public void setScale(float scale) {
        if (getWidth() * scale >= handleRadius && getHeight() * scale >= handleRadius) {
            this.scale = scale;
            updateGeometry();
        }
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    /**
     * 设置照片资源
     */
    public void setSource(String path, Bitmap sourceBitmap) {
        // A null path clears the photo and recycles the masked copy; sourceBitmap is only dropped,
        // not recycled.
        if (path == null) {
            this.sourcePath = null;
            this.sourceBitmap = null;
            if (maskedBitmap != null) {
                maskedBitmap.recycle();
                maskedBitmap = null;
            }
        } else {
            this.sourcePath = path;
            this.sourceBitmap = sourceBitmap;
            // The mask is the picture's size, and the photo is centred on it by integer halves of
            // the size difference. For example, a 400x200 photo on a 300x300 picture starts at
            // (-50, 50), so whatever overflows is cut off. A non-null path needs a non-null
            // bitmap.
            maskedBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(maskedBitmap);
            canvas.drawBitmap(sourceBitmap, (getWidth() - sourceBitmap.getWidth()) / 2, (getHeight() - sourceBitmap.getHeight()) / 2, paint);
            // DST_IN keeps the photo already drawn only where the frame image is not transparent.
            // The mode is cleared right after, so later drawing is unaffected.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(image, 0, 0, paint);
            paint.setXfermode(null);
        }
    }

    public String getSourcePath() {
        return sourcePath;
    }

    /**
     * Strokes a path through the corners with the caller's paint, then draws the icons with this
     * object's paint. That paint's mode is cleared first so a SRC_ATOP left by draw cannot hide
     * them. The close icon is centred on the getTopLeftCorner point and the control icon on
     * getTopRightCorner. The path visits corners in the same order contains uses.
     */
    public void drawFrame(Canvas canvas, Paint paint) {
        this.paint.setXfermode(null);
        PointF topLeft = getTopLeftCorner();
        PointF topRight = getTopRightCorner();
        PointF bottomLeft = getBottomLeftCorner();
        PointF bottomRight = getBottomRightCorner();

        Path path = new Path();
        path.moveTo(topLeft.x, topLeft.y);
        path.lineTo(bottomLeft.x, bottomLeft.y);
        path.lineTo(topRight.x, topRight.y);
        path.lineTo(bottomRight.x, bottomRight.y);
        path.close();

        canvas.drawPath(path, paint);
        //绘制关闭按钮
        canvas.drawBitmap(closeIcon, topLeft.x - closeIcon.getWidth() / 2, topLeft.y - closeIcon.getHeight() / 2, this.paint);
        //控制按钮
        canvas.drawBitmap(controlIcon, topRight.x - controlIcon.getWidth() / 2, topRight.y - controlIcon.getHeight() / 2, this.paint);
        //绘制编辑按钮
        if (isVisible()) {
            // ImageObject's constructors never set editIcon; TextObject supplies it and also makes
            // itself visible.
            canvas.drawBitmap(editIcon, bottomLeft.x - editIcon.getWidth() / 2, bottomLeft.y - editIcon.getHeight() / 2, this.paint);
        }
        drawn = true;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Drops the photo and recycles the masked copy; the picture and the icons are not freed here.
     */
    public void release() {
        if (sourceBitmap != null) {
            sourceBitmap = null;
        }
        if (maskedBitmap != null) {
            maskedBitmap.recycle();
            maskedBitmap = null;
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        if (!selected) {
            drawn = false;
        }
    }

    /**
     * 还原
     */
    public void reset(float currentScale) {
        // setScale may refuse currentScale for a very small picture and keep the old scale. The
        // position is truncated, not rounded, which matches isAtScale.
        setScale(1.0f * currentScale);
        setRotation(0.0f);
        position.x = (int) (originalPosition.x * currentScale);
        position.y = (int) (originalPosition.y * currentScale);
        sourcePath = null;
        sourceBitmap = null;
        if (maskedBitmap != null) {
            maskedBitmap.recycle();
            maskedBitmap = null;
        }
    }

    public boolean isAtScale(float scale) {
        // True only when the state equals what reset(scale) produces: no photo, the exact float
        // scale, zero rotation and the same truncated original position.
        return sourcePath == null && this.scale == 1.0f * scale && rotation == 0.0f && position.x == (int) (originalPosition.x * scale) && position.y == (int) (originalPosition.y * scale);

    }

    /**
     * Returns the live Point, so a caller that changes it moves this object directly.
     */
    public Point getPosition() {
        return position;
    }

    public void setPosition(Point position) {
        // Keeps the given Point itself, so later changes to that object move this one.
        this.position = position;
    }

    public Point getTopLeft() {
        return position;
    }

    public Point getOffset() {
        return offset;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getScale() {
        return scale;
    }


    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setPhoto(PhotoBean photo) {
        this.photo = photo;
    }

    public PhotoBean getPhoto() {
        return photo;
    }

    public boolean isDrawn() {
        return drawn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
