/*
 * Read by Guide's mask on each layout pass. An anchor other than 1 to 4 falls back to the over
 * placement, and a fit other than FIT_START or FIT_END falls back to centred.
 */
package com.pelvirix.zwdz.view.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view a Guide shows beside (or over) its highlighted target. getAnchor says on which side of
 * the target it goes, getFitPosition how it lines up along that side, and the offsets (in dp)
 * move it from there.
 */
public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_BOTTOM = 3;
    int ANCHOR_TOP = 4;
    int ANCHOR_OVER = 5;

    int FIT_CENTER = 16;
    int FIT_START = 32;
    int FIT_END = 48;

    View createView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
