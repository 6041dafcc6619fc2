/*
 * Turns horizontal drags on a list row into a horizontal scroll of the whole layout, so the
 * content moves left and the menu views laid out past the right edge slide in.
 * onInterceptTouchEvent takes a gesture away from the children once it is past the touch slop and
 * mostly sideways. onTouchEvent then follows each finger step, clamped between 0 and the summed
 * menu width. On release it hands the settle to the Scroller, which computeScroll plays out frame
 * by frame. The touch fields are shared by both touch methods, and the casts in onMeasure and
 * onLayout need every child to carry MarginLayoutParams.
 */
package com.pelvirix.zwdz.view.SwipeMenuRecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row with a menu behind its right edge. The first child is the row's content and fills
 * the layout; the other children (the menu) sit side by side to the right of it. Swiping left
 * slides the menu into view; on release the row settles open or closed, whichever is nearer.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Length of every settle animation in ms, passed to Scroller.startScroll.
     */
    private static final int SETTLE_MS = 250;
    /**
     * Distance in px a finger may travel before a move counts as a drag; shorter moves leave the
     * gesture a tap.
     */
    private final int touchSlop;
    private final Scroller scroller;
    private boolean swipeEnable = true;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * Set once a gesture is judged a horizontal drag; cleared on ACTION_DOWN in
     * onInterceptTouchEvent and on release in onTouchEvent.
     */
    private boolean swiping;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /**
     * Off closes the menu at once and ignores swipes.
     */
    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
        if (!enable) {
            // Stops any running settle first; otherwise computeScroll would keep moving the row
            // after it has been reset to closed.
            scroller.abortAnimation();
            scrollTo(0, 0);
        }
    }

    public void closeMenu() {
        smoothScrollTo(0);
    }

    /**
     * Sum of the measured widths of every child after the first, which is the largest scrollX
     * allowed. For example, two 80 px buttons give 160. It is 0 when only the content exists, so a
     * swipe then moves nothing.
     */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        // The content is measured against the parent's own specs with its margins, so match_parent
        // content fills the row.
        measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
        int width = resolveSize(content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // The menu is as tall as the row.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            LayoutParams menuLp = menu.getLayoutParams();
            // Each menu child gets an UNSPECIFIED width, so it takes its layout width or its wrap
            // size, and an exact height equal to the row's inner height.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menuLp.width), menuHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
        int left = getPaddingLeft() + lp.leftMargin;
        int top = getPaddingTop() + lp.topMargin;
        content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        // The menus begin at the layout's own width, just off the right edge while scrollX is 0;
        // scrolling by getMenuWidth brings them fully in.
        int menuLeft = getWidth();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.layout(menuLeft, getPaddingTop(), menuLeft + menu.getMeasuredWidth(), getPaddingTop() + menu.getMeasuredHeight());
            menuLeft += menu.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture records where it began and stops any settle, so the finger picks
                // the row up where it is.
                downX = lastX = ev.getX();
                downY = ev.getY();
                swiping = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A mostly vertical move is left to the parent list, so scrolling the list through
                // an open row still works.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    lastX = ev.getX();
                    // Keeps the parent RecyclerView from taking this gesture over for its vertical
                    // scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the open row's content closes the menu instead of clicking.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    closeMenu();
                    return true;
                }
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent, and the child that had the
        // down gets a cancel.
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                // The row's own click handling sees the press too, so a plain tap still clicks.
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // Same test as in onInterceptTouchEvent, for gestures that arrive here directly
                // because no child took the down.
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    swiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Clears the pressed state that super set on the down, so lifting the finger
                    // after a swipe does not click the row.
                    cancelPress(event);
                }
                if (swiping) {
                    // lastX minus the new x is the finger step, so moving left raises scrollX. For
                    // example, scrollX 40, lastX 300 and new x 280 give 60, which is then clamped
                    // to 0..getMenuWidth().
                    int scrollX = (int) (getScrollX() + lastX - event.getX());
                    scrollTo(Math.max(0, Math.min(scrollX, getMenuWidth())), 0);
                    lastX = event.getX();
                    return true;
                }
                lastX = event.getX();
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Settles at whichever end is nearer. With a 160 px menu, a release at 90
                    // opens the row fully, while a release at 80 or less closes it, since 80 > 80
                    // is false.
                    smoothScrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
                    return true;
                }
                // getWidth() - getScrollX() is where the content's visible part ends on screen, so
                // this test matches a lift on the content of an open row.
                if (getScrollX() > 0 && event.getX() < getWidth() - getScrollX()) {
                    cancelPress(event);
                    closeMenu();
                    return true;
                }
                super.onTouchEvent(event);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void cancelPress(MotionEvent event) {
        // A copy is sent so the caller's event is left unchanged; the copy goes back to the pool
        // once super has seen it.
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void smoothScrollTo(int x) {
        // Animates from the current scroll to x over SETTLE_MS; invalidate causes the first draw,
        // which calls computeScroll.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SETTLE_MS);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame moves the row and asks for another draw, which calls
        // computeScroll again until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // These four overrides give every child MarginLayoutParams, which the casts in onMeasure
        // and onLayout rely on.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
