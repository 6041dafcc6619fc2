/*
 * Lets a caller pass an anonymous subclass to setAnimationListener that overrides only the
 * callbacks it needs. Start, end and repeat events it does not override are ignored.
 */
package com.pelvirix.zwdz.animation;

import android.view.animation.Animation;

/**
 * Animation.AnimationListener with empty methods, so a caller overrides only the ones it needs.
 */
public abstract class AnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
