/*
 * Builds one horizontal shake animation and plays it on every view passed to shake; all views and
 * calls share the same Animation object.
 */
package com.pelvirix.zwdz.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class ShakeHelper {

    private Animation animation;
    private CycleInterpolator interpolator;

    public ShakeHelper(Context context) {
        // The CycleInterpolator with 8 cycles turns the 300 ms run into a sine wave between -10
        // and +10 pixels on x. Each swing lasts about 37.5 ms, and the view ends at its start
        // position.
        animation = new TranslateAnimation(0,10,0,0);
        animation.setDuration(300);
        interpolator = new CycleInterpolator(8f);
        animation.setInterpolator(interpolator);
    }

    public void shake(View... view){
        for (View v : view) {
            v.startAnimation(animation);
        }
    }

}
