/*
 * Each row's divider is chosen by getDivider, which looks up the row's adapter view type in
 * drawableCreators. getItemOffsets reserves room for that drawable's intrinsic size after the row,
 * and onDraw paints it in that room, so both rely on the same choice. A row that gets a null
 * drawable gets neither space nor drawing.
 */
package com.pelvirix.zwdz.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Divider after each row of a LinearLayoutManager list (below it when VERTICAL, right of it when
 * HORIZONTAL). The theme's android:listDivider is used, except for rows of a view type that has
 * a DrawableCreator, which picks the drawable per row.
 */
public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Drawable defaultDivider;
    /**
     * Keyed by adapter view type; types with no entry use defaultDivider.
     */
    private final SparseArray<DrawableCreator> drawableCreators = new SparseArray<>();

    public LinearDividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        // This can be null when the theme sets no listDivider; rows without a creator then get no
        // space and no drawing.
        defaultDivider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Rows whose adapter view type is viewType get their divider from creator.
     */
    public void setDrawableCreator(int viewType, DrawableCreator creator) {
        // A later call for the same viewType replaces the earlier creator.
        drawableCreators.put(viewType, creator);
    }

    private Drawable getDivider(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        // Rows that are being removed report NO_POSITION, so they get neither an offset nor a
        // divider.
        if (position == RecyclerView.NO_POSITION || parent.getAdapter() == null) {
            return null;
        }
        DrawableCreator creator = drawableCreators.get(parent.getAdapter().getItemViewType(position));
        // A creator may return null, which also leaves that row without a divider.
        return creator != null ? creator.createDrawable(parent, position) : defaultDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable divider = getDivider(parent, view);
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom edge is offset, so the divider sits after each row, including the
            // last one.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Drawable divider = getDivider(parent, child);
            if (divider == null) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The margin places the divider below the row's own margin, and adding
                // translationY makes it follow a row while the row animates.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // The divider spans the list's width inside its padding.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                // In the horizontal case, the divider spans the list's height inside its padding
                // and follows translationX in the same way.
                divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    public interface DrawableCreator {
        Drawable createDrawable(RecyclerView parent, int position);
    }
}
