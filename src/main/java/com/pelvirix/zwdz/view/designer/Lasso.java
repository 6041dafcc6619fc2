/*
 * Tests whether a point lies inside a polygon, given as an ordered vertex list that is copied into
 * coordinate arrays when the Lasso is built.
 */
package com.pelvirix.zwdz.view.designer;

import android.graphics.PointF;

import java.util.List;

public class Lasso {
    private int count;
    private float[] xs;
    private float[] ys;

    public Lasso(List<PointF> points) {
        this.count = points.size();
        xs = new float[count];
        ys = new float[count];
        for (int i = 0; i < count; i++) {
            xs[i] = points.get(i).x;
            ys[i] = points.get(i).y;
        }
    }


    /**
     * Uses the even-odd rule. Each edge that straddles y (one end strictly below, the other at or
     * above) toggles the result when its crossing lies left of x. For the square
     * (0,0),(10,0),(10,10),(0,10), point (5,5) gets one toggle and returns true; an empty list
     * returns false.
     */
    public boolean contains(float x, float y) {
        int i, j;
        boolean result = false;
        for (i = 0, j = count - 1; i < count; j = i++) {
            if ((ys[i] < y && ys[j] >= y) || (ys[j] < y && ys[i] >= y)) {
                //如果Y坐标介于两个相邻点之间
                if ((xs[j] - xs[i]) * ((y - ys[i]) / (ys[j] - ys[i])) + xs[i] < x) {
                    result = !result;
                }
            }
        }
        return result;
    }
}
