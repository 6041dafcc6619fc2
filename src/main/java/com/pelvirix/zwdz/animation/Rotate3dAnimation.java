/*
 * Each frame, a Camera builds a Y rotation plus a depth push. The matrix's perspective terms are
 * then divided by the screen density, and the matrix is shifted so the turn pivots on the given
 * centre. The Camera is created in initialize, which the animation framework calls before any
 * frame is applied.
 */
package com.pelvirix.zwdz.animation;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about the vertical axis through (centerX, centerY), from fromDegrees to toDegrees,
 * seen in perspective. depthZ moves the view away from the eye: from 0 to depthZ over the
 * animation when reverse is true, from depthZ back to 0 otherwise.
 */
public class Rotate3dAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    /**
     * Screen density. The camera's perspective is worked out for a density of 1, so it is
     * scaled down by this or the view would look stretched toward the eye on dense screens.
     */
    private final float scale;
    /**
     * Reused on every frame to edit the matrix's nine entries without allocating.
     */
    private final float[] values = new float[9];
    private Camera camera;

    public Rotate3dAnimation(Context context, float fromDegrees, float toDegrees, float centerX, float centerY,
                             float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
        this.scale = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in the interpolated time: going from 0 to 90 degrees, time 0.5 gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save and restore wrap this frame's moves, so the camera starts from its untouched state
        // on the next frame.
        camera.save();
        // With depthZ 300 at time 0.25, the push is 75 when reverse is true and 225 otherwise.
        camera.translate(0.0f, 0.0f, reverse ? depthZ * interpolatedTime : depthZ * (1.0f - interpolatedTime));
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        matrix.getValues(values);
        // With density 3, both perspective terms become a third of what the camera produced.
        values[Matrix.MPERSP_0] = values[Matrix.MPERSP_0] / scale;
        values[Matrix.MPERSP_1] = values[Matrix.MPERSP_1] / scale;
        matrix.setValues(values);

        // Moving the centre to the origin before the camera matrix and back after it makes the
        // rotation pivot on (centerX, centerY) instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
