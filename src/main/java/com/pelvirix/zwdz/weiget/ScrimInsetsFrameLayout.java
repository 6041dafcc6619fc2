/*
 * onApplyWindowInsets records the system window insets, passes them to the callback and consumes
 * them, so the children do not apply them again. draw then paints insetForeground once for each
 * strip: top and bottom across the full width, left and right between those two. Drawing is turned
 * on only when there is a foreground to paint.
 */
package com.pelvirix.zwdz.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.pelvirix.zwdz.R;

/**
 * FrameLayout that takes the system window insets (status bar and the like) itself: it hands
 * them to its OnInsetsCallback, which decides how to make room (usually by padding), and paints
 * its insetForeground, if any, over the inset strips.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {
    private Drawable insetForeground;
    /**
     * Null until the first inset pass, so draw paints no strips before then.
     */
    private Rect insets;
    private final Rect tempRect = new Rect();
    private OnInsetsCallback onInsetsCallback;

    public ScrimInsetsFrameLayout(Context context) {
        this(context, null);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsFrameLayout, defStyle, 0);
        insetForeground = a.getDrawable(R.styleable.ScrimInsetsFrameLayout_insetForeground);
        a.recycle();
        // Drawing stays off until insets arrive, since nothing needs painting before then.
        setWillNotDraw(true);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        insets = new Rect(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(),
                windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
        // Drawing is enabled only when there is a foreground, so a layout without one skips its
        // own draw pass.
        setWillNotDraw(insetForeground == null);
        // A redraw on the next frame paints the strips at their new sizes.
        postInvalidateOnAnimation();
        if (onInsetsCallback != null) {
            onInsetsCallback.onInsetsChanged(insets);
        }
        // Taken here: the callback has made room for them.
        return windowInsets.consumeSystemWindowInsets();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (insets != null && insetForeground != null) {
            int width = getWidth();
            int height = getHeight();
            int sc = canvas.save();
            // Translating by the scroll offset keeps the strips fixed to the view's edges while
            // its content scrolls.
            canvas.translate(getScrollX(), getScrollY());
            tempRect.set(0, 0, width, insets.top);
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);
            tempRect.set(0, height - insets.bottom, width, height);
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);
            // The left and right strips run only between the top and bottom strips, so the corners
            // are not painted twice. Example: in a 1080x1920 view with top 72 and bottom 0, the
            // side strips run from y 72 to 1920.
            tempRect.set(0, insets.top, insets.left, height - insets.bottom);
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);
            tempRect.set(width - insets.right, insets.top, width, height - insets.bottom);
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);
            canvas.restoreToCount(sc);
        }
    }

    public void setOnInsetsCallback(OnInsetsCallback onInsetsCallback) {
        this.onInsetsCallback = onInsetsCallback;
    }

    public interface OnInsetsCallback {
        void onInsetsChanged(Rect insets);
    }
}
