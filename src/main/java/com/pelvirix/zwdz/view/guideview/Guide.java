/*
 * show adds a full-size mask view to the activity's content frame. The mask paints a translucent
 * black layer with a hole cut around the target, lays each component's view out next to that hole,
 * and decides on each down whether a gesture stops at the layer or falls through to the views
 * below. dismiss removes the mask again, optionally after an exit animation, and both steps report
 * to the builder's listener. The builder is held by reference, and highlight shape and touch rules
 * are read from it while the guide shows.
 */
package com.pelvirix.zwdz.view.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A cover laid over an activity's content that darkens everything but one target view and shows
 * the builder's components around it. Made by GuideBuilder.createGuide.
 */
public class Guide {
    /**
     * Extra space in dp left around the target on every side, so the hole does not clip its edges.
     * For example, 4 dp at density 3 is 12 px, which turns a 100 px target into a 124 px hole.
     */
    private static final int HOLE_PADDING_DP = 4;
    private final GuideBuilder builder;
    private MaskView maskView;
    private boolean dismissing;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        // maskView is never cleared, not even by dismiss, so each Guide shows at most once.
        if (maskView != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        maskView = new MaskView(activity);
        // The target's place is taken in the content's coordinates.
        if (builder.targetView != null) {
            int[] targetLocation = new int[2];
            int[] contentLocation = new int[2];
            // For example, a target at (100, 400) in the window and content at (0, 80) give (100,
            // 320). The position is read only here, so the target must already be laid out, and
            // the hole does not follow it if it later moves.
            builder.targetView.getLocationInWindow(targetLocation);
            content.getLocationInWindow(contentLocation);
            float left = targetLocation[0] - contentLocation[0];
            float top = targetLocation[1] - contentLocation[1];
            float padding = HOLE_PADDING_DP * activity.getResources().getDisplayMetrics().density;
            maskView.targetRect.set(left - padding, top - padding,
                    left + builder.targetView.getWidth() + padding, top + builder.targetView.getHeight() + padding);
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View view = component.createView(inflater);
            maskView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // componentViews and components are kept in step by index, because onLayout pairs them
            // by position.
            maskView.componentViews.add(view);
            maskView.components.add(component);
        }
        // Added last with MATCH_PARENT, the mask spans the content frame and draws above its other
        // children.
        content.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // -1 means no animation was set.
        if (builder.enterAnimationId != -1) {
            maskView.startAnimation(AnimationUtils.loadAnimation(activity, builder.enterAnimationId));
        }
        if (builder.onVisibilityChangedListener != null) {
            builder.onVisibilityChangedListener.onShown();
        }
    }

    /**
     * Takes the cover away (after the exit animation, if any) and tells the listener. Calls
     * after the first do nothing.
     */
    public void dismiss() {
        if (maskView == null || dismissing) {
            return;
        }
        // Set before the animation starts, so a second tap during it does not start another exit;
        // it is never cleared.
        dismissing = true;
        if (builder.exitAnimationId != -1) {
            Animation animation = AnimationUtils.loadAnimation(maskView.getContext(), builder.exitAnimationId);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removed on the next frame: a view can't leave its parent while it animates.
                    maskView.post(new Runnable() {
                        @Override
                        public void run() {
                            removeMask();
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            maskView.startAnimation(animation);
        } else {
            removeMask();
        }
    }

    private void removeMask() {
        // The parent is looked up rather than assumed, and the listener is told even if the mask
        // has already left it.
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        if (builder.onVisibilityChangedListener != null) {
            builder.onVisibilityChangedListener.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {
        final RectF targetRect = new RectF();
        final List<View> componentViews = new ArrayList<>();
        final List<Component> components = new ArrayList<>();
        private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path coverPath = new Path();
        private boolean touchTaken;

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            // alpha shifted into the top byte with zero RGB gives black at that alpha; for
            // example, 255 is opaque and 128 is about half.
            coverPaint.setColor(builder.alpha << 24);
            // With even-odd filling, the area inside both the full rectangle and the hole shape
            // stays unpainted, which cuts the hole.
            coverPath.setFillType(Path.FillType.EVEN_ODD);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Children were measured by FrameLayout; here they are placed only from targetRect and
            // each component's anchor and fit, ignoring gravity.
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < componentViews.size(); i++) {
                View view = componentViews.get(i);
                Component component = components.get(i);
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                float x;
                float y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        // Puts the view's right edge on the hole's left edge.
                        x = targetRect.left - width;
                        y = fit(component.getFitPosition(), targetRect.top, targetRect.bottom, height);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = targetRect.right;
                        y = fit(component.getFitPosition(), targetRect.top, targetRect.bottom, height);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fit(component.getFitPosition(), targetRect.left, targetRect.right, width);
                        y = targetRect.top - height;
                        break;
                    case Component.ANCHOR_BOTTOM:
                        x = fit(component.getFitPosition(), targetRect.left, targetRect.right, width);
                        y = targetRect.bottom;
                        break;
                    default:
                        // Over the target, its top on the target's top.
                        x = fit(component.getFitPosition(), targetRect.left, targetRect.right, width);
                        y = targetRect.top;
                        break;
                }
                // Offsets are in dp; for example, 10 at density 2 moves the view 20 px.
                x += component.getXOffset() * density;
                y += component.getYOffset() * density;
                // Kept on screen.
                int l = (int) Math.max(0, Math.min(x, getWidth() - width));
                int t = (int) Math.max(0, Math.min(y, getHeight() - height));
                view.layout(l, t, l + width, t + height);
            }
        }

        /**
         * Places an item of the given size along one axis: FIT_START lines up the near edges,
         * FIT_END the far edges, and anything else centres it. For example, start 100, end 300 and
         * size 80 give 160.
         */
        private float fit(int fitPosition, float start, float end, int size) {
            switch (fitPosition) {
                case Component.FIT_START:
                    return start;
                case Component.FIT_END:
                    return end - size;
                default:
                    return (start + end - size) / 2;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            coverPath.reset();
            coverPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            // The rectangle is empty when no target was set, so the cover is then solid.
            if (!targetRect.isEmpty()) {
                if (builder.highlightStyle == GuideBuilder.HIGHLIGHT_CIRCLE) {
                    // The radius is half the longer side; for example, a 200 by 100 hole gives
                    // radius 100, and the rectangle's corners fall outside the circle.
                    coverPath.addCircle(targetRect.centerX(), targetRect.centerY(),
                            Math.max(targetRect.width(), targetRect.height()) / 2, Path.Direction.CW);
                } else {
                    coverPath.addRect(targetRect, Path.Direction.CW);
                }
            }
            canvas.drawPath(coverPath, coverPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                boolean onTarget = targetRect.contains(event.getX(), event.getY());
                // A touch the cover doesn't take goes on to the views below it.
                touchTaken = onTarget ? builder.overlayTarget : !builder.outsideTouchable;
                // Returning false on the down means the mask receives none of the rest of that
                // gesture.
                return touchTaken;
            }
            // Only a gesture the cover took can close the guide; with autoDismiss off, such taps
            // just stop at the cover.
            if (touchTaken && event.getActionMasked() == MotionEvent.ACTION_UP && builder.autoDismiss) {
                dismiss();
            }
            return touchTaken;
        }
    }
}
