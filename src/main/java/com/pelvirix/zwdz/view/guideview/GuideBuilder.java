/*
 * Fluent setters that each store one value and return the builder, so calls chain before
 * createGuide. The fields are package-private and read directly by Guide, which keeps a reference
 * to this builder rather than a copy; changes made after createGuide therefore still reach it.
 */
package com.pelvirix.zwdz.view.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the settings of a Guide: the view to highlight, how dark the rest of the screen gets,
 * which touches get through, animations and the components shown with it.
 */
public class GuideBuilder {
    public static final int HIGHLIGHT_RECT = 0;
    public static final int HIGHLIGHT_CIRCLE = 1;

    View targetView;
    /**
     * Defaults to 255, an opaque cover, until setAlpha is called.
     */
    int alpha = 255;
    int highlightStyle = HIGHLIGHT_RECT;
    /**
     * Defaults to false, so taps on the target reach it.
     */
    boolean overlayTarget;
    /**
     * Defaults to false, so outside the hole the cover takes every touch.
     */
    boolean outsideTouchable;
    boolean autoDismiss = true;
    /**
     * -1 means none; Guide checks for exactly -1 before loading.
     */
    int enterAnimationId = -1;
    int exitAnimationId = -1;
    OnVisibilityChangedListener onVisibilityChangedListener;
    /**
     * Components are added in this order, so later component views draw over earlier ones.
     */
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) {
        // With null, no hole is cut, the whole content is covered, and every down counts as
        // outside the target.
        targetView = view;
        return this;
    }

    /**
     * Alpha (0 to 255) of the black cover over everything but the target.
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * HIGHLIGHT_RECT or HIGHLIGHT_CIRCLE: the shape of the hole left around the target.
     */
    public GuideBuilder setHighlightStyle(int style) {
        highlightStyle = style;
        return this;
    }

    /**
     * True covers the target too, so it cannot be touched while the guide shows.
     */
    public GuideBuilder setOverlayTarget(boolean overlay) {
        overlayTarget = overlay;
        return this;
    }

    /**
     * True lets touches outside the target reach the screen below.
     */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    /**
     * True makes a tap on the cover close the guide.
     */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder setEnterAnimationId(int id) {
        enterAnimationId = id;
        return this;
    }

    public GuideBuilder setExitAnimationId(int id) {
        exitAnimationId = id;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        onVisibilityChangedListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
